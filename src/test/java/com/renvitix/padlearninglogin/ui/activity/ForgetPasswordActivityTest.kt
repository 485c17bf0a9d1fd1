package com.renvitix.padlearninglogin.ui.activity

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.tap
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.fragment.ChangePasswordFragment
import com.renvitix.padlearninglogin.ui.fragment.LoginPwdFragment
import com.renvitix.padlearninglogin.ui.fragment.SendCodeFragment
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
class ForgetPasswordActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()


    @Test
    fun textedCodeLetsTheAccountSetANewPassword() {
        val app = enterApp()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        login.findViewById<ViewPager2>(R.id.loginPager).currentItem = 1 // the password tab
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val pwdTab = login.supportFragmentManager.fragments.filterIsInstance<LoginPwdFragment>().first()
        pwdTab.requireView().findViewById<View>(R.id.forgetGroup).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ForgetPasswordActivity::class.java.name, opened.component?.className)

        val screen = Robolectric.buildActivity(ForgetPasswordActivity::class.java, opened).setup().get()
        val codeStep = screen.supportFragmentManager.fragments.filterIsInstance<SendCodeFragment>().single().requireView()
        val phone = "13800000001"
        codeStep.findViewById<EditText>(R.id.etPhone).setText(phone)
        codeStep.findViewById<View>(R.id.getVerifyCodeSl).performClick()
        idleUntil { backend.state.lastCode(phone, "forget_password") != null && !codeStep.findViewById<View>(R.id.getVerifyCodeSl).isEnabled }
        codeStep.findViewById<EditText>(R.id.etVerifyCode).setText(backend.state.lastCode(phone, "forget_password"))
        codeStep.findViewById<View>(R.id.nextBtn).performClick()
        ShadowLooper.idleMainLooper()

        val passwordStep = screen.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().single()
        assertTrue(passwordStep.isVisible)
        passwordStep.requireView().findViewById<EditText>(R.id.etPassword1).setText("river2025")
        passwordStep.requireView().findViewById<EditText>(R.id.etPassword2).setText("river2025")
        passwordStep.requireView().findViewById<View>(R.id.btnConfirm).tap()
        idleUntil { screen.isFinishing }

        assertEquals("river2025", backend.state.accounts[phone]!!.password)
    }

    @Test
    fun aRotationOnEitherStepKeepsOneStepOnScreenAndTheNewPasswordIsStillSet() {
        enterApp()
        val controller = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        // the one view of that id on screen, as a person sees it
        fun shown(id: Int) = controller.get().supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(id) }.single { it.isShown }
        val phone = "13800000001"
        (shown(R.id.etPhone) as EditText).setText(phone)
        shown(R.id.getVerifyCodeSl).performClick()
        idleUntil { backend.state.lastCode(phone, "forget_password") != null && !shown(R.id.getVerifyCodeSl).isEnabled }
        (shown(R.id.etVerifyCode) as EditText).setText(backend.state.lastCode(phone, "forget_password"))

        controller.recreate() // a rotation on the code step
        shown(R.id.nextBtn).performClick()
        ShadowLooper.idleMainLooper()
        (shown(R.id.etPassword1) as EditText).setText("river2025")
        (shown(R.id.etPassword2) as EditText).setText("river2025")
        controller.recreate() // and on the password step
        shown(R.id.btnConfirm).tap()
        idleUntil { controller.get().isFinishing }

        assertEquals("river2025", backend.state.accounts[phone]!!.password)
    }
}
