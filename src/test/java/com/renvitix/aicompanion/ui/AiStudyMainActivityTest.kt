package com.renvitix.aicompanion.ui

import android.Manifest
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.base.STBaseApplication
import com.brararel.configureAsApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.renvitix.aicompanion.AiTestApp
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.tap
import com.renvitix.aicompanion.ui.dialog.VideoExitDialogFragment
import com.renvitix.aicompanion.ui.fragment.AliyunAIVideoFragment
import com.renvitix.aicompanion.ui.fragment.PolyVAIVideoFragment
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.google.gson.JsonParser
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AiTestApp::class)
class AiStudyMainActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun lessonDetailOpensThePolyvPlayerAndLeavingSavesTheProgress() {
        val app = RuntimeEnvironment.getApplication()
        configureAsApp(app as STBaseApplication)
        signIn(backend, "13800000001", "20001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, AiStudyMainActivity::class.java)
            .putExtra("courseId", "5001").putExtra("courseName", "一年级思维训练（春）")
            .putExtra("lessonId", "9001").putExtra("lessonName", "数一数").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]

        // the backend's lesson plays on Polyv (playerType 1) in one part (partFlag 0)
        idleUntil(20) { videos.videoIsReady }
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup)
        assertTrue(player is PolyVAIVideoFragment)
        assertEquals("数一数", videos.videoDataSource?.lessonName)

        (player as PolyVAIVideoFragment).exit(true)
        idleUntil { activity.supportFragmentManager.fragments.any { it is VideoExitDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is VideoExitDialogFragment }
        tap(dialog.requireView().findViewById(R.id.aicompanion_exit))

        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        idleUntil { student.progress.containsKey(9001L) }
        idleUntil { activity.isFinishing }
    }

    @Test
    fun anAliyunLessonOpensTheAliyunPlayerOnTheVideoIdWithItsToken() {
        val lesson = backend.seed.getAsJsonArray("courses")[0].asJsonObject.getAsJsonArray("lessons")[0].asJsonObject
        lesson.addProperty("playerType", 2)
        lesson.add("videoFragmentList", JsonParser.parseString("""[{"vid":"vid-9001","duration":600.0,"videoTag":1}]"""))
        val app = RuntimeEnvironment.getApplication()
        configureAsApp(app as STBaseApplication)
        signIn(backend, "13800000001", "20001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, AiStudyMainActivity::class.java)
            .putExtra("courseId", "5001").putExtra("lessonId", "9001").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]

        idleUntil(20) { videos.videoIsReady }
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup) as AliyunAIVideoFragment
        val view = player.requireView().findViewById<AxxMutiVideoPlayer>(R.id.mutiVideoView)
        idleUntil { view.isPlaying() }
        assertEquals("vid-9001", view.currentVid)
    }
}
