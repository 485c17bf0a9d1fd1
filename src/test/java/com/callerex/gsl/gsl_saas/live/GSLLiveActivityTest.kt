package com.callerex.gsl.gsl_saas.live

import android.widget.TextView
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gslsaascore.LiveEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GSLLiveActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    /** Types room [roomId] into home's test entry and opens the screen the router chose; waits until it shows the class on. */
    private fun <T : GSLLiveActivityByCloudEnjoy> opens(roomId: String, type: Class<T>) {
        val intent = LiveEntry.typed(roomId, "L$roomId")
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent).setup()
        val status = controller.get().findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
        GslBackend.await { status.text == "上课中" }
        controller.pause().stop().destroy()
        // the class logs out of the room on its way out, and the SDK takes the next entry 5 s after the last one
        val until = System.currentTimeMillis() + 5_000
        GslBackend.await { System.currentTimeMillis() > until }
    }

    @Test
    fun aRoomBeforeCloudEnjoyOpensTheSmallClassOrTheOneToOneSeatClassByItsType() {
        opens("60003", GSLLiveActivity::class.java)
        opens("60004", GSLLive1V1NewActivity::class.java)
    }
}
