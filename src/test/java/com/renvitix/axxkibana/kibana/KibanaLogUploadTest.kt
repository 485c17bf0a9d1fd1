package com.renvitix.axxkibana.kibana

import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KibanaLogUploadTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun reportedEventIsStoredThenUploadedOnceLogInitStartsTheThread() {
        server.start()
        server.enqueue(MockResponse().setResponseCode(200))
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        // the log host of the code is served here
        AXXKibanaLog.okClient = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            chain.proceed(chain.request().newBuilder().url(server.url(url.encodedPath + "?" + url.encodedQuery)).build())
        }.build()

        ReportLog.method("LoginPage", "login", "点击登录", "phone" to "138")
        val deadline = System.currentTimeMillis() + 10_000
        while (AXXKibanaLog.mmkv.allKeys()?.any { it.startsWith("kibana-2-") } != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }

        LogInit.init(app, true, "ak", "sk", "u1", "小明", "foxy-market")

        val request = server.takeRequest(10, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("/log/multi/jzx?strict=false", request!!.path)
        // the app's own start-up events may share the batch
        val batch = JSONArray(request.body.readUtf8())
        val log = (0 until batch.length()).map { batch.getJSONObject(it) }.first { it.getString("page") == "LoginPage" }
        assertEquals("login", log.getString("methodName"))
        assertTrue(log.getString("extraValue").contains("\"phone\":\"138\""))
        assertEquals("method", log.getString("eventType"))
        // uploaded batches leave the store
        val end = System.currentTimeMillis() + 5_000
        while (AXXKibanaLog.mmkv.allKeys()?.any { it.startsWith("kibana-2-") } == true && System.currentTimeMillis() < end) {
            Thread.sleep(100)
        }
        assertTrue(AXXKibanaLog.mmkv.allKeys()?.none { it.startsWith("kibana-2-") } ?: true)
    }
}
