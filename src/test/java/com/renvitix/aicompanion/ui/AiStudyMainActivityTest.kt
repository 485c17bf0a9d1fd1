package com.renvitix.aicompanion.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.Crashes
import com.brararel.idleUntil
import com.brararel.tap
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.enterApp
import com.renvitix.aicompanion.ui.dialog.VideoExitDialogFragment
import com.renvitix.aicompanion.ui.fragment.AliyunAIVideoFragment
import com.renvitix.aicompanion.ui.fragment.PolyVAIVideoFragment
import com.renvitix.aicompanion.ui.fragment.interactive.AnswerFragment
import com.renvitix.aicompanion.ui.fragment.interactive.CountdownFragment
import com.renvitix.aicompanion.ui.fragment.interactive.InteractionRedPkgFragment
import com.renvitix.aicompanion.ui.fragment.interactive.VoiceFragment
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.soldador.baselib.net.base.ResultState
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy

@RunWith(RobolectricTestRunner::class)
class AiStudyMainActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @get:Rule
    val crashes = Crashes()

    private val student get() = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }

    /** The lesson as the lecture list opens it, for the signed-in student 20001. */
    private fun openLesson(courseId: String, lessonId: String): AiStudyMainActivity {
        enterApp(backend)
        val intent = Intent(RuntimeEnvironment.getApplication(), AiStudyMainActivity::class.java)
            .putExtra("courseId", courseId).putExtra("courseName", "一年级思维训练（春）")
            .putExtra("lessonId", lessonId).putExtra("lessonName", "数一数").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()
        idleUntil { ViewModelProvider(activity)[AiVideosViewModel::class.java].videoIsReady }
        // the player's licence file (assets/encryptedApp.dat) is not there: the lesson logs it and plays on
        crashes.assertNone()
        return activity
    }

    @Test
    fun aLessonFromTheStartAsksItsSeededQuestionsAtTheirTimesAndTheBackendKeepsTheAnswers() {
        val activity = openLesson("5001", "9001")
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup) as PolyVAIVideoFragment
        val clock = player.requireView().findViewById<TextView>(R.id.tv_curtime_land)
        val total = player.requireView().findViewById<TextView>(R.id.tv_tottime_land)
        fun question() = activity.supportFragmentManager.findFragmentById(R.id.interactiveGroup)
        fun answer(type: Int) = student.answers.firstOrNull { it["interactType"] == "$type" }

        // the lesson plays: its controller shows the length and a moving clock until the first question at 5 s
        idleUntil { clock.text != "00:00" }
        assertNotEquals("00:00", total.text)

        // 5 s: a countdown; "继续学习" goes on with the lesson
        idleUntil { question() is CountdownFragment && question()!!.view != null }
        question()!!.requireView().findViewById<View>(R.id.tvKeepOnStudy).tap()
        idleUntil { answer(100) != null }

        // 12 s: a choice of three; a wrong answer shows the right option and is kept as wrong
        idleUntil { question() is AnswerFragment && question()!!.view != null }
        val choice = question()!!.requireView()
        choice.findViewById<View>(R.id.answerGroupA).tap()
        idleUntil { answer(102) != null }
        assertEquals("A", answer(102)!!["myAnswer"])
        assertEquals("0", answer(102)!!["result"])
        idleUntil { choice.findViewById<View>(R.id.popGroupB).visibility == View.VISIBLE }

        // 20 s: a red packet, whose taps are sent when its time is up; 30 s: a spoken answer
        idleUntil { question() is InteractionRedPkgFragment }
        idleUntil { answer(101) != null }
        idleUntil { question() is VoiceFragment && question()!!.view != null }
        assertEquals(listOf("9001"), student.answers.map { it["aiLessonId"] }.distinct())
        // the recording the speech engine leaves is uploaded with the lesson's token and kept by the store
        val recording = File(activity.cacheDir, "answer.wav").apply { writeBytes(ByteArray(4096) { (it * 7).toByte() }) }
        (question() as VoiceFragment).upload(ChivoxManagerUtil.ResponseContent(1, filePath = recording.path))
        idleUntil { backend.state.uploads.keys.any { it.startsWith("q-customer/student/avatar/") && it.endsWith(".wav") } }
        assertArrayEquals(recording.readBytes(), backend.state.uploads.entries.single { it.key.endsWith(".wav") }.value)

        // the study report the lesson asks for at its end counts the three answers
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]
        videos.requestResult()
        idleUntil { (videos.aiQuestionResponse.value as? ResultState.Success)?.data?.totalCount == 3 }
    }

    @Test
    fun leavingALessonSavesTheProgress() {
        val activity = openLesson("5001", "9001")
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup)
        assertTrue(player is PolyVAIVideoFragment)

        (player as PolyVAIVideoFragment).exit(true)
        idleUntil { activity.supportFragmentManager.fragments.any { it is VideoExitDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is VideoExitDialogFragment }
        dialog.requireView().findViewById<View>(R.id.exitTv).tap() // the label a person touches: the exit group takes its press

        idleUntil { student.progress.containsKey(9001L) }
        idleUntil { activity.isFinishing }
    }

    @Test
    fun backWhileTheLessonIsStillLoadingLeavesIt() {
        enterApp(backend)
        // the lesson's detail, which names its player, has not come back yet
        backend.gateway("fox/pad/lesson/detail") { _, _ -> MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE) }
        val intent = Intent(RuntimeEnvironment.getApplication(), AiStudyMainActivity::class.java)
            .putExtra("courseId", "5001").putExtra("lessonId", "9001").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.contentGroup))

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAliyunLessonOpensTheAliyunPlayerOnTheVideoIdWithItsToken() {
        // the seed's lesson 9003 is on Aliyun in one piece (9004, in parts, opens the teacher-control player)
        val activity = openLesson("5001", "9003")
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup) as AliyunAIVideoFragment
        val view = player.requireView().findViewById<AxxMutiVideoPlayer>(R.id.mutiVideoView)
        idleUntil { view.isPlaying() }
        assertEquals("vid-9003", view.currentVid)
    }
}
