package com.callerex.gsl.manager.im

import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GslImManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun step(run: (GslCallback) -> Unit) {
        val done = mutableListOf<Any>()
        run(GslCallback.onEvent({ done += "ok" }, { e: GslException -> done += e }))
        GslBackend.await { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)
    }

    @Test
    fun chatTextGoesThroughTheSignalBrokerToTheRoom() {
        GslBackend.enter()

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
        GslBackend.await { texts.isNotEmpty() }
        assertEquals(listOf("小明:hello teacher"), texts)
    }
}
