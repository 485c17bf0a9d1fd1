package com.callerex.gsl.gslsaascore

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.brararel.enterApp
import com.brararel.signIn
import com.brararel.tap
import com.brararel.util.FakeLiveHelper
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.renvitix.padlearningmain.ui.activity.LiveGroupUserInfoHandler
import com.renvitix.padlearningmain.ui.activity.TestLiveEnterActivity
import com.renvitix.padlearningmain.R as HomeR
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A student's ways into a live room of the stand-in backend: the room typed into home's test entry ([typed]), or the
 * lead-study plan's lesson ([params]: FakeLiveHelper asks for the lesson's group, LiveGroupUserInfoHandler calls initCk,
 * and its answer starts GsLiveManager, which opens the router).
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

    /**
     * 小明 (20001), signed in on the consented app, types app 10001, its secret, room [roomId] and live id [liveId] into
     * home's test entry (TestLiveEnterActivity) and taps start; returns the screen the router then opens.
     */
    fun typed(roomId: String, liveId: String): Intent {
        val backend = GslBackend.backend()
        enterApp()
        signIn(backend)
        init()
        val enter = Robolectric.buildActivity(TestLiveEnterActivity::class.java).setup().get()
        fun type(id: Int, text: String) = enter.findViewById<EditText>(id).setText(text)
        type(HomeR.id.et_app_id, "10001")
        type(HomeR.id.et_secret, backend.seed.getAsJsonArray("liveApps")[0].asJsonObject["secret"].asString)
        type(HomeR.id.et_room_id, roomId)
        type(HomeR.id.et_live_id, liveId)
        enter.findViewById<View>(HomeR.id.btn_start).tap()
        return route(shadowOf(enter).nextStartedActivity)
    }

    /** The legacy class's web signal page: the page's "android" interface, as the page calls it. */
    fun signalPage(web: android.webkit.WebView) = shadowOf(web).getJavascriptInterface("android") as com.callerex.gaosil.signaling.GslSignalClient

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
