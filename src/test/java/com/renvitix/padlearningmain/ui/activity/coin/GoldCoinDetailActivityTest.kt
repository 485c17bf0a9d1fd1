package com.renvitix.padlearningmain.ui.activity.coin

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.renvitix.padlearningmain.R
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GoldCoinDetailActivityTest {

    @Test
    fun coinsPageGetsTheCountAndBackCloses() {
        val activity = Robolectric.buildActivity(GoldCoinDetailActivity::class.java, Intent().putExtra("coinCount", 37)).setup().get()
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.findFragmentByTag("coinsPage.html") as AXXBaseWebFragment
        assertEquals(37, JSON.parseObject(page.requireArguments().getString("data")).getIntValue("goldTotal"))

        activity.findViewById<View>(R.id.backIv).performClick()
        assertTrue(activity.isFinishing)
    }
}
