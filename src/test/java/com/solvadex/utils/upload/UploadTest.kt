package com.solvadex.utils.upload

import android.os.Looper
import android.util.Base64
import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.lzy.okgo.OkGo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UploadTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun base64ImageIsSignedThenPostedByTheUploaderRegisteredForItsType() {
        server.start()
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        SDKConfig.with(app).configOnTaskSwitchListener(app).configProjectName("HjBDrz")
            .configBaseUrl(server.url("/").toString()).initLib()
        // the storage hosts of the code are served here
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().okHttpClient.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(server.url(chain.request().url.encodedPath)).build())
        }.build())
        server.enqueue(MockResponse().setBody(
            """{"body":[{"uploadInfo":{"url":"${server.url("/store")}","fileKey":"file",""" +
                """"bodyArrs":[{"key":"key","value":"img/1.png"},{"key":"policy","value":"p1"}]}}]}"""
        ))
        server.enqueue(MockResponse().setBody("""{"body":{"key":"img/1.png","url":"https://cdn.example/img/1.png"}}"""))

        var result: List<String>? = null
        val png = Base64.encodeToString(byteArrayOf(-119, 80, 78, 71, 1, 2, 3), Base64.NO_WRAP)
        Upload.upload(1, "tok", "data:image/png;base64,$png", "png", false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg urls: String) {
                result = urls.toList()
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf("img/1.png", "https://cdn.example/img/1.png"), result)
        val sign = server.takeRequest()
        assertEquals("/api/upload/post/signature", sign.path)
        assertEquals("tok", sign.getHeader("X-Storage-Authorization"))
        assertTrue(sign.body.readUtf8().contains("\"businessKey\":\"HjBDrz\""))
        val store = server.takeRequest()
        assertEquals("/store", store.path)
        val form = store.body.readUtf8()
        assertTrue(form, form.contains("name=\"key\"") && form.contains("img/1.png") && form.contains("name=\"file\""))
    }
}
