package com.callerex.gsl.whiteboard.manager.impl

import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.signal.GslSignalManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import com.callerex.gsl.whiteboard.manager.IWhiteboardEventHandler
import com.callerex.gsl.whiteboard.manager.IWhiteboardMessageHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhiteBoardManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun scene(da: Int) {
        @Suppress("UNCHECKED_CAST")
        GslSignalManager.messageHandlers[2010202]!!.forEach { h ->
            val handler = h as IGslSignalMessageHandler<GslSignalMessage<*>>
            handler.onMessage(handler.parseMessage("""{"type":2010202,"body":{"v":1,"s":[{"id":"20001","da":$da},{"id":"20002","da":1}]}}"""))
        }
    }

    @Test
    fun boardChannelLoadsAndDrawRightFollowsTheScene() {
        GslBackend.enter("1")
        val events = mutableListOf<String>()
        val manager = WhiteBoardManager.getInstance()
        manager.registerEventHandler(object : IWhiteboardEventHandler {
            override fun onInitialized(joinParam: WbChannelDto) {
                events += "${joinParam.wbChannelEntryUrl} ${joinParam.role}"
            }

            override fun onError(e: GslException?) {
                events += "error ${e?.message}"
            }
        })
        manager.registerMessageHandler(object : IWhiteboardMessageHandler {
            override fun onInviteMessage() {
                events += "invite"
            }

            override fun onStopMessage() {
                events += "stop"
            }
        })
        manager.initialize()
        GslBackend.await { events.isNotEmpty() }
        scene(1)
        scene(1)
        scene(0)
        GslBackend.await { events.size >= 3 }
        assertEquals(listOf("${BackendServer.backend!!.url}gsl/wb/60001 student", "invite", "stop"), events)
        manager.release()
    }
}
