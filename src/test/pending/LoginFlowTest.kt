package com.renvitix.padlearninglogin

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.renvitix.padlearninglogin.ui.fragment.LoginPwdFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = PadTestApp::class)
class LoginFlowTest {
    private val server = MockWebServer()
    private val paths = mutableListOf<String>()

    @After
    fun tearDown() = server.shutdown()

    private fun View.tap() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun passwordLoginWithOneStudentSwitchesToItAndOpensHome() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                synchronized(paths) { paths.add(path + " " + request.body.readUtf8()) }
                val body = when {
                    path.endsWith("surrogates/passport/user/login") ->
                        """{"status":1,"body":{"axxProof":"proof-1","businessUserId":["b1"],"refreshToken":"long-1","gsId":"g1"}}"""
                    path.endsWith("fox/pad/student/loginSuccess/page2") ->
                        """{"status":1,"message":"","errorCode":"","data":{"studentPage":{"list":[{"id":"7","userId":"u1","truthName":"小明","sex":1,"institutionId":5}]},"changedPasswordCode":0,"beixiao":false}}"""
                    path.endsWith("surrogates/passport/user/switch") ->
                        """{"status":1,"body":{"jwt":"jwt-u1","gsId":"g1"}}"""
                    else -> """{"status":0,"message":"not served here","errorCode":""}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        val base = server.url("/").toString()
        val app = RuntimeEnvironment.getApplication()
        SDKConfig.with(app)
            .configApplicationId("com.renvitix.learning.market")
            .configOnTaskSwitchListener(app as PadTestApp)
            .configPassportFlag("ptxkhzyapp")
            .configBaseUrl(base)
            .configBaseUrls(listOf(base))
            .configPassportBaseUrl(base)
            .initLib()

        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<ViewPager2>(R.id.loginPager).setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LoginPwdFragment>().first().requireView()
        page.findViewById<EditText>(R.id.etPhone).setText("13812345678")
        page.findViewById<EditText>(R.id.etPassword).setText("abc12345")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        page.findViewById<View>(R.id.checkBox).performClick()
        page.findViewById<View>(R.id.loginBtn).tap()

        var started = shadowOf(app).nextStartedActivity
        val deadline = System.currentTimeMillis() + 15_000
        while (started == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            started = shadowOf(app).nextStartedActivity
        }
        assertNotNull("nothing opened; requests: $paths", started)
        assertEquals("com.renvitix.padlearningmain.ui.activity.XDHomeActivity", started!!.component?.className)
        assertEquals("jwt-u1", STBaseConstants.Token)
        assertEquals("u1", STBaseConstants.businessUserId)
        assertTrue(paths.any { it.contains("user/switch") && it.contains("u1") })
    }
}
