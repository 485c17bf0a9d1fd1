package com.renvitix.aicompanion.live

import android.Manifest
import android.content.Intent
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.tap
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.ui.fragment.LeadStudyPlaybackVideoFragment
import com.renvitix.padlearningmain.ui.activity.LeadStudyPlanDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class FakeLivePlaybackActivityTest {
    private val backend = BackendServer.start()

    @Before
    fun grant() = backend.state.grant("20001")

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theEndedLessonsReplayFromThePlanPagePlaysItsBeforeClassVideo() {
        val app = enterApp()
        signIn(backend, studentId = "20001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // the plan page as home's lead-study card opens it
        val plan = Robolectric.buildActivity(LeadStudyPlanDetailActivity::class.java, Intent().putExtra("classId", "8001")).setup().get()
        idleUntil { plan.binding.tabRv.findViewHolderForAdapterPosition(1) != null }

        // 第2讲 (its live room is over) offers its replay
        plan.binding.tabRv.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        idleUntil { plan.binding.studyStatusTv.text.toString() == "看回放" }
        plan.binding.studyStatusSl.tap()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == FakeLivePlaybackActivity::class.java.name }

        val replay = Robolectric.buildActivity(FakeLivePlaybackActivity::class.java, opened).setup().get()
        idleUntil { (replay.supportFragmentManager.findFragmentById(R.id.contentGroup) as? LeadStudyPlaybackVideoFragment)?.view != null }
        val player = (replay.supportFragmentManager.findFragmentById(R.id.contentGroup) as LeadStudyPlaybackVideoFragment).binding.mutiVideoView
        // the before-class video comes first, and it plays
        idleUntil { player.isPlaying() }
        assertEquals("https://video.example/replay/2-before.mp4", player.currentVid)
        val at = player.videoPosition
        idleUntil { player.videoPosition > at }
    }
}
