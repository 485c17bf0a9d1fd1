package com.soldador.routerservice

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.dalnora.AxxBiLogService
import com.renvitix.learning.market.router.PadGuideActivity
import com.soldador.routerservice.common.bi.IAxxBiLogService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brararel.enterApp
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AxxRouterManagerTest {

    @Test
    fun registeredPathsOpenTheirPagesAndServices() {
        val app = enterApp()

        AxxRouterManager.instance.build("/main/PadGuideActivity").withString("from", "test").navigation(app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PadGuideActivity::class.java.name, started.component?.className)
        assertEquals("test", started.getStringExtra("from"))

        assertTrue(AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java) is AxxBiLogService)

        var lost = false
        AxxRouterManager.getInstance().instance.build("/nowhere/Page").navigation(app, object : NavCallback() {
            override fun onLost(postcard: Postcard?) {
                lost = true
            }

            override fun onArrival(postcard: Postcard?) {}
        })
        assertTrue(lost)
    }
}
