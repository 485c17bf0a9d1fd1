package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.webkit.WebView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.brararel.base.STBaseApplication
import com.brararel.configureAsApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.soldador.hybridcontainer.HybridTestApp
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.event.HybridEventBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** hbdNetwork called by a page through the bridge, as the page's script does it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = HybridTestApp::class)
class AXXHbdNetworkModuleTest {
    private val stream = MockWebServer()

    @After
    fun stop() {
        BackendServer.stop()
        stream.shutdown()
    }

    private fun openPage(): WebView {
        HybridUtil.init()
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
        val backend = BackendServer.start()
        configureAsApp(RuntimeEnvironment.getApplication() as STBaseApplication)
        signIn(backend, "13800000001", "20001")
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
    fun streamedEventsReachThePageThroughTheMainThread() {
        stream.enqueue(MockResponse().setHeader("Content-Type", "text/event-stream")
            .setBody("id: 1\nevent: message\ndata: 你好\n\nid: 2\nevent: message\ndata: 同学\n\n"))
        stream.start()
        val web = openPage()

        pageCalls(web, "cb_sse", "fetchCommonSSE", JSONObject().put("url", stream.url("/chat").toString()).put("question", "why").toString())
        val request = stream.takeRequest(10, TimeUnit.SECONDS)!!
        assertTrue(request.body.readUtf8().contains("\"question\":\"why\""))
        Thread.sleep(500) // the network thread reads the stream
        assertFalse("the WebView was used off the main thread", lastAnswer(web)?.optString("responseId") == "cb_sse")

        idleUntil { lastAnswer(web)?.getString("responseData")?.contains("同学") == true }
        val event = JSON.parseObject(lastAnswer(web)!!.getString("responseData"))
        assertEquals(1, event.getIntValue("code"))
        assertEquals("2", event.getString("id"))
    }

    class GameResults {
        val events = mutableListOf<HybridEventBean>()
        @Subscribe
        fun on(event: HybridEventBean) { events.add(event) }
    }

    @Test
    fun airplaneGameResultIsSubmittedForTheStudentAndAnnouncedToTheApp() {
        val backend = BackendServer.start()
        configureAsApp(RuntimeEnvironment.getApplication() as STBaseApplication)
        signIn(backend, "13800000001", "20001")
        val web = openPage()
        val results = GameResults()
        EventBus.getDefault().register(results)
        try {
            pageCalls(web, "cb_game", "submitShootDownAirplaneResult", JSONObject()
                .put("hitWord", org.json.JSONArray(listOf("cat", "dog"))).put("totalWord", org.json.JSONArray(listOf("cat", "dog", "pig", "cow")))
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
