package com.callerex.gsl.manager.room

import android.app.Application
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslRoomManagerTest {

    private fun param() = GslRoomLoginParam().apply {
        appId = 1; roomId = 1001; userId = "s1"; userName = "Stu"; type = GslRole.STUDENT; requestId = "r1"; platform = "gdd"
    }

    @Test
    fun loginFillsTheSessionAndReportsRoomStateOrTheServersRefusal() = GslTestServer().use { server ->
        var login = """{"code":"1001","success":false,"message":"sign expired"}"""
        server.on("/uapi/room/login") { login }
            .data("/uapi/room/getRoomInfo", """{"room":{"id":1001,"name":"Math","mode":2,"status":2,"version":"5.2.1","mute":1},"streamType":1}""")
            .data("/uapi/room/getUserInfo", """{"total":2,"users":[{"userId":"t1","userName":"Tea","role":11,"status":1},{"userId":"s1","userName":"Stu","role":12,"status":1,"mute":0}]}""")
            .data("/uapi/room/getScene", """{"lastScene":"{\"scene\":\"cw\"}"}""")
            .data("/uapi/room/config", """{"additionalLiveContentType":1}""")
            .data("/uapi/common/getServerTime", "1700000000000")
        GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost("${server.url}/uapi/")
        val events = mutableListOf<String>()
        val room = GslRoomManager.getInstance()
        room.registerRoomEventHandler(object : GslRoomEventHandler() {
            override fun onInitialized() {
                events += "initialized"
            }

            override fun onError(error: GslException?) {
                events += "error ${error?.code} ${error?.message}"
            }
        })

        room.login(param())
        GslTestServer.await { events.isNotEmpty() }
        assertEquals(listOf("error -1010101 sign expired"), events)

        events.clear()
        login = """{"code":"0","success":true,"data":{"token":"tk-1"}}"""
        room.login(param())
        GslTestServer.await { events.isNotEmpty() }
        assertEquals(listOf("initialized"), events)
        val info = GslGlobalConfigurator.getInstance().globalInfo
        assertEquals("tk-1", info.token)
        assertEquals(GslRoomState.ROOM_STATE_LIVING, room.roomState)
        assertEquals("5.2.1", room.roomInfo.version)
        assertEquals(true, info.roomMute)
        assertEquals("t1", info.teaUserId)
        assertEquals("""{"scene":"cw"}""", room.scene)
    }
}
