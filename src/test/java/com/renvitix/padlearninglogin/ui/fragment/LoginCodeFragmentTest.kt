package com.renvitix.padlearninglogin.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.base.STBaseConstants
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.brararel.tap
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.dialog.SelectStudentInfoDialog
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginCodeFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()


    @Test
    fun aWrongCodeIsRefusedAndTheTextedCodeSignsInTheChildTheParentPicks() {
        enterApp()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        val page = login.supportFragmentManager.fragments.filterIsInstance<LoginCodeFragment>().first().requireView()
        val phone = "13800000001" // a parent with two children
        page.findViewById<EditText>(R.id.etPhone).setText(phone)
        page.findViewById<View>(R.id.verifyCodeSl).tap()
        idleUntil { backend.state.lastCode(phone, "login") != null }
        page.findViewById<View>(R.id.checkBox).performClick()

        // a mistyped code: the backend's refusal is shown and the texted code still holds
        page.findViewById<EditText>(R.id.etVerifyCode).setText("000000".takeIf { it != backend.state.lastCode(phone, "login") } ?: "111111")
        page.findViewById<View>(R.id.loginBtn).tap()
        idleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.brararel.R.id.tvContent)?.text?.toString() == "验证码错误" }

        page.findViewById<EditText>(R.id.etVerifyCode).setText(backend.state.lastCode(phone, "login"))
        page.findViewById<View>(R.id.loginBtn).tap()
        idleUntil { login.supportFragmentManager.fragments.any { it is SelectStudentInfoDialog } }

        val picker = login.supportFragmentManager.fragments.filterIsInstance<SelectStudentInfoDialog>().single()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.infoList)
        assertEquals(2, list.adapter!!.itemCount)
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1600, 600)
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()

        val second = backend.state.accounts[phone]!!.students[1]
        idleUntil { STBaseConstants.businessUserId == second.userId }
        assertEquals(second.name, STBaseConstants.userInfo?.truthName)
        assertEquals(second.userId, backend.state.session(STBaseConstants.Token)?.studentId)
    }

    @Test
    fun aDroppedStudentListShowsItsOwnMessageAndALaterTimeoutStillTheTimeoutText() {
        enterApp()
        signIn(backend, "13800000001", "20001")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val model = ViewModelProvider(login)[LoginViewModel::class.java]
        fun failWith(policy: SocketPolicy): String? {
            val shown = ShadowToast.shownToastCount()
            backend.gateway("fox/pad/student/loginSuccess/page2") { _, _ -> MockResponse().setSocketPolicy(policy) }
            model.requestStudentIdList()
            idleUntil { ShadowToast.shownToastCount() > shown }
            return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.brararel.R.id.tvContent)?.text?.toString()
        }

        val dropped = failWith(SocketPolicy.DISCONNECT_AFTER_REQUEST) // the connection closes before an answer
        assertTrue(dropped!!.startsWith("unexpected end of stream"))
        assertEquals("网络不太顺畅，请检查网络设置", failWith(SocketPolicy.NO_RESPONSE)) // the 10 s read limit
    }
}
