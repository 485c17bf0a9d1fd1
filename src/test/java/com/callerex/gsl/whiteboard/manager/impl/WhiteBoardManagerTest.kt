package com.callerex.gsl.whiteboard.manager.impl

import android.app.Application
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.signal.GslSignalManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import com.callerex.gsl.whiteboard.manager.IWhiteboardEventHandler
import com.callerex.gsl.whiteboard.manager.IWhiteboardMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WhiteBoardManagerTest {

    private fun scene(da: Int) {
        @Suppress("UNCHECKED_CAST")
        GslSignalManager.messageHandlers[2010202]!!.forEach { h ->
            val handler = h as IGslSignalMessageHandler<GslSignalMessage<*>>
            handler.onMessage(handler.parseMessage("""{"type":2010202,"body":{"v":1,"s":[{"id":"s1","da":$da},{"id":"s2","da":1}]}}"""))
        }
    }

    @Test
    fun boardChannelLoadsAndDrawRightFollowsTheScene() = GslTestServer().use { server ->
        server.data("/uapi/whiteboard/getWbChannel", """{"wbChannelEntryUrl":"https://wb.example/board","role":"student"}""")
        GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost("${server.url}/uapi/")
        GslGlobalConfigurator.getInstance().globalInfo.apply { roomId = 1001; userId = "s1"; userName = "Stu" }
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
        GslTestServer.await { events.isNotEmpty() }
        scene(1)
        scene(1)
        scene(0)
        GslTestServer.await { events.size >= 3 }
        assertEquals(listOf("https://wb.example/board student", "invite", "stop"), events)
        manager.release()
    }
}
