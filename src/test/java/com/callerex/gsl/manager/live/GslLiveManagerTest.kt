package com.callerex.gsl.manager.live

import android.app.Application
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.interfaces.GslLiveDefaultEventHandler
import com.callerex.gsl.service.live.tkrtc.GslLiveEngineTKrtcImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslLiveManagerTest {

    @Test
    fun theRoomsPlatformChoosesTheEngineThatJoinsWithItsResources() = GslTestServer().use { server ->
        server.data("/uapi/live/getInteractive", """{"roomId":1001}""")
            .data("/uapi/live/getLiveResources", """{"live":{"platform":"rtc_talk","status":1},"screenshotRate":0,
                "liveSolution":{"resources":[{"sdkAppId":"tk-app","roomId":"1001","serial":"room-1001","userId":"s1",
                "nickname":"Stu","server":"rtc.local","port":443,"talkDomain":"talk.local"}]}}""")
            .data("/uapi/live/getStuckReportConfig", """{"customerSeq":"c1","reportConfig":{"collectLen":10}}""")
        GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost("${server.url}/uapi/")
        GslGlobalConfigurator.getInstance().globalInfo.apply { appId = 1; roomId = 1001; userId = "s1"; userName = "Stu" }

        val events = mutableListOf<String>()
        val live = GslLiveManager.getInstance()
        live.registerLiveEventHandler(object : IGslLiveEventHandler {
            override fun onInitialized() {
                events += "initialized"
            }

            override fun onError(error: GslException) {
                events += "error ${error.message}"
            }
        })
        live.init(RuntimeEnvironment.getApplication())
        GslTestServer.await { events.isNotEmpty() }
        assertEquals(listOf("initialized"), events)
        assertEquals(GslLiveEngineType.TKRTC, live.engineType)

        val engine = live.liveEngine
        assertTrue(engine is GslLiveEngineTKrtcImpl)
        engine.registerEventHandler(object : GslLiveDefaultEventHandler() {
            override fun onJoin(isSuccess: Boolean, errCode: Long) {
                events += "join $isSuccess"
            }
        })
        engine.join(live.joinParam)
        GslTestServer.await { events.size > 1 }
        assertEquals("join true", events[1])
        assertEquals("room-1001", live.joinParam.serial)
    }
}
