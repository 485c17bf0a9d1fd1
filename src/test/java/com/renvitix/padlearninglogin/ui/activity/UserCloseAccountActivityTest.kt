package com.renvitix.padlearninglogin.ui.activity

import android.view.View
import com.renvitix.padlearninglogin.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserCloseAccountActivityTest {

    @Test
    fun confirmButtonUnlocksOnlyAfterTheThreeSecondCountdown() {
        val activity = Robolectric.buildActivity(UserCloseAccountActivity::class.java).setup().get()
        val button = activity.findViewById<View>(R.id.btnSl)
        assertFalse(button.isEnabled)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse(button.isEnabled)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(button.isEnabled)
    }
}
