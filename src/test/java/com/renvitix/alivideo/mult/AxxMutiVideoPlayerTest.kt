package com.renvitix.alivideo.mult

import android.os.Looper
import android.view.ContextThemeWrapper
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.mult.entity.VideoSource
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AxxMutiVideoPlayerTest {

    @Before
    fun initLogs() {
        // the app starts MMKV before anything logs (ReportLog keeps its queue there)
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    private fun player(): AxxMutiVideoPlayer {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
        )
        return AxxMutiVideoPlayer(context).also { it.playerMediaController.setMediaPlayer(it) }
    }

    @Test
    fun segmentsJoinIntoOneTimelineAndASeekPlaysTheOtherSegmentInTheSecondView() {
        val player = player()
        var prepared = 0
        player.setOnPreparedListener { prepared++ }
        player.initPlayer(
            "u1",
            listOf(VideoSource("file:///a.mp4", 2, "a", 20_000), VideoSource("file:///b.mp4", 2, "b", 30_000))
        )
        assertEquals(50_000L, player.totalDuration)
        assertEquals(listOf(20_000L, 50_000L), player.videoEntityList.map { it.soFarDuration })
        player.playerMediaController.preparedView()

        player.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, prepared)
        assertFalse(player.isPlaying())
        assertEquals("file:///a.mp4", player.currentVid)
        val firstView = player.getVideoViewList()[0]

        player.seekTo(35_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file:///b.mp4", player.currentVid)
        assertTrue(player.isPlaying())
        assertEquals(15_000L, player.getCurrentVidPosition())
        assertFalse(firstView.getIsPlaying())
        assertEquals(1, prepared)
    }

    @Test
    fun vidSegmentsPlayWithTheirTokensAndASeekPlaysTheOtherSegmentInTheSecondView() {
        val player = player()
        val asked = mutableListOf<String>()
        // the lesson's token service answers each vid's play token
        player.initPlayerTokenAdapter(object : IAliVideoGetTokenAdapter {
            override fun getTokenByVid(vid: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
                asked += vid
                onSuccess("auth-$vid")
            }

            override fun cancelGetTokenByVid() {}
        })
        player.initPlayer("u1", listOf(VideoSource("vid-a", 1, "a", 20_000), VideoSource("vid-b", 1, "b", 30_000)))
        player.playerMediaController.preparedView()

        player.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("vid-a", player.currentVid)

        player.seekTo(35_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("vid-a", "vid-b"), asked)
        assertEquals("vid-b", player.currentVid)
        assertTrue(player.isPlaying())
        assertEquals(15_000L, player.getCurrentVidPosition())
    }

    @Test
    fun anEmptyListIsReportedAndRefused() {
        val player = player()
        var error = ""
        player.setMutiAliVideoErrorListener { error = it }
        try {
            player.initPlayer("u1", emptyList())
        } catch (e: IllegalStateException) {
            error += "!"
        }
        assertEquals("视频播放内容为null!", error)
    }
}
