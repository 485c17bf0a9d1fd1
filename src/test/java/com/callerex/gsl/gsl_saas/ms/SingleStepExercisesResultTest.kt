package com.callerex.gsl.gsl_saas.ms

import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gsl_saas.webViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The single-step exercise of an ms+ interaction, entered as in MsPlusInteractFragmentTest. */
@RunWith(RobolectricTestRunner::class)
class SingleStepExercisesResultTest {
    @After
    fun leave() {
        GslGlobalConfigurator.getInstance().release()
        BackendServer.stop()
    }

    @Test
    fun theLastStepOfASingleStepExerciseShowsTheStudentsResultsFromTheBackend() {
        val activity = enterLesson().get()

        // the teacher pushes a single-step exercise; the page loads its question
        teacherSends("60001", 2080101, """{"msgType":104,"resourceType":2,"msPushTopicId":"m2"}""")
        val container = activity.findViewById<ViewGroup>(R.id.msPlusContainer)
        idleUntil { webViews(container).any { shadowOf(it).lastLoadedUrl?.contains("msInteract.html") == true } }
        val page = webViews(container).single()
        val bridge = shadowOf(page).getJavascriptInterface("h5CallNA")
        val pageAnswer = bridge.javaClass.getMethod("pageAnswer", String::class.java)
        pageAnswer.invoke(bridge, """{"id":"1","type":"nativeNetworkRequest","params":{"url":"${MsNetworkUtils.queryTopic}","httpMethod":"POST",""" +
            """"callbackName":"onTopic","requestParam":{"questionId":"mq-301","msPushTopicId":"m2"}}}""")
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("javascript:onTopic(") == true }

        // the student submits the last step: the program asks the backend for the results and shows them in place of the page
        pageAnswer.invoke(bridge, """{"id":"2","type":"submitFlowFinished","params":{"status":"success","interactionCode":2,"result":0,""" +
            """"gold":0,"isLastQuestion":true,"msPushTopicId":"m2","msPushTopicSmallId":"mq-301-3"}}""")
        val results = activity.findViewById<ViewGroup>(R.id.resultContainer)
        idleUntil { results.childCount > 0 }
        val card = results.getChildAt(0) as SingleStepExercisesResultView
        // 小明 answered 2 of the 3 steps right, 2 coins each
        assertEquals("2题", card.findViewById<AnswerNumAndCoinView>(R.id.aacvAnswerNum).findViewById<TextView>(R.id.tvNum).text.toString())
        assertEquals("+4", card.findViewById<AnswerNumAndCoinView>(R.id.aacvCoin).findViewById<TextView>(R.id.tvNum).text.toString())
        assertTrue(card.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() && results.isShown && !page.isShown)
    }
}
