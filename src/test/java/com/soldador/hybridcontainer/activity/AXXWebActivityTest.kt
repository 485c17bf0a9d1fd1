package com.soldador.hybridcontainer.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.soldador.baselib.util.SharedPreferenceUtil
import com.brararel.enterApp
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.view.HybridWebView
import com.solvadex.utils.FileUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AXXWebActivityTest {

    @Before
    fun enter() {
        enterApp()
    }

    private fun open(pageName: String, packageTag: String = "foxy", data: String? = null): ActivityController<AXXWebActivity> {
        val intent = Intent().putExtra("pageName", pageName).putExtra("packageTag", packageTag)
        data?.let { intent.putExtra("data", it) }
        return Robolectric.buildActivity(AXXWebActivity::class.java, intent).setup()
    }

    private fun webView(activity: AXXWebActivity): HybridWebView = activity.webView!!

    /** The page has loaded: the bridge script is in it. */
    private fun pageLoaded(web: WebView) {
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
    }

    /** What a page does: its bridge script posts {handlerName, data, callbackId} to the native endpoint. */
    private fun pageCalls(web: WebView, callbackId: String, module: String, method: String, params: String?) {
        val data = JSONObject().put("moduleName", module).put("methodName", method)
        params?.let { data.put("params", it) }
        val message = JSONObject().put("handlerName", "callObjC").put("callbackId", callbackId).put("data", data.toString())
        val endpoint = shadowOf(web).getJavascriptInterface("__bridgeNative")
        endpoint.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(endpoint, message.toString())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun offlinePageCallsModuleThroughBridgeAndGetsAnswer() {
        val activity = open("index.html").get()
        val web = webView(activity)
        assertEquals("file://" + FileUtil.getH5ResourceDir() + File.separator + "foxy" + File.separator + "index.html", shadowOf(web).lastLoadedUrl)
        pageLoaded(web)

        SharedPreferenceUtil.setStringDataIntoSP("h5Store", "level", "three")
        pageCalls(web, "cb_1", "hbdLocalStorage", "getDataFromLocalStorage",
            JSONObject().put("localStorageName", "h5Store").put("localStorageKey", "level").toString())

        val answer = shadowOf(web).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("cb_1") && answer.contains("three"))
    }

    @Test
    fun globalEventListenerRegisteredOnUiThreadHearsContainerEvents() {
        val controller = open("index.html")
        val web = webView(controller.get())
        pageLoaded(web)
        pageCalls(web, "cb_pause", "globalEvent", "addEventListener", "onPause")

        controller.pause()
        ShadowLooper.idleMainLooper()

        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("cb_pause"))
    }

    @Test
    fun onlineUrlIsLoadedAsGiven() {
        val activity = open("https://h5.example/page/index.html").get()
        assertEquals("https://h5.example/page/index.html", shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun renderErrorShowsErrorPageWhoseRetryReloads() {
        val activity = open("https://h5.example/lesson.html").get()
        val web = webView(activity)
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://h5.example/lesson.html")

        val retry = activity.findViewById<View>(R.id.hybrid_tv_net_disconnect_retry)
        assertNotNull(retry)
        retry.performClick()

        assertEquals("https://h5.example/lesson.html", shadowOf(webView(activity)).lastLoadedUrl)
        assertTrue(activity.findViewById<View>(R.id.hybrid_tv_net_disconnect_retry) == null)
    }

    @Test
    fun weChatLinkWithoutWeChatInstalledKeepsThePageOpen() {
        val activity = open("https://h5.example/coins-mall.html").get()
        val web = webView(activity)
        shadowOf(activity.application).checkActivities(true)

        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun forbiddenKeyDownModeKeepsPageOpenOnBack() {
        val activity = open("index.html").get()
        val bridge = shadowOf(webView(activity)).getJavascriptInterface("axxBridge")
        bridge.javaClass.getMethod("setKeyDownMode", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "{\"mode\":2}")

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(activity.isFinishing)
    }
}
