package com.callerex.gsl.manager.playback

import android.os.Looper
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.playback.v1.GslPlaybackTimerV1_1
import com.callerex.gsl.manager.playback.v2.GslPlaybackTimerV2_1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GslPlaybackTimerTest {

    private fun callback(done: MutableList<Any>) = GslCallback.onEvent({ done += "ok" }, { e: GslException -> done += e })

    @After
    fun stopBackend() {
        // the manager keeps its playback list while it is initialized: the next test lists its own room's
        IGslPlaybackManager.recycle(null)
        BackendServer.stop()
    }

    /**
     * Enters [room] and sets its playback once (its medias come from its info file), then takes the last media's play
     * URL away and loads the playback's source again with [load], as a timer does off the main thread.
     */
    private fun playUrlAfterReload(room: String, load: (IGslPlayback) -> Any): String {
        LiveEntry.typed(room, "L$room")
        val done = mutableListOf<Any>()
        IGslPlaybackManager.initialize(callback(done))
        idleUntil { done.isNotEmpty() }
        val playback = IGslPlaybackManager.playbackList.single { it.state == GslPlaybackState.READY }
        done.clear()
        IGslPlaybackManager.getPlaybackTimer(playback).setPlayback(playback, callback(done))
        idleUntil { done.isNotEmpty() }
        playback.medias.last().playUrl = ""
        val loading = Thread { load(playback) }.apply { start() }
        idleUntil { !loading.isAlive }
        return playback.medias.last().playUrl.substringAfterLast('/')
    }

    @Test
    fun playbackV1_1PutsTheVideoPathOnAMediaWithoutPlayUrl() {
        // room 60008's playback 1.1: the student's media is asked for by id and takes the path the backend returns
        assertEquals("60008-stu.mp4", playUrlAfterReload("60008") { GslPlaybackTimerV1_1.PlaybackRes(it, emptyList()).src })
    }

    @Test
    fun playbackV2_1PutsTheVideoPathOnAMediaWithoutPlayUrl() {
        assertEquals("60002-aux.mp4", playUrlAfterReload("60002") { GslPlaybackTimerV2_1.PlaybackRes(it, emptyList()).src })
    }

    @Test
    fun playbackV2_1ReplaysMediasScenesAndSignalsAtTheirTimes() {
        // the finished room 60002, typed into home's test entry: its router (room login done) opens its playback, which
        // plays the timer below
        assertTrue(LiveEntry.typed("60002", "L60002").component!!.className.contains("Playback"))

        val done = mutableListOf<Any>()
        IGslPlaybackManager.initialize(callback(done))
        idleUntil { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)
        val playback = IGslPlaybackManager.playbackList.single { it.state == GslPlaybackState.READY }
        // its files are on the SDK's host, which the backend setting redirects to the stand-in
        assertTrue(playback.info.url, playback.info.url.startsWith("https://live-web.app.example/"))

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
        idleUntil { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)

        // the teacher's shared screen is the main media, as the cloud-enjoy playback plays it
        timer.setMainMedia(playback.medias.single { it.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE })
        timer.correct(5000)
        assertEquals(listOf("王老师:同学们好"), texts)
        assertEquals(listOf("add:t1002:60002-main.mp4", "add:t1002:60002-aux.mp4", """scene:{"scene":"courseware","page":1}"""), events)
        assertEquals(emptyList<Int>(), signals)

        timer.correct(9500)
        assertEquals(listOf(1010301), signals)
        assertEquals(listOf("王老师:同学们好"), texts)

        // playing, then paused while the timer's ticks are still on their way to the main thread: the clock stays
        // where it was paused
        timer.start()
        Thread.sleep(450)
        timer.suspend()
        val paused = timer.current
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(paused, timer.current)
    }
}
