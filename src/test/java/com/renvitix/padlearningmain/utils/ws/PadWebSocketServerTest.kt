package com.renvitix.padlearningmain.utils.ws

import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearninglogin.PadTestApp
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = PadTestApp::class)
class PadWebSocketServerTest {

    @After
    fun stop() {
        PadWebSocketServer.close()
        BackendServer.stop()
    }

    @Test
    fun logsInWithItsTokenThenJoinsTheRoomItIsGiven() {
        signedInBackend()
        val events = CopyOnWriteArrayList<String>()
        PadWebSocketManager.registerSocketListener(object : PadSocketCallBack {
            override fun onLogined() { events += "logined" }
            override fun onMessage(event: String) { events += event }
            override fun onHeartBeatFail(size: Int) {}
            override fun onDisconnect() {}
            override fun onReconnection() {}
        })

        PadWebSocketServer.connectSocket()
        idleUntil { "logined" in events }
        PadWebSocketServer.joinRoom("class-8001")
        idleUntil { events.any { it.contains("action/base/join") && it.contains("class-8001") } }
    }
}
