package com.renvitix.aicompanion.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.idleUntil
import com.easefun.polyvsdk.video.PolyvVideoView
import com.renvitix.aicompanion.enterApp
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeaControlVideoFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aLessonInPartsPlaysPartOneThenMovesOnToPartTwoAndSavesPartOne() {
        val app = enterApp(backend)
        val intent = Intent(app, AiStudyMainActivity::class.java)
            .putExtra("courseId", "5002").putExtra("lessonId", "9005").putExtra("lessonNum", "2")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]

        // the backend's lesson 9005 is on Polyv in two parts (partFlag 1): 0–300 s and 300–600 s
        idleUntil { videos.videoIsReady }
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup)
        assertTrue(player is TeaControlVideoFragment)
        val view = player!!.requireView().findViewById<PolyvVideoView>(R.id.videoView)
        assertEquals(1, videos.curPartDetail?.index)
        assertEquals(2, videos.totalPartDetails.size)

        // the controls hide after a few seconds of play: the parts bar folds to its thin progress strip
        val minibar = player.requireView().findViewById<View>(R.id.partsMinibar)
        idleUntil { minibar.visibility == View.VISIBLE }
        assertEquals(View.GONE, player.requireView().findViewById<View>(R.id.parts_scroll).visibility)

        // part 1 plays to its end on the clock; the lesson goes on with part 2 from its start
        for (i in 0 until 310) {
            if (videos.curPartDetail?.index == 2) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals("找一找", videos.curPartDetail?.name)
        assertTrue(view.currentPosition in 300_000 until 302_000)

        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        idleUntil { student.progress[9005L] == 300 }
    }
}
