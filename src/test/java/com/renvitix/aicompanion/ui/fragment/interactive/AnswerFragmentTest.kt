package com.renvitix.aicompanion.ui.fragment.interactive

import android.Manifest
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.brararel.base.STBaseApplication
import com.brararel.configureAsApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.google.gson.JsonParser
import com.renvitix.aicompanion.AiTestApp
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AiTestApp::class)
class AnswerFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aQuestionInTheLessonOpensWhenThePlayerReachesItAndTheChosenAnswerIsSubmitted() {
        // lesson 9001 asks a two-option question one second in
        val lesson = backend.seed.getAsJsonArray("courses")[0].asJsonObject.getAsJsonArray("lessons")[0].asJsonObject
        lesson.add("interactiveScriptJs", JsonParser.parseString(
            """[{"position":1.0,"type":102,"scriptType":1,"pause":true,"interactFlag":"0","index":0,
               "params":{"correctAnswer":"A","duration":30.0,"topicOptionList":[{},{}]}}]"""
        ))
        val app = RuntimeEnvironment.getApplication()
        configureAsApp(app as STBaseApplication)
        signIn(backend, "13800000001", "20001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, AiStudyMainActivity::class.java)
            .putExtra("courseId", "5001").putExtra("lessonId", "9001").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()

        idleUntil(20) { activity.supportFragmentManager.findFragmentById(R.id.interactiveGroup) is AnswerFragment }
        val question = activity.supportFragmentManager.findFragmentById(R.id.interactiveGroup)!!.requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        question.findViewById<android.view.View>(R.id.answerGroupA).performClick()

        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        idleUntil { student.answers.isNotEmpty() }
        assertEquals("A", student.answers.single()["myAnswer"])
        assertEquals("9001", student.answers.single()["aiLessonId"])
    }
}
