package com.brararel.net

import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.soldador.passport.PassportAPI
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Headers of the app's own SDK, built like the app's: the current token on every call. */
private object TestAppSdk : SDK() {
    override val apis: Iterable<String> = emptyList()
    override val headers: Map<String, String>
        get() = mapOf("token" to STBaseConstants.Token, "userId" to STBaseConstants.businessUserId)
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GatewayTokenRefreshTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun expiredTokenIsRefreshedThroughPassportAndTheCallRetried() {
        server.start()
        val base = server.url("/").toString()
        SDKConfig.with(RuntimeEnvironment.getApplication())
            .configApplicationId("com.renvitix.learning.market")
            .configOnTaskSwitchListener(RuntimeEnvironment.getApplication() as STBaseApplication)
            .configAppName("xkh-market")
            .configApiVersion("v104")
            .configPassportFlag("ptxkhzyapp")
            .configBaseUrl(base)
            .configBaseUrls(listOf(base))
            .configPassportBaseUrl(base)
            .registerSDK(TestAppSdk)
            .initLib()
        PassportAPI.getInstance().updateToken("old-token", "old-refresh")
        SDKConfig.updateInfo("old-token")

        server.enqueue(MockResponse().setBody("""{"status":0,"errorCode":"1006","message":"token expired"}"""))
        server.enqueue(MockResponse().setBody("""{"status":1,"body":{"ptoken":"new-token","refreshToken":"new-refresh"}}"""))
        server.enqueue(MockResponse().setBody("""{"status":1,"message":"ok","errorCode":"","data":{"studentName":"小明","gradeName":"三年级"}}"""))

        val response = runBlocking { getBaseNetApiService().getPersonInfo(hashMapOf("studentId" to "s1")) }

        assertTrue(response.isSuccess)
        assertEquals("小明", response.data.studentName)
        val first = server.takeRequest()
        assertEquals("/fox/pad/student/personInfo", first.path)
        assertEquals("old-token", first.getHeader("token"))
        assertEquals("v104", first.getHeader("apiVersion"))
        val refresh = server.takeRequest()
        assertEquals("/surrogates/passport/user/refresh", refresh.path)
        assertEquals("refreshToken=old-refresh", refresh.body.readUtf8())
        val retry = server.takeRequest()
        assertEquals("/fox/pad/student/personInfo", retry.path)
        assertEquals("new-token", retry.getHeader("token"))
        assertEquals("new-token", STBaseConstants.Token)
        assertEquals("new-refresh", PassportAPI.getInstance().token_L)
    }
}
