package com.renvitix.learning.market

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.brararel.base.STBaseConstants
import com.brararel.idleUntil
import com.brararel.tap
import com.renvitix.learning.market.router.LauncherActivity
import com.renvitix.learning.market.router.PadGuideActivity
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.ui.dialog.SelectStudentInfoDialog
import com.renvitix.padlearninglogin.ui.fragment.LoginPwdFragment
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun stopBackend() = BackendServer.stop()


    @Test
    fun consentGuideAndLoginLeadToHome() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        // a fresh install: the consent screen is shown and nothing past it has been set up
        assertTrue(SPUtils.getInstance().getBoolean("isFirstEnterApp", true))

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        launcher.findViewById<View>(R.id.yesBtn).tap()

        assertFalse(SPUtils.getInstance().getBoolean("isFirstEnterApp", true))
        assertEquals("com.renvitix.learning.market", STBaseConstants.applicationId)
        assertTrue(launcher.isFinishing)
        val guideIntent = shadowOf(app).nextStartedActivity
        assertEquals(PadGuideActivity::class.java.name, guideIntent.component?.className)

        // nobody has logged in: the guide goes on to the login page
        val guide = Robolectric.buildActivity(PadGuideActivity::class.java, guideIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PadGuideActivity.GUIDE_TIME + 100))
        val loginIntent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component?.className)
        assertTrue(guide.isFinishing)

        // a parent account the backend knows, with two students: pick the first
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        login.findViewById<ViewPager2>(R.id.loginPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = login.supportFragmentManager.fragments.filterIsInstance<LoginPwdFragment>().first().requireView()
        page.findViewById<EditText>(R.id.etPhone).setText("13800000001")
        page.findViewById<EditText>(R.id.etPassword).setText("abc12345")
        page.findViewById<View>(R.id.checkBox).performClick()
        assertTrue(page.findViewById<View>(R.id.checkBox).isSelected)
        page.findViewById<View>(R.id.loginBtn).tap()
        val students = {
            login.supportFragmentManager.fragments.filterIsInstance<SelectStudentInfoDialog>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.infoList)?.takeIf { it.childCount == 2 }
        }
        idleUntil { students() != null }
        students()!!.getChildAt(0).tap()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("20001", STBaseConstants.userId)

        val homeIntent = shadowOf(app).nextStartedActivity
        assertEquals(XDHomeActivity::class.java.name, homeIntent.component?.className)
        val home = Robolectric.buildActivity(XDHomeActivity::class.java, homeIntent).setup().get()
        assertFalse(home.isFinishing)

        // the next start skips the consent screen
        val again = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(PadGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
