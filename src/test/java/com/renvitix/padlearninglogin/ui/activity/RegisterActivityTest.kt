package com.renvitix.padlearninglogin.ui.activity

import com.brararel.enterApp
import android.app.Activity
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.brararel.base.STBaseConstants
import com.brararel.idleUntil
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.fragment.LoginCodeFragment
import com.renvitix.padlearninglogin.ui.fragment.RegisterSendCodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun newPhoneRegistersWithTheTextedCodeAndIsSignedInAsItsStudent() {
        enterApp()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        val codeTab = login.supportFragmentManager.fragments.filterIsInstance<LoginCodeFragment>().first()
        codeTab.requireView().findViewById<View>(R.id.registerGroup).performClick()
        val request = shadowOf(login).nextStartedActivityForResult

        val register = Robolectric.buildActivity(RegisterActivity::class.java, request.intent).setup().get()
        val page = register.supportFragmentManager.fragments.filterIsInstance<RegisterSendCodeFragment>().single().requireView()
        val phone = "13912345678"
        page.findViewById<EditText>(R.id.etPhone).setText(phone)
        page.findViewById<View>(R.id.getVerifyCodeSl).performClick()
        idleUntil { backend.state.lastCode(phone, "register") != null && !page.findViewById<View>(R.id.getVerifyCodeSl).isEnabled }

        page.findViewById<EditText>(R.id.etVerifyCode).setText(backend.state.lastCode(phone, "register"))
        page.findViewById<EditText>(R.id.etPassword).setText("rain2024")
        // no name given: the account is named after the phone's last four digits
        page.findViewById<View>(R.id.checkBox).performClick()
        page.findViewById<View>(R.id.nextBtn).performClick()
        idleUntil { register.isFinishing }

        val result = shadowOf(register)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val account = backend.state.accounts[phone]!!
        assertEquals("rain2024", account.password)
        assertEquals("同学5678", account.students.single().name)

        // back on the login screen, the new account's token leads to its student
        shadowOf(login).receiveResult(request.intent, result.resultCode, result.resultIntent)
        idleUntil { STBaseConstants.userInfo?.truthName == "同学5678" }
        assertEquals(account.students.single().userId, STBaseConstants.businessUserId)
        assertTrue(backend.state.session(STBaseConstants.Token)?.studentId == account.students.single().userId)
    }
}
