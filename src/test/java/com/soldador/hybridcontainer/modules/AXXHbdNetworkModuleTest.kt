package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.webkit.WebView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.event.HybridEventBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** hbdNetwork called by a page through the bridge, as the page's script does it. */
@RunWith(RobolectricTestRunner::class)
class AXXHbdNetworkModuleTest {
    private val backend = BackendServer.start()

    @Before
    fun signedIn() {
        enterApp()
        signIn(backend, "13800000001", "20001")
    }

    @After
    fun stop() = BackendServer.stop()

    private fun openPage(): WebView {
        val intent = Intent().putExtra("pageName", "lesson.html").putExtra("packageTag", "foxy")
        val web = Robolectric.buildActivity(AXXWebActivity::class.java, intent).setup().get().webView!!
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return web
    }

    private fun pageCalls(web: WebView, callbackId: String, method: String, params: String) {
        val data = JSONObject().put("moduleName", "hbdNetwork").put("methodName", method).put("params", params)
        val message = JSONObject().put("handlerName", "callObjC").put("callbackId", callbackId).put("data", data.toString())
        val endpoint = shadowOf(web).getJavascriptInterface("__bridgeNative")
        endpoint.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(endpoint, message.toString())
        ShadowLooper.idleMainLooper()
    }

    /** The answer the page got last: {responseId, responseData}. */
    private fun lastAnswer(web: WebView): JSONObject? {
        val script = shadowOf(web).lastEvaluatedJavascript ?: return null
        if (!script.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")) return null
        val quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))
        return JSONObject(JSONTokener(quoted).nextValue() as String)
    }

    @Test
    fun fetchDataPostsWithTheSignedInUsersHeadersAndAnswersTheBody() {
        val web = openPage()

        pageCalls(web, "cb_info", "fetchData",
            JSONObject().put("url", "fox/pad/student/personInfo").put("functionName", "post").put("contentType", "json")
                .put("param", JSONObject().put("studentId", "20001")).toString())
        idleUntil { lastAnswer(web)?.optString("responseId") == "cb_info" }

        val answer = JSON.parseObject(lastAnswer(web)!!.getString("responseData"))
        assertEquals(200, answer.getIntValue("status"))
        val body = JSON.parseObject(answer.getString("data"))
        assertEquals(1, body.getIntValue("status"))
        assertEquals(backend.state.student("20001")!!.name, body.getJSONObject("data").getString("studentName"))
    }

    @Test
    fun streamedEventsReachThePageUntilTheStreamIsDone() {
        val web = openPage()

        // the AI grading stream: one event per answer image, then "done"
        pageCalls(web, "cb_sse", "fetchCommonSSE", JSONObject().put("url", "https://api.example/studentv2/ms/student/streamAnswer")
            .put("imageUrl", JSONArray(listOf("https://img.example/a.png", "https://img.example/b.png"))).toString())
        idleUntil { lastAnswer(web)?.optString("responseData")?.let { JSON.parseObject(it)?.getString("event") } == "done" }

        val event = JSON.parseObject(lastAnswer(web)!!.getString("responseData"))
        assertEquals(1, event.getIntValue("code"))
        assertEquals(true, JSON.parseObject(event.getString("body")).getBoolean("finished"))
    }

    class GameResults {
        val events = mutableListOf<HybridEventBean>()
        @Subscribe
        fun on(event: HybridEventBean) { events.add(event) }
    }

    @Test
    fun airplaneGameResultIsSubmittedForTheStudentAndAnnouncedToTheApp() {
        val web = openPage()
        val results = GameResults()
        EventBus.getDefault().register(results)
        try {
            pageCalls(web, "cb_game", "submitShootDownAirplaneResult", JSONObject()
                .put("hitWord", JSONArray(listOf("cat", "dog"))).put("totalWord", JSONArray(listOf("cat", "dog", "pig", "cow")))
                .put("aiLessonId", "301").put("classTypeId", "2").put("partNum", 3).put("scene", 1)
                .put("startTime", "1700000000000").put("endTime", "1700000060000").put("learnSource", "1").put("position", 12.5).toString())
            idleUntil { lastAnswer(web)?.optString("responseId") == "cb_game" }
        } finally {
            EventBus.getDefault().unregister(results)
        }

        val answer = backend.state.student("20001")!!.answers.last()
        assertEquals("50", answer["knock"])
        assertEquals("129", answer["interactType"])
        assertEquals("301", answer["aiLessonId"])
        assertEquals(1, results.events.single().what)
    }
}
