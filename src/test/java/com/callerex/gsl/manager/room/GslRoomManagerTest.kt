package com.callerex.gsl.manager.room

import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.room.constant.GslRoomState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GslRoomManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun loginFillsTheSessionAndReportsRoomStateOrTheServersRefusal() {
        val param = GslBackend.entry()
        val events = mutableListOf<String>()
        val room = GslRoomManager.getInstance()
        room.registerRoomEventHandler(object : GslRoomEventHandler() {
            override fun onInitialized() {
                events += "initialized"
            }

            override fun onError(error: GslException?) {
                events += "error ${error?.code}"
            }
        })

        val signed = param.sign
        param.sign = "0$signed"
        room.login(param)
        GslBackend.await { events.isNotEmpty() }
        assertEquals(listOf("error -1010101"), events)

        events.clear()
        param.sign = signed
        room.login(param)
        GslBackend.await { events.isNotEmpty() }
        assertEquals(listOf("initialized"), events)
        val info = GslGlobalConfigurator.getInstance().globalInfo
        assertNotNull(info.token)
        assertEquals(GslRoomState.ROOM_STATE_LIVING, room.roomState)
        assertEquals("5.2.1", room.roomInfo.version)
        assertEquals(false, info.roomMute)
        assertEquals("t1001", info.teaUserId)
        assertEquals("""{"scene":"courseware","page":1,"t":{"id":"t1001"}}""", room.scene)
    }
}
