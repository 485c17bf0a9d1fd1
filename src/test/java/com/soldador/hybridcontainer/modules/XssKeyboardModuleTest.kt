package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.brararel.enterApp
import com.brararel.idleUntil
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.modules.handwriting.XssWritingBoardView
import com.soldador.hybridcontainer.modules.handwriting.XssWritingCanvasView
import com.soldador.hybridcontainer.utils.GSModuleManager
import com.soldador.hybridcontainer.utils.HybridInstance
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class XssKeyboardModuleTest {

    private fun blank(index: Int) = JSONObject().put("unitAppContentId", "u1").put("topicIndex", 0).put("blankIndex", index).toString()

    private fun draw(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90f, 60f, 0))
    }

    @Test
    fun writingBoardKeepsADraftPerBlankAndClearsItOnRequest() {
        enterApp()
        val activity = Robolectric.buildActivity(AXXWebActivity::class.java, Intent().putExtra("pageName", "spell.html").putExtra("packageTag", "foxy"))
            .setup().get()
        val instance: HybridInstance = GSModuleManager.sInstanceMap[activity.hybridInstanceId]!!
        val answers = mutableListOf<String?>()
        val callback = CallBackFunction { answers.add(it) }

        instance.callMethod("hbdXssKeyboard", "showWritingBoard", blank(1), callback)
        ShadowLooper.idleMainLooper()
        val overlay = activity.hybridOverlay!!
        val board = (0 until overlay.childCount).map { overlay.getChildAt(it) }.filterIsInstance<XssWritingBoardView>().single()
        val canvas = board.findViewById<XssWritingCanvasView>(R.id.writingCanvas)
        draw(canvas)
        assertTrue(canvas.hasContent())
        val drafts = File(activity.filesDir, "xss_writing_board")
        // the draft is written on the board's save thread
        idleUntil { drafts.listFiles()?.any { it.name.endsWith("_u1_0_1.json") } == true }

        // another blank starts empty; coming back restores the first blank's strokes
        instance.callMethod("hbdXssKeyboard", "showWritingBoard", blank(2), callback)
        ShadowLooper.idleMainLooper()
        assertFalse(canvas.hasContent())
        instance.callMethod("hbdXssKeyboard", "showWritingBoard", blank(1), callback)
        ShadowLooper.idleMainLooper()
        assertTrue(canvas.hasContent())

        instance.callMethod("hbdXssKeyboard", "clearWritingBoardData", JSONObject().put("unitAppContentId", "u1").toString(), callback)
        ShadowLooper.idleMainLooper()
        assertFalse(canvas.hasContent())
        assertTrue(drafts.listFiles()!!.none { it.name.contains("_u1_") })

        board.findViewById<View>(R.id.cancelButton).performClick()
        assertEquals(0, JSONObject(answers.last()!!).getInt("result"))
    }
}
