package com.soldador.passport

import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.soldador.passport.bean.BaseResponseBean
import com.soldador.passport.bean.LoginResponseBean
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
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PassportAPITest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun <T> await(call: (Passport.Callback<T>) -> Unit): BaseResponseBean<T> {
        val done = CountDownLatch(1)
        var result: BaseResponseBean<T>? = null
        var error: String? = null
        call(object : Passport.Callback<T> {
            override fun onSuccess(response: BaseResponseBean<T>) {
                result = response
                done.countDown()
            }

            override fun onError(message: String?, code: Int?) {
                error = message
                done.countDown()
            }
        })
        val end = System.currentTimeMillis() + 10_000
        while (done.count > 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(done.await(1, TimeUnit.SECONDS))
        return result ?: throw AssertionError("error: $error")
    }

    @Test
    fun passwordLoginStoresTokensCodeIsSentAndLogoutClearsThem() {
        server.start()
        val app = RuntimeEnvironment.getApplication() as STBaseApplication
        SDKConfig.with(app).configOnTaskSwitchListener(app).configPassportFlag("ptxkhzyapp")
            .configPassportBaseUrl(server.url("/").toString()).initLib()
        server.enqueue(MockResponse().setBody(
            """{"status":1,"body":{"axxProof":"P1","businessUserId":["b1"],"refreshToken":"R1","gsId":"g1"}}"""
        ))
        server.enqueue(MockResponse().setBody("""{"status":1,"errorCode":"","errorMessage":""}"""))
        server.enqueue(MockResponse().setBody("""{"status":1}"""))

        val login = await<LoginResponseBean> { PassportAPI.getInstance().loginByPassword("13800000000", "secret", it) }
        assertEquals(1, login.status)
        assertEquals("b1", login.body?.businessUserId)
        assertEquals("P1", PassportAPI.getInstance().token_S)
        assertEquals("R1", PassportAPI.getInstance().token_L)
        assertEquals("b1", PassportAPI.getInstance().user_Id)
        val loginRequest = server.takeRequest()
        assertEquals("/surrogates/passport/user/login", loginRequest.path)
        val body = JSONObject(loginRequest.body.readUtf8())
        assertEquals("13800000000", body.getString("username"))
        assertEquals("1", body.getString("loginType"))
        assertEquals("ptxkhzyapp", body.getString("loginSystem"))

        assertEquals(1, await<String> { PassportAPI.getInstance().sendValidateCode("13800000000", it) }.status)
        val code = server.takeRequest()
        assertEquals("/surrogates/validate/code/verificationCode", code.path)
        assertEquals("telephone=13800000000&businessType=login", code.body.readUtf8())

        await<String> { PassportAPI.getInstance().logOutApp(it) }
        assertEquals("/surrogates/passport/user/logout", server.takeRequest().path)
        assertEquals("", PassportAPI.getInstance().token_S)
        assertEquals("", PassportAPI.getInstance().user_Id)
    }
}
