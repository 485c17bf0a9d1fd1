package com.callerex.gsl.gslsaascore

import android.Manifest
import android.app.Activity
import android.content.Intent
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.google.gson.JsonObject
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.resetRouterInit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's way into a live room of the stand-in backend: GsLiveManager.start, then the router's choice of screen. */
object LiveEntry {

    /** The host's set-up of the SDK (GsLiveManager.init with the route table). */
    fun init() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        resetRouterInit()
        GsLiveManager.getInstance().init(app, "10001")
        AxxRouterManager.getInstance().initRouterManager(app)
    }

    /** The launch params of lead-study lesson [lessonId] from the backend's initCk. */
    fun params(lessonId: String): LiveParams {
        val p = GslBackend.entry(lessonId)
        // the host strips the trailing slash of initCk's gslBaseUrl
        GsLiveManager.getInstance().initConfig(BackendServer.backend!!.url + "uapi")
        return LiveParams().apply {
            appId = p.appId.toString(); roomId = p.roomId.toString(); userId = p.userId; userName = p.userName
            random = p.random; sign = p.sign; expire = p.expire; tokenExpire = p.tokenExpire.toString()
            requestId = p.requestId; userGroup = p.userGroup; platform = p.platform; role = "student"
        }
    }

    /** Makes the backend's room [roomId] one of the legacy SDK (before 3.4.0) with a numeric live id, as the launch params carry it. */
    fun legacy(params: LiveParams, mode: Int): LiveParams {
        room(params.roomId).apply { addProperty("version", "3.0.0"); addProperty("mode", mode); addProperty("liveId", "7${params.roomId}") }
        return params.apply { liveId = "7$roomId"; liveTitle = "直播课" }
    }

    /** The legacy class's web signal page: the page's "android" interface, as the page calls it. */
    fun signalPage(web: android.webkit.WebView) = shadowOf(web).getJavascriptInterface("android") as com.callerex.gaosil.signaling.GslSignalClient

    /** The backend's room [roomId], to change its version, mode … before the router asks for it. */
    fun room(roomId: String): JsonObject =
        BackendServer.backend!!.seed.getAsJsonArray("liveRooms").map { it.asJsonObject }.first { it["roomId"].asString == roomId }

    /** GsLiveManager.start from a host screen; returns the router's intent. */
    fun start(params: LiveParams): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GsLiveManager.getInstance().start(host, params)
        return shadowOf(host).nextStartedActivity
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
