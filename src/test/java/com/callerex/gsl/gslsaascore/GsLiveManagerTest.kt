package com.callerex.gsl.gslsaascore

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.callerex.gsl.saas.playback.GslSaasPlayback1V1Activity
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.resetRouterInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GsLiveManagerTest {

    private fun params() = LiveParams().apply {
        appId = "1"; roomId = "1001"; userId = "s1"; userName = "Stu"; role = "student"; requestId = "r1"; platform = "gdd"
    }

    /** The room of the server: its status (2 living, 4 over), version and mode. */
    private fun GslTestServer.room(status: Int, version: String, mode: Int) = apply {
        data("/uapi/room/getRoomInfo", """{"room":{"id":1001,"name":"Math","mode":$mode,"status":$status,"version":"$version","mute":0},"streamType":1}""")
    }

    /** Opens the router with intent and runs the room login until it starts the next screen; then the router is closed. */
    private fun route(intent: Intent): Intent {
        val controller = Robolectric.buildActivity(GslRouterActivity::class.java, intent).setup()
        val router = controller.get()
        GslTestServer.await { shadowOf(router).peekNextStartedActivity() != null }
        val next = shadowOf(router).nextStartedActivity
        assertTrue(router.isFinishing)
        controller.destroy()
        return next
    }

    @Test
    fun startLogsIntoTheRoomAndOpensTheScreenOfItsStateAndVersion() = GslTestServer().use { server ->
        server.data("/uapi/room/login", """{"token":"tk-1"}""")
            .data("/uapi/room/getUserInfo", """{"total":2,"users":[{"userId":"t1","userName":"Tea","role":11,"status":1},{"userId":"s1","userName":"Stu","role":12,"status":1,"mute":0}]}""")
            .data("/uapi/room/getScene", """{"lastScene":"{\"scene\":\"cw\"}"}""")
            .data("/uapi/room/config", """{"additionalLiveContentType":1}""")
            .data("/uapi/common/getServerTime", "1700000000000")
            .room(status = 2, version = "5.2.1", mode = 2)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        resetRouterInit()
        GsLiveManager.getInstance().init(app, "1")
        AxxRouterManager.getInstance().initRouterManager(app)
        GsLiveManager.getInstance().initConfig("${server.url}/uapi/")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        GsLiveManager.getInstance().start(host, params())
        val toRouter = shadowOf(host).nextStartedActivity
        assertEquals(GslRouterActivity::class.java.name, toRouter.component?.className)
        // A second start within 5 s opens nothing.
        GsLiveManager.getInstance().start(host, params())
        assertNull(shadowOf(host).nextStartedActivity)

        // A living room of version 5 opens the cloud-enjoy class, and the router closes.
        val live = route(toRouter)
        assertEquals(GSLLiveActivityByCloudEnjoy::class.java.name, live.component?.className)

        // The class closes (its session with it); an ended 1v1-seat room of version 4 opens the 1v1 playback.
        GslRoomManager.getInstance().destroy()
        GslGlobalConfigurator.getInstance().release()
        server.room(status = 4, version = "4.0.0", mode = 401)
        val playback = route(toRouter)
        assertEquals(GslSaasPlayback1V1Activity::class.java.name, playback.component?.className)
    }
}
