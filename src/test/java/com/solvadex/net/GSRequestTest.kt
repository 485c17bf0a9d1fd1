package com.solvadex.net

import android.os.Looper
import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.lzy.okgo.model.Response
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

data class LeadTask(var className: String? = null, var lessonId: String? = null)
data class LeadList(var taskEveryDay: List<LeadTask>? = null)

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GSRequestTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.shutdown()
    }

    private fun post(callback: (GSHttpResponse<LeadList>?, String?) -> Unit) {
        GSRequest.startRequest("fox/pad/course/search/lead/list", GSRequest.JSON_2, mapOf("pageNum" to "1"), "lead",
            object : GSJsonCallback<LeadList>() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<LeadList>?) {
                    callback(result, null)
                }

                override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                    callback(null, "$code $msg")
                }
            })
    }

    @Test
    fun relativeUrlIsPostedAsJsonToTheBaseUrlAndTheBodyParsedUnlessAProxyIsSet() {
        server.start()
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        SDKConfig.with(app).configOnTaskSwitchListener(app).configBaseUrl(server.url("/").toString())
            .registerSDK(object : com.brararel.SDK() {
                override val apis: Iterable<String> = emptyList()
                override val headers: Map<String, String> = emptyMap()
            }).initLib()
        server.enqueue(MockResponse().setBody("""{"status":1,"body":{"taskEveryDay":[{"className":"数学","lessonId":"L1"}]}}"""))

        var result: GSHttpResponse<LeadList>? = null
        post { r, _ -> result = r }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(result!!.isSuccess)
        assertEquals("数学", result!!.body?.taskEveryDay?.first()?.className)
        val request = server.takeRequest()
        assertEquals("/fox/pad/course/search/lead/list", request.path)
        assertEquals("1", JSONObject(request.body.readUtf8()).getString("pageNum"))

        // a proxy is refused before anything is sent (release build without proxy support)
        System.setProperty("http.proxyHost", "10.0.0.2")
        System.setProperty("http.proxyPort", "8888")
        var error: String? = null
        post { _, e -> error = e }
        assertEquals("-10000 检测到代理请求，请检查后重试", error)
        assertEquals(1, server.requestCount)
    }
}
