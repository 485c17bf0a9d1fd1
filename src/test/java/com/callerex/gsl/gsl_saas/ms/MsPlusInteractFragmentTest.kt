package com.callerex.gsl.gsl_saas.ms

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.configureAsApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.util.FakeLiveHelper
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gslsaascore.LiveEntry
import com.renvitix.learning.market.App
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The teacher's side: publishes "type|json" to the room through the backend's broker. */
internal fun teacherSends(roomId: String, type: Int, body: String) {
    val broker = BackendServer.backend!!.broker
    val password = broker.grant("t1001", roomId, "teacher-pw")
    MqttClient(broker.url, "teacher-$roomId", MemoryPersistence()).apply {
        connect(MqttConnectOptions().apply { userName = "t1001"; this.password = password.toCharArray() })
        publish(broker.roomTopic(roomId), """$type|{"code":"c-$type-${System.nanoTime()}","body":$body}""".toByteArray(), 1, false)
        disconnect()
        close()
    }
}

internal fun webViews(v: View): List<WebView> = when (v) {
    is WebView -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
    else -> emptyList()
}

/** The signed-in student enters the lesson on now from home; the live screen, once the class is on. */
internal fun enterLesson(): GSLLiveActivityByCloudEnjoy {
    val backend = BackendServer.start()
    val app = RuntimeEnvironment.getApplication() as STBaseApplication
    configureAsApp(app)
    signIn(backend)
    LiveEntry.init()
    Robolectric.buildActivity(MsPlusInteractFragmentTest.Host::class.java).setup()
    FakeLiveHelper.classId = "8001"
    FakeLiveHelper.lessonId = "1"
    FakeLiveHelper.classTypeId = "7001"
    var group: LiveGroupUserInfoData? = null
    FakeLiveHelper.getGroupUserInfo(onSuccess = { group = it })
    idleUntil { group != null }
    FakeLiveHelper.initCK(group!!.liveStatus ?: 11)
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    val activity = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java,
        LiveEntry.route(shadowOf(app).nextStartedActivity)).setup().get()
    val status = activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
    idleUntil { status.text == "上课中" }
    return activity
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class MsPlusInteractFragmentTest {
    class Host : BaseActivity()

    @After
    fun leave() {
        // the class's session ends with it (as the live screen's onDestroy leaves it): no later room keeps this passport
        GslGlobalConfigurator.getInstance().release()
        BackendServer.stop()
    }

    @Test
    fun theTeachersQuestionOpensTheInteractionWhoseRequestsAndGradingReachTheBackendSignedIn() {
        val activity = enterLesson()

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
