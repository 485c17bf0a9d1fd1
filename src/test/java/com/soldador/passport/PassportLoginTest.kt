package com.soldador.passport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import backend.BackendServer
import com.brararel.SDKConfig
import com.brararel.enterApp
import com.brararel.base.STBaseConstants
import com.brararel.net.getBaseNetApiService
import com.soldador.passport.bean.BaseResponseBean
import com.soldador.passport.bean.LoginResponseBean
import com.soldador.passport.bean.UserSwitchResponseBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PassportLoginTest {
    private val backend = BackendServer.start()

    @After
    fun tearDown() = BackendServer.stop()

    private fun <T> await(call: (Passport.Callback<T>) -> Unit): BaseResponseBean<T> {
        val result = CompletableFuture<BaseResponseBean<T>>()
        call(object : Passport.Callback<T> {
            override fun onSuccess(response: BaseResponseBean<T>) { result.complete(response) }
            override fun onError(message: String?, code: Int?) { result.completeExceptionally(AssertionError("$code $message")) }
        })
        val end = System.currentTimeMillis() + 10_000
        while (!result.isDone && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return result.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun passwordLoginSwitchToStudentAndRefreshAnExpiredToken() {
        enterApp()
        val passport = PassportAPI.getInstance()

        val wrong = await<LoginResponseBean> { passport.loginByPassword("13800000001", "wrong-pass", it) }
        assertEquals(0, wrong.status)
        assertEquals("账号或密码错误", wrong.errorMessage)
        assertNull(wrong.body)

        val login = await<LoginResponseBean> { passport.loginByPassword("13800000001", "abc12345", it) }.body!!
        assertEquals("20001", login.businessUserId)
        assertEquals(login.axxProof, passport.token_S)

        val switched = await<UserSwitchResponseBean> { passport.userSwitch("20002", false, it) }.body!!
        SDKConfig.updateInfo(switched.jwt!!)
        val info = runBlocking { getBaseNetApiService().getPersonInfo(hashMapOf("studentId" to "20002")) }
        assertTrue(info.isSuccess)
        assertEquals("小红", info.data.studentName)

        // a token past its time: the gateway answers 1006, the program refreshes it through passport and sends again
        backend.expireTokens()
        val again = runBlocking { getBaseNetApiService().getPersonInfo(hashMapOf("studentId" to "20002")) }
        assertTrue(again.isSuccess)
        assertEquals("小红", again.data.studentName)
        assertNotEquals(switched.jwt, STBaseConstants.Token)
        assertEquals(passport.token_S, STBaseConstants.Token)
    }
}
