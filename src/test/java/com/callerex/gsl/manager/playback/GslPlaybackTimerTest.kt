package com.callerex.gsl.manager.playback

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.callerex.gsl.GslSDK
import com.callerex.gsl.GslTestServer
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GslPlaybackTimerTest {

    private fun callback(done: MutableList<Any>) = GslCallback.onEvent({ done += "ok" }, { e: GslException -> done += e })

    @Test
    fun playbackV2_1ReplaysMediasScenesAndSignalsAtTheirTimes() = GslTestServer().use { server ->
        val text = "2020201|{\\\"user\\\":{\\\"id\\\":\\\"t1\\\",\\\"name\\\":\\\"Tea\\\",\\\"role\\\":11},\\\"body\\\":{\\\"text\\\":\\\"hello\\\"}}"
        val signIn = "1010301|{\\\"type\\\":1010301,\\\"body\\\":{\\\"duration\\\":30}}"
        server.data("/uapi/playback/getPlaybackList", """{"recordMappings":[
            {"id":6,"roomId":1001,"status":1,"playbackVersion":"2.1","filePath":"${server.url}/files/pb6.json"},
            {"id":7,"roomId":1001,"status":2,"complete":true,"playbackVersion":"2.1","filePath":"${server.url}/files/pb7.json"}]}""")
            .on("/files/pb7.json") {
                """{"id":7,"mediaList":[{"id":1,"userId":"t1","userName":"Tea","role":11,"streamType":"main","mimeType":"video/mp4",
                   "url":"${server.url}/files/v1.mp4","relativeStartTime":0,"relativeEndTime":60000,"milliDuration":60000}],
                   "message":{"filePath":"files/pb7-msg.json"},"sceneRecord":{"filePath":"files/pb7-scene.json"}}"""
            }
            .on("/files/pb7-msg.json") { """[{"time":1700000001000,"relativeTime":1000,"content":"$text"},{"time":1700000009000,"relativeTime":9000,"content":"$signIn"}]""" }
            .on("/files/pb7-scene.json") { """[{"relativeTime":2000,"content":"scene-a"}]""" }
        GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost("${server.url}/uapi/")
        GslGlobalConfigurator.getInstance().globalInfo.apply { appId = 1; roomId = 1001; userId = "s1" }

        val done = mutableListOf<Any>()
        IGslPlaybackManager.initialize(callback(done))
        GslTestServer.await { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)
        val playback = IGslPlaybackManager.playbackList.single { it.state == GslPlaybackState.READY }

        val texts = mutableListOf<String>()
        val signals = mutableListOf<Int>()
        val events = mutableListOf<String>()
        val timer = IGslPlaybackManager.getPlaybackTimer(playback)
        timer.registerImMessageHandler(object : IGslImMessageHandler {
            override fun onImTextMessage(message: GslImTextMessage) {
                texts += "${message.sendUserName}:${message.text}"
            }
        })
        timer.registerSignalMessageHandler(1010301, object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                signals += message.type
            }
        })
        timer.registerEventHandler(object : IGslPlaybackTimerEventHandler {
            override fun onMediaAdd(media: IGslPlaybackMedia) {
                events += "add:${media.userId}:${media.playUrl.substringAfterLast('/')}"
            }

            override fun onSceneChanged(data: String) {
                events += "scene:$data"
            }
        })
        done.clear()
        timer.setPlayback(playback, callback(done))
        GslTestServer.await { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)

        timer.setMainMedia(playback.medias.single())
        timer.correct(5000)
        assertEquals(listOf("Tea:hello"), texts)
        assertEquals(listOf("add:t1:v1.mp4", "scene:scene-a"), events)
        assertEquals(emptyList<Int>(), signals)

        timer.correct(9500)
        assertEquals(listOf(1010301), signals)
        assertEquals(listOf("Tea:hello"), texts)
    }
}
