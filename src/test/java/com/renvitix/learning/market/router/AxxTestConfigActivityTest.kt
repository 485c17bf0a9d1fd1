package com.renvitix.learning.market.router

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brararel.enterApp
import com.brararel.tap
import com.renvitix.learning.market.R
import com.renvitix.padlearninglogin.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AxxTestConfigActivityTest {

    @Test
    fun customSnIsAskedForThenLeadsToLoginAndIsKept() {
        val app = enterApp()
        val screen = Robolectric.buildActivity(AxxTestConfigActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btn1).tap()
        assertEquals("请输入sn", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.brararel.R.id.tvContent)?.text?.toString())
        assertFalse(screen.isFinishing)

        screen.findViewById<EditText>(R.id.etInput).setText("SN-TEST-0042")
        screen.findViewById<View>(R.id.btn1).tap()
        // nobody has signed in: the login screen
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)

        val again = Robolectric.buildActivity(AxxTestConfigActivity::class.java).setup().get()
        assertEquals("SN-TEST-0042", again.findViewById<EditText>(R.id.etInput).text.toString())
    }
}
