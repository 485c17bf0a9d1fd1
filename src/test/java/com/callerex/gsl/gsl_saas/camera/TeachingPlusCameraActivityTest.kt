package com.callerex.gsl.gsl_saas.camera

import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.BackendServer
import backend.Envelope
import com.brararel.idleUntil
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gsl_saas.webViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TeachingPlusCameraActivityTest {
    private var screen: ActivityController<GSLLiveActivityByCloudEnjoy>? = null

    @After
    fun leave() {
        // a live screen a test keeps leaves the room, so that the next test enters afresh
        screen?.pause()?.stop()?.destroy()
        GslGlobalConfigurator.getInstance().release()
        BackendServer.stop()
    }

    /** The teacher pushes an exercise; its page opens in the lesson. */
    private fun exercisePage(live: GSLLiveActivityByCloudEnjoy): WebView {
        teacherSends("60001", 2080101, """{"msgType":104,"resourceType":0,"msPushTopicId":"m1"}""")
        val container = live.findViewById<ViewGroup>(R.id.msPlusContainer)
        idleUntil { webViews(container).any { shadowOf(it).lastLoadedUrl?.contains("msInteract.html") == true } }
        return webViews(container).single()
    }

    /** The page asks for a photo answer of topic t1: the camera screen opens. */
    private fun askForPhoto(live: GSLLiveActivityByCloudEnjoy, page: WebView, id: String): ActivityController<TeachingPlusCameraActivity> {
        val bridge = shadowOf(page).getJavascriptInterface("h5CallNA")
        bridge.javaClass.getMethod("pageAnswer", String::class.java).invoke(bridge,
            """{"id":"$id","type":"pictureTake","params":{"callbackName":"onPhoto","topicId":"t1"}}""")
        idleUntil { shadowOf(live).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(TeachingPlusCameraActivity::class.java, shadowOf(live).nextStartedActivity).setup()
    }

    @Test
    fun thePagesPhotoIsTakenCutAndUploadedAndItsUrlGoesBackToThePage() {
        // the signed-in student is in the lesson on now, and the teacher pushes an exercise
        val live = enterLesson().get()
        val backend = BackendServer.backend!!
        val page = exercisePage(live)

        // the page asks for a photo answer: the camera screen opens; the student closes it, and the page hears that
        // no photo comes
        val closed = askForPhoto(live, page, "1").get()
        closed.findViewById<View>(R.id.iv_take_pic_cancel).performClick()
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("javascript:onPhoto(") == true }
        assertTrue(closed.isFinishing)
        val none = shadowOf(page).lastEvaluatedJavascript
        assertTrue(none, none.contains("\"success\":false") && !none.contains("imgUrl"))

        // the page asks again: the camera screen opens
        val camera = askForPhoto(live, page, "2").get()

        // the shot is uploaded and cut by the paper AI; its cut window is shown for saving
        camera.findViewById<View>(R.id.iv_take_pic).performClick()
        val save = camera.findViewById<View>(R.id.iv_take_pic_save)
        idleUntil(20) { save.visibility == View.VISIBLE }
        assertEquals(1, camera.findViewById<CropOverlayView>(R.id.col_view).cropWindows.size)

        // saving uploads the cut part and hands its address to the page
        save.performClick()
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.let { it.startsWith("javascript:onPhoto(") && it.contains("imgUrl") } == true }
        assertTrue(camera.isFinishing)
        val url = Regex("\"imgUrl\":\"([^\"]+)\"").find(shadowOf(page).lastEvaluatedJavascript)!!.groupValues[1].replace("\\/", "/")
        val cut = backend.state.uploads["sample-file-bucket/" + url.substringAfter(".files.example/")]!!
        // the AI found no question on the plain 1920x1080 shot, so the cut is the middle 75% of it
        val bitmap = BitmapFactory.decodeByteArray(cut, 0, cut.size)
        assertEquals(1440.0, bitmap.width.toDouble(), 2.0)
        assertEquals(810.0, bitmap.height.toDouble(), 2.0)
    }

    @Test
    fun aScreenRecreatedBeforeTheShotAsksForThePagesTopicAndARefusedCutHandsTheUploadedPhotoBack() {
        val live = enterLesson().also { screen = it }.get()
        val backend = BackendServer.backend!!
        // the paper AI answers with a refusal (status 0, no body); the topics it is asked about are kept
        val topics = CopyOnWriteArrayList<String?>()
        backend.route("recognition/api/paperAi/cut") { call ->
            topics.add(call["topicId"])
            Envelope.bodyError("1005", "识别服务繁忙")
        }
        val page = exercisePage(live)
        val cameraScreen = askForPhoto(live, page, "2")

        // the camera screen is recreated (as after a turn of the tablet), then the shot is taken
        val camera = cameraScreen.recreate().get()
        camera.findViewById<View>(R.id.iv_take_pic).performClick()

        // the cut is asked for the page's topic; refused, it hands the uploaded photo to the page and closes
        idleUntil(20) { shadowOf(page).lastEvaluatedJavascript?.startsWith("javascript:onPhoto(") == true }
        assertEquals(listOf("t1"), topics)
        assertTrue(camera.isFinishing)
        val url = Regex("\"imgUrl\":\"([^\"]+)\"").find(shadowOf(page).lastEvaluatedJavascript)!!.groupValues[1].replace("\\/", "/")
        assertTrue(url, backend.state.uploads.containsKey("sample-file-bucket/" + url.substringAfter(".files.example/")))
    }
}
