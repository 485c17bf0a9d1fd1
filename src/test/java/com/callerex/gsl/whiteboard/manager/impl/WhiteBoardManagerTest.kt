package com.callerex.gsl.whiteboard.manager.impl

import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.manager.signal.IGslSignalManager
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

    /** The teacher's scene: who may draw on the board. */
    private fun scene(da: Int) = teacherSends("60012", 2010202, """{"v":1,"s":[{"id":"20001","da":$da},{"id":"20002","da":1}]}""")

    private fun step(run: (GslCallback) -> Unit) {
        val done = mutableListOf<Any>()
        run(GslCallback.onEvent({ done += "ok" }, { e: GslException -> done += e }))
        GslBackend.await { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)
    }

    @Test
    fun boardChannelLoadsAndDrawRightFollowsTheScene() {
        GslBackend.enter()
        step { IGslSignalManager.initialize(it) }
        step { IGslSignalManager.transceiver.initialize(it) }
        step { IGslSignalManager.transceiver.connect(it) }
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
        assertEquals(listOf("${BackendServer.backend!!.url}gsl/wb/60012 student", "invite", "stop"), events)
        manager.release()
    }
}
