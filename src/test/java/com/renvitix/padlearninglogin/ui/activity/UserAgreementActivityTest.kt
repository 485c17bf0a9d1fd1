package com.renvitix.padlearninglogin.ui.activity

import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UserAgreementActivityTest {

    @Test
    fun showsTheProtocolPageOnce() {
        val activity = Robolectric.buildActivity(UserAgreementActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<AXXBaseWebFragment>().size)
    }
}
