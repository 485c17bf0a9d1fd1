package com.callerex.gsl.gslsaascore

import android.Manifest
import android.content.Intent
import com.brararel.util.FakeLiveHelper
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.google.gson.JsonObject
import com.renvitix.padlearningmain.ui.activity.LiveGroupUserInfoHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A student's way into a live room of the stand-in backend, as the lead-study plan takes it: FakeLiveHelper asks for the
 * lesson's group, LiveGroupUserInfoHandler calls initCk, and its answer starts GsLiveManager, which opens the router.
 */
object LiveEntry {
    private var entered: LiveParams? = null
    private var router: Intent? = null

    /** The tablet lets the app use its camera, microphone and storage. */
    fun init() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Enters lead-study lesson [lessonId] from its plan; returns the launch params the app handed GsLiveManager.start. */
    fun params(lessonId: String): LiveParams {
        val plan = GslBackend.onPlanPage(lessonId)
        FakeLiveHelper.getGroupUserInfo(LiveGroupUserInfoHandler(plan))
        val opened = GslBackend.opened(GslRouterActivity::class.java)
        return (opened.getSerializableExtra(GsLiveManager.LIVEPARAMS) as LiveParams).also { entered = it; router = opened }
    }

    /** Makes the backend's room [roomId] one of the legacy SDK (before 3.4.0) of [mode], with a numeric live id; before [params]. */
    fun legacy(roomId: String, mode: Int) {
        room(roomId).apply { addProperty("version", "3.0.0"); addProperty("mode", mode); addProperty("liveId", "7$roomId") }
    }

    /** The legacy class's web signal page: the page's "android" interface, as the page calls it. */
    fun signalPage(web: android.webkit.WebView) = shadowOf(web).getJavascriptInterface("android") as com.callerex.gaosil.signaling.GslSignalClient

    /** The backend's room [roomId], to change its version, mode … before the router asks for it. */
    fun room(roomId: String): JsonObject =
        GslBackend.backend().seed.getAsJsonArray("liveRooms").map { it.asJsonObject }.first { it["roomId"].asString == roomId }

    /** The router screen that GsLiveManager.start opened for [params] (from [params]). */
    fun start(params: LiveParams): Intent {
        check(params === entered) { "params() enters the room first" }
        return router!!
    }

    /** Runs the router until it opens the next screen; returns that screen's intent. */
    fun route(router: Intent): Intent {
        val controller = Robolectric.buildActivity(GslRouterActivity::class.java, router).setup()
        runCatching { GslBackend.await { shadowOf(controller.get()).peekNextStartedActivity() != null } }.onFailure {
            error("the router opened nothing: " + controller.get().findViewById<android.widget.TextView>(R.id.tvNetErrorTip).text)
        }
        return shadowOf(controller.get()).nextStartedActivity.also { controller.destroy() }
    }
}
