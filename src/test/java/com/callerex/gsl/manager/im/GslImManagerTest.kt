package com.callerex.gsl.manager.im

import android.app.Application
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import io.moquette.broker.Server
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.Properties

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslImManagerTest {

    private fun step(run: (GslCallback) -> Unit) {
        val done = mutableListOf<Any>()
        run(GslCallback.onEvent({ done += "ok" }, { e: GslException -> done += e }))
        GslTestServer.await { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)
    }

    @Test
    fun chatTextGoesThroughTheSignalBrokerToTheRoom() = GslTestServer().use { server ->
        val port = ServerSocket(0).use { it.localPort }
        val broker = Server().apply {
            startServer(Properties().apply {
                put("host", "127.0.0.1"); put("port", "$port"); put("websocket_port", "disabled")
                put("allow_anonymous", "true"); put("persistence_enabled", "false")
            })
        }
        try {
            server.data("/uapi/signal/getSignalResources", """{"signalSolution":{"brokenUrl":"tcp://127.0.0.1:$port",
                "topicAliyunMqtts":{"clientId":"s1-pad","username":"s1","password":"pw","topics":[
                {"name":"room/1001","catlog":"subscribe"},{"name":"room/1001","catlog":"send","messageType":"0"}]}},
                "heartBeatInterval":90,"heartBeatOffset":30,"offlineSignal":2,"userSid":1}""")
            GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost("${server.url}/uapi/")
            GslGlobalConfigurator.getInstance().globalInfo.apply { roomId = 1001; userId = "s1"; userName = "Stu"; userRole = 12 }

            step { IGslSignalManager.initialize(it) }
            step { IGslSignalManager.transceiver.initialize(it) }
            step { IGslSignalManager.transceiver.connect(it) }
            step { IGslImManager.initialize(it) }
            val texts = mutableListOf<String>()
            IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
                override fun onImTextMessage(message: GslImTextMessage) {
                    texts += "${message.sendUserName}:${message.text}"
                }
            })

            step { IGslImManager.sendImMessage(GslImTextMessage("hello teacher"), it) }
            GslTestServer.await { texts.isNotEmpty() }
            assertEquals(listOf("Stu:hello teacher"), texts)
        } finally {
            broker.stopServer()
        }
    }
}
