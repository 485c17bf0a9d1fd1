package com.renvitix.keyboard

import com.soldador.hybridcontainer.HybridTestApp
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONArray
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.renvitix.keyboard.bean.KeyboardShowParams
import com.renvitix.keyboard.handwriting.LatexKeyboardView
import com.renvitix.keyboard.view.KeyboardWebView
import androidx.activity.ComponentActivity
import com.solvadex.utils.FileUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = HybridTestApp::class)
class AxxKeyboardManagerTest {

    private fun host(): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java)
            .setup().get()

    /** What the keyboard page does through window.axxKeyboard. */
    private fun page(web: KeyboardWebView, method: String, vararg args: String) {
        val bridge = shadowOf(web).getJavascriptInterface("axxKeyboard")
        val m = bridge.javaClass.declaredMethods.first { it.name == method }.apply { isAccessible = true }
        m.invoke(bridge, *args)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun setupLoadsKeyboardPageAndItsConfirmReachesListener() {
        val activity = host()
        AxxKeyboardManager.getInstance().setup(KeyboardInitParams("pad", JSONArray(listOf(1))), activity)
        val web = activity.findViewById<KeyboardWebView>(R.id.keboardWebView)
        assertEquals(
            "file://" + FileUtil.getH5ResourceDir() + File.separator + "basekeyboard" + File.separator + "baseKeyboard.html",
            shadowOf(web).lastLoadedUrl
        )
        val results = mutableListOf<String>()
        AxxKeyboardManager.getInstance().setOnKeyboardEventListener(activity, object : IKeyboardEventListener {
            override fun onResult(result: String) { results.add(result) }
            override fun onShowToast(message: String) {}
        })
        page(web, "onJsReady")
        AxxKeyboardManager.getInstance().show(KeyboardShowParams(text = "x"), activity)
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\"open\""))

        page(web, "keyboardMessage", JSONObject().put("action", "dispatchNotice").put("content", JSONObject().put("value", "x^2")).toString())

        assertEquals(1, results.size)
        assertTrue(results[0].contains("x^2"))
    }

    @Test
    fun latexPadAppearsOnPageRequestAndEnablesFinishAfterDrawing() {
        val activity = host()
        AxxKeyboardManager.getInstance().setup(KeyboardInitParams("pad", JSONArray(listOf(1))), activity)
        val web = activity.findViewById<KeyboardWebView>(R.id.keboardWebView)
        page(web, "onJsReady")

        page(web, "keyboardMessage", JSONObject().put("action", "showKeyboard").put("content", JSONObject().put("isLatex", true)).toString())

        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val pad = root.findViewWithTag<LatexKeyboardView>("AxxKeyboardLatexView")
        assertNotNull(pad)
        assertTrue(pad.isShowing())
        val drawing = pad.findViewById<View>(R.id.drawingView)
        val finish = pad.findViewById<View>(R.id.keybroad_symbol_finish)
        val t = SystemClock.uptimeMillis()
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60f, 50f, 0))
        assertTrue(finish.isEnabled)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("onLatexEvent"))
    }
}
