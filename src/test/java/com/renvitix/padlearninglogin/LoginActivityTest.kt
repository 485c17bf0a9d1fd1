package com.renvitix.padlearninglogin

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.brararel.enterApp
import com.brararel.tap
import com.brararel.util.LoadingDialog
import com.brararel.util.WarnDialog
import com.renvitix.aicompanion.ui.CommonVideoActivity
import com.renvitix.padlearninglogin.ui.activity.HelpActivity
import com.renvitix.padlearninglogin.ui.activity.ScreenTestActivity
import com.renvitix.padlearninglogin.ui.fragment.LoginCodeFragment
import com.renvitix.padlearninglogin.ui.fragment.LoginPwdFragment
import com.renvitix.padlearninglogin.ui.fragment.PdfDocDialogFragment
import com.renvitix.padlearninglogin.ui.fragment.SystemSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private fun open(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }


    @Test
    fun codeLoginSplitsThePhoneAndAsksForPrivacyConsentFirst() {
        val activity = open()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LoginCodeFragment>().first().requireView()
        val phone = page.findViewById<EditText>(R.id.etPhone)
        phone.setText("13812345678")
        assertEquals("138 1234 5678", phone.text.toString())
        page.findViewById<EditText>(R.id.etVerifyCode).setText("1234")

        page.findViewById<View>(R.id.loginBtn).tap()

        assertTrue(activity.supportFragmentManager.fragments.any { it is WarnDialog })
    }

    @Test
    fun logoOpensSystemSettingsWhoseHelpEntryOpensTheHelpPageAndItsItems() {
        enterApp()
        val activity = open()
        activity.findViewById<View>(R.id.gddIv).performClick()
        ShadowLooper.idleMainLooper()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SystemSettingFragment>().single()

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        settings.requireView().findViewById<View>(R.id.padLauncherHelpDocument).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, started.component?.className)

        // Each item is found by the word it shows, as a person reads it, and tapped.
        val help = Robolectric.buildActivity(HelpActivity::class.java, started).setup().get()
        fun item(word: String): View {
            val found = ArrayList<View>()
            help.window.decorView.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT)
            var view = found.single { it.isShown && it.width > 0 }
            while (!view.isClickable) view = view.parent as View
            return view
        }
        item("使用手册").tap()
        assertTrue(help.supportFragmentManager.fragments.any { it is PdfDocDialogFragment })
        // the manual's loaded callback closes the page's loading dialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().none { it.isShowing })
        for ((word, video) in listOf("功能介绍视频" to "bzwd-ybt2.mp4", "帮助视频" to "bzwd-ybt.mp4")) {
            item(word).tap()
            val player = shadowOf(help.application).nextStartedActivity
            assertEquals(CommonVideoActivity::class.java.name, player.component?.className)
            assertTrue(player.getStringExtra("videoUrl")!!.endsWith(video))
        }
    }

    @Test
    fun longPressOnSystemInfoOpensTheScreenTouchTest() {
        val activity = open()
        activity.findViewById<View>(R.id.gddIv).performClick()
        ShadowLooper.idleMainLooper()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SystemSettingFragment>().single()

        settings.requireView().findViewById<View>(R.id.padLauncherCheckSystem).performLongClick()

        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals(ScreenTestActivity::class.java.name, started.component?.className)
    }

    @Test
    fun theControllerAccountTypedInAReleaseBuildGoesTheOrdinaryLoginWay() {
        val activity = open()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click debouncer counts from boot
        activity.findViewById<ViewPager2>(R.id.loginPager).currentItem = 1 // the password tab
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LoginPwdFragment>().first().requireView()
        page.findViewById<EditText>(R.id.etPhone).setText("00000002020")
        page.findViewById<EditText>(R.id.etPassword).setText("admin123456")

        page.findViewById<View>(R.id.loginBtn).tap()

        assertNull(shadowOf(activity).nextStartedActivity) // no controller page
        assertTrue(activity.supportFragmentManager.fragments.any { it is WarnDialog }) // the privacy consent, as for any account
        SPUtils.getInstance().remove("login_type") // the remembered tab; SPUtils' cache outlives the test, the class's other cases open on the code tab
    }
}
