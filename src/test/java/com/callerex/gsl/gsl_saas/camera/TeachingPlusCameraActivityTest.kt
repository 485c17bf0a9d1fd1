package com.callerex.gsl.gsl_saas.camera

import android.graphics.BitmapFactory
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
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gslsaascore.LiveEntry
import com.renvitix.learning.market.App
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TeachingPlusCameraActivityTest {
    class Host : BaseActivity()

    @After
    fun stopBackend() = BackendServer.stop()

    /** The teacher's side: publishes "type|json" to the room through the backend's broker. */
    private fun teacherSends(roomId: String, type: Int, body: String) {
        val broker = BackendServer.backend!!.broker
        val password = broker.grant("t1001", roomId, "teacher-pw")
        MqttClient(broker.url, "teacher-$roomId", MemoryPersistence()).apply {
            connect(MqttConnectOptions().apply { userName = "t1001"; this.password = password.toCharArray() })
            publish(broker.roomTopic(roomId), """$type|{"code":"c-$type-${System.nanoTime()}","body":$body}""".toByteArray(), 1, false)
            disconnect()
            close()
        }
    }

    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePagesPhotoIsTakenCutAndUploadedAndItsUrlGoesBackToThePage() {
        // the signed-in student is in the lesson on now, and the teacher pushes an exercise
        val backend = BackendServer.start()
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        configureAsApp(app)
        signIn(backend)
        LiveEntry.init()
        Robolectric.buildActivity(Host::class.java).setup()
        FakeLiveHelper.classId = "8001"
        FakeLiveHelper.lessonId = "1"
        FakeLiveHelper.classTypeId = "7001"
        var group: LiveGroupUserInfoData? = null
        FakeLiveHelper.getGroupUserInfo(onSuccess = { group = it })
        idleUntil { group != null }
        FakeLiveHelper.initCK(group!!.liveStatus ?: 11)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val live = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java,
            LiveEntry.route(shadowOf(app).nextStartedActivity)).setup().get()
        val status = live.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
        idleUntil { status.text == "上课中" }
        teacherSends("60001", 2080101, """{"msgType":104,"resourceType":0,"msPushTopicId":"m1"}""")
        val container = live.findViewById<ViewGroup>(R.id.msPlusContainer)
        idleUntil { webViews(container).any { shadowOf(it).lastLoadedUrl?.contains("msInteract.html") == true } }
        val page = webViews(container).single()

        // the page asks for a photo answer: the camera screen opens
        val bridge = shadowOf(page).getJavascriptInterface("h5CallNA")
        bridge.javaClass.getMethod("pageAnswer", String::class.java).invoke(bridge,
            """{"id":"2","type":"pictureTake","params":{"callbackName":"onPhoto","topicId":"t1"}}""")
        idleUntil { shadowOf(live).peekNextStartedActivity() != null }
        val camera = Robolectric.buildActivity(TeachingPlusCameraActivity::class.java, shadowOf(live).nextStartedActivity).setup().get()

        // the shot is uploaded and cut by the paper AI; its cut window is shown for saving
        camera.findViewById<View>(R.id.iv_take_pic).performClick()
        val save = camera.findViewById<View>(R.id.iv_take_pic_save)
        idleUntil(20) { save.visibility == View.VISIBLE }
        assertEquals(1, camera.findViewById<CropOverlayView>(R.id.col_view).cropWindows.size)

        // saving uploads the cut part and hands its address to the page
        save.performClick()
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("javascript:onPhoto(") == true }
        assertTrue(camera.isFinishing)
        val url = Regex("\"imgUrl\":\"([^\"]+)\"").find(shadowOf(page).lastEvaluatedJavascript)!!.groupValues[1].replace("\\/", "/")
        val cut = backend.state.uploads["sample-file-bucket/" + url.substringAfter(".files.example/")]!!
        // the AI found no question on the plain 1920x1080 shot, so the cut is the middle 75% of it
        val bitmap = BitmapFactory.decodeByteArray(cut, 0, cut.size)
        assertEquals(1440.0, bitmap.width.toDouble(), 2.0)
        assertEquals(810.0, bitmap.height.toDouble(), 2.0)
    }
}
