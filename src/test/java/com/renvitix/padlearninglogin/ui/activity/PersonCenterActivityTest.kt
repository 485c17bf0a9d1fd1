package com.renvitix.padlearninglogin.ui.activity

import android.content.Intent
import com.renvitix.padlearninglogin.ui.fragment.PersonInfoFragment
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PersonCenterActivityTest {

    private fun open(selectTabId: Int? = null): PersonCenterActivity {
        val intent = Intent()
        selectTabId?.let { intent.putExtra("selectTabId", it) }
        val activity = Robolectric.buildActivity(PersonCenterActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun opensOnPersonInfoOrOnTheGoldPageWhenAskedFor() {
        val info = open()
        assertTrue(info.supportFragmentManager.findFragmentByTag("PersonInfoFragment") is PersonInfoFragment)

        val gold = open(selectTabId = 1)
        assertTrue(gold.supportFragmentManager.findFragmentByTag("https://web.example/hybrid-web/myGold") is AXXBaseWebFragment)
    }
}
