package com.easefun.gspolyvsdk

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.GslSDK
import com.easefun.polyvsdk.video.PolyvVideoView
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GSPloyVsdkManagerTest {

    private fun polyvView(holder: FrameLayout): PolyvVideoView {
        fun find(v: View): PolyvVideoView? = v as? PolyvVideoView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(holder)!!
    }

    private fun aliView(holder: FrameLayout): AxxMutiVideoPlayer {
        fun find(v: View): AxxMutiVideoPlayer? = v as? AxxMutiVideoPlayer
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(holder)!!
    }

    @Test
    fun coursewareEventsPlayTheVideoAndATimelineDriftOverThreeSecondsIsCaughtUp() {
        GslSDK.init(RuntimeEnvironment.getApplication()) // as GsLiveManager.init does for the live rooms
        val holder = FrameLayout(RuntimeEnvironment.getApplication())
        val manager = GSPloyVsdkManager.getInstance()
        manager.setVideoHolder(holder)
        val main = shadowOf(Looper.getMainLooper())

        manager.goPage("""[{"playing":0,"type":2,"src":"https://cw.example/a.mp4"},{"playing":1,"type":2,"src":"https://cw.example/b.mp4","current":5000}]""")
        main.idle()
        val video = polyvView(holder)
        assertEquals(View.VISIBLE, holder.visibility)
        assertEquals("https://cw.example/b.mp4", video.videoPath)
        assertEquals(5000, video.currentPosition / 1000 * 1000)

        // the teacher is at 20 s: more than 3 s ahead, so the player jumps to 22 s
        manager.checkTimeline("""[{"playing":1,"type":2,"src":"https://cw.example/b.mp4","current":20000}]""")
        main.idle()
        assertEquals(22000, video.currentPosition / 1000 * 1000)
    }

    @Test
    fun aCoursewareSwitchBetweenAPolyvAndAnAliyunSourceLeavesOnlyTheNewSourcePlaying() {
        MMKV.initialize(RuntimeEnvironment.getApplication()) // the app starts MMKV before anything logs
        GslSDK.init(RuntimeEnvironment.getApplication())
        val holder = FrameLayout(RuntimeEnvironment.getApplication())
        val manager = GSPloyVsdkManager.getInstance()
        manager.setVideoHolder(holder)
        val main = shadowOf(Looper.getMainLooper())

        manager.goPage("""{"playing":1,"type":2,"src":"https://cw.example/a.mp4","current":1000}""")
        main.idle()
        val video = polyvView(holder)
        val ali = aliView(holder)
        assertTrue(video.isPlaying)

        // the teacher turns to a page whose video plays on Aliyun: the Polyv video stops sounding
        manager.goPage("""{"playing":1,"type":3,"src":"https://cw.example/c.mp4","current":1000}""")
        main.idle()
        assertTrue(ali.isPlaying())
        assertFalse(video.isPlaying)

        // and back to a Polyv page: the Aliyun video stops
        manager.goPage("""{"playing":1,"type":2,"src":"https://cw.example/b.mp4","current":1000}""")
        main.idle()
        assertTrue(video.isPlaying)
        assertFalse(ali.isPlaying())
    }
}
