package com.solvadex.utils.upload

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.signIn
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.renvitix.learning.market.App
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.modules.handwriting.XssWritingBoardView
import com.soldador.hybridcontainer.utils.GSModuleManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The handwriting board's upload (type 3, the OSS uploader), in a JVM of its own: the OSS client takes the backend setting once. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UploadBoardTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aSavedDrawingIsKeptByTheStoreAndItsUrlGoesBackToThePage() {
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend, "13800000001", "20001")
        val activity = Robolectric.buildActivity(AXXWebActivity::class.java, Intent().putExtra("pageName", "spell.html").putExtra("packageTag", "foxy"))
            .setup().get()
        val page = GSModuleManager.sInstanceMap[activity.hybridInstanceId]!!
        val answers = mutableListOf<String>()
        val blank = JSONObject().put("unitAppContentId", "u1").put("topicIndex", 0).put("blankIndex", 1).toString()
        page.callMethod("hbdXssKeyboard", "showWritingBoard", blank, CallBackFunction { answers.add(it) })
        idleUntil { activity.hybridOverlay!!.findViewById<View>(R.id.writingCanvas) != null }
        val board = (0 until activity.hybridOverlay!!.childCount).map { activity.hybridOverlay!!.getChildAt(it) }.filterIsInstance<XssWritingBoardView>().single()

        val canvas = board.findViewById<View>(R.id.writingCanvas)
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90f, 60f, 0))
        board.findViewById<View>(R.id.confirmButton).performClick()

        idleUntil { answers.isNotEmpty() }
        val answer = JSONObject(answers.single())
        assertEquals(answer.toString(), 1, answer.getInt("result"))
        val url = answer.getString("url")
        assertTrue(url, url.startsWith("https://sample-file-bucket.files.example/jzxfile/"))
        assertTrue(backend.state.uploads["sample-file-bucket/" + url.removePrefix("https://sample-file-bucket.files.example/")]!!.isNotEmpty())
    }
}
