package com.callerex.gsl.gslsaascore

import backend.BackendServer
import com.brararel.util.getCurrentActivity
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GsLiveManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aSecondEntryWithinFiveSecondsOpensNothing() {
        LiveEntry.init()
        val params = LiveEntry.params("1")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val plan = getCurrentActivity()!!

        GsLiveManager.getInstance().start(plan, params)
        assertNull(app.peekNextStartedActivity())
        assertEquals("请勿频繁进房，5秒后再试", ShadowToast.getTextOfLatestToast())

        Thread.sleep(5_100) // the window is timed by the wall clock
        GsLiveManager.getInstance().start(plan, params)
        val again = GslBackend.opened(GslRouterActivity::class.java).getSerializableExtra(GsLiveManager.LIVEPARAMS) as LiveParams
        assertEquals("60001", again.roomId)
    }
}
