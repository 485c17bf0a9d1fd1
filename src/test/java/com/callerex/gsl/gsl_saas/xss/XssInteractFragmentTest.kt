package com.callerex.gsl.gsl_saas.xss

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gsl_saas.webViews
import com.callerex.gsl.gsl_saas.enterLesson
import com.brararel.idleUntil
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XssInteractFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theTeacherStartsPausesAndEndsTheWordPractice() {
        val activity = enterLesson().get()

        // the teacher starts the word practice: the host's web page opens in the xss container
        val container = activity.findViewById<ViewGroup>(R.id.xssContainer)
        teacherSends("60001", 2090101, """{"wordId":"w1"}""")
        idleUntil { webViews(container).any { shadowOf(it).lastLoadedUrl != null } }
        val web = webViews(container).single()
        assertEquals("https://xss.example/en/", shadowOf(web).lastLoadedUrl)

        // the page loads and listens for the class's pause through its bridge (as the page's script calls it)
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        val page = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE)
        val listen = JSONObject().put("moduleName", "globalEvent").put("methodName", "addEventListener").put("params", "livePauseMessage")
        page.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }
            .invoke(page, JSONObject().put("handlerName", "callObjC").put("callbackId", "cb1").put("data", listen.toString()).toString())
        shadowOf(Looper.getMainLooper()).idle()

        // the teacher pauses it: the pause cover hides the page, and the page hears the pause
        teacherSends("60001", 2090103, """{"wordId":"w1"}""")
        idleUntil { container.findViewById<View>(R.id.xssPauseBgIv)?.visibility == View.VISIBLE }
        val heard = shadowOf(web).lastEvaluatedJavascript
        assertTrue(heard, heard.contains("cb1") && heard.contains("w1"))
        teacherSends("60001", 2090104, """{"wordId":"w1"}""")
        idleUntil { container.findViewById<View>(R.id.xssPauseBgIv)?.visibility == View.GONE }

        // the teacher ends it: the container is emptied and the host lets go of the page
        teacherSends("60001", 2090102, """{"wordId":"w1"}""")
        idleUntil { container.childCount == 0 && activity.supportFragmentManager.fragments.none { it is AXXBaseWebFragment } }
    }
}
