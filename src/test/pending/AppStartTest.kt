package com.renvitix.learning.market

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.renvitix.learning.market.router.LauncherActivity
import com.renvitix.learning.market.router.PadGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.soldador.routerservice.resetRouterInit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun consentLeadsToTheGuideAndTheGuideToLogin() {
        val app = RuntimeEnvironment.getApplication()
        // ARouter may still hold an earlier test's application: initialise it again with this one
        resetRouterInit()
        SDKConfig.with(app).initArouter()
        assertTrue(app is App)
        // a fresh install: the consent screen is shown and nothing past it has been set up
        assertTrue(SPUtils.getInstance().getBoolean("isFirstEnterApp", true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        tap(launcher.findViewById(R.id.yesBtn))

        assertFalse(SPUtils.getInstance().getBoolean("isFirstEnterApp", true))
        assertEquals("com.renvitix.learning.market", STBaseConstants.applicationId)
        assertTrue(launcher.isFinishing)
        val guideIntent = shadowOf(app).nextStartedActivity
        assertEquals(PadGuideActivity::class.java.name, guideIntent.component?.className)

        // nobody has logged in: the guide goes on to the login page
        val guide = Robolectric.buildActivity(PadGuideActivity::class.java, guideIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PadGuideActivity.GUIDE_TIME + 100))
        assertEquals("com.renvitix.padlearninglogin.LoginActivity", shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(guide.isFinishing)

        // the next start skips the consent screen
        val again = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(PadGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
