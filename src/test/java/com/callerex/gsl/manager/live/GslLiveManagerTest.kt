package com.callerex.gsl.manager.live

import android.app.Application
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.GslException
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.interfaces.GslLiveDefaultEventHandler
import com.callerex.gsl.service.live.tkrtc.GslLiveEngineTKrtcImpl
import org.junit.After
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

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theRoomsPlatformChoosesTheEngineThatJoinsWithItsResources() {
        GslBackend.enter("1")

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
        GslBackend.await { events.isNotEmpty() }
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
        GslBackend.await { events.size > 1 }
        assertEquals("join true", events[1])
        assertEquals("room-60001", live.joinParam.serial)
    }
}
