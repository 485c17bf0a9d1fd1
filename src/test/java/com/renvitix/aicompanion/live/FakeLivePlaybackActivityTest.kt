package com.renvitix.aicompanion.live

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.idleUntil
import com.google.gson.JsonParser
import com.renvitix.aicompanion.enterApp
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.ui.fragment.LeadStudyPlaybackVideoFragment
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FakeLivePlaybackActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theReplayOfALeadClassLessonPlaysWithItsBeforeClassVideo() {
        // the lesson of lead class 8001 is an Aliyun lesson in one segment
        val lesson = backend.seed.getAsJsonArray("courses")[0].asJsonObject.getAsJsonArray("lessons")[0].asJsonObject
        lesson.addProperty("playerType", 2)
        lesson.add("videoFragmentList", JsonParser.parseString("""[{"vid":"vid-9001","duration":600.0,"videoTag":1}]"""))
        val app = enterApp(backend)
        val intent = Intent(app, FakeLivePlaybackActivity::class.java)
            .putExtra("classId", "8001").putExtra("axgLessonId", "1")
            .putExtra("courseId", "5001").putExtra("lessonId", "9001").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(FakeLivePlaybackActivity::class.java, intent).setup().get()
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]

        idleUntil { videos.videoIsReady }
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup)
        assertTrue(player is LeadStudyPlaybackVideoFragment)
        // the before-class video comes first
        assertEquals("https://video.example/replay/1.mp4", (player as LeadStudyPlaybackVideoFragment).binding.mutiVideoView.currentVid)
    }
}
