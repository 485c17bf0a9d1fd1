package com.callerex.gsl.gsl_saas.ms

import android.view.ViewGroup
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gsl_saas.webViews
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MsPlusInteractFragmentTest {

    @After
    fun leave() {
        // the class's session ends with it (as the live screen's onDestroy leaves it): no later room keeps this passport
        GslGlobalConfigurator.getInstance().release()
        BackendServer.stop()
    }

    @Test
    fun theTeachersQuestionOpensTheInteractionWhoseRequestsAndGradingReachTheBackendSignedIn() {
        val activity = enterLesson().get()

        // the teacher pushes an exercise: the interaction container opens with its page
        teacherSends("60001", 2080101, """{"msgType":104,"resourceType":0,"msPushTopicId":"m1"}""")
        val container = activity.findViewById<ViewGroup>(R.id.msPlusContainer)
        idleUntil { webViews(container).any { shadowOf(it).lastLoadedUrl?.contains("msInteract.html") == true } }
        val page = webViews(container).single()

        // the page asks the program for the question's topic: the request goes to the backend and its answer back to the page
        val bridge = shadowOf(page).getJavascriptInterface("h5CallNA")
        bridge.javaClass.getMethod("pageAnswer", String::class.java).invoke(bridge,
            """{"id":"1","type":"nativeNetworkRequest","params":{"url":"${MsNetworkUtils.queryTopic}","httpMethod":"POST",""" +
                """"callbackName":"onTopic","requestParam":{"questionId":"q1","msPushTopicId":"m1"}}}""")
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("javascript:onTopic(") == true }
        val answer = shadowOf(page).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("childTopics"))

        // the student's photographed answer goes to AI grading: the streamed grading comes back to the page
        bridge.javaClass.getMethod("pageAnswer", String::class.java).invoke(bridge,
            """{"id":"2","type":"requestSubjectiveAiCorrect","params":{"callbackName":"onGrade","topicId":"t1",""" +
                """"questionId":"q1","imageQuestion":"https://oss.example/answer-1.png","msPushTopicId":"m1"}}""")
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("javascript:onGrade(") == true }
        val grade = shadowOf(page).lastEvaluatedJavascript
        assertTrue(grade, grade.contains("\"success\":true") && grade.contains("answer-1.png"))
    }
}
