package com.callerex.gsl.gsl_saas.live

import android.content.Intent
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

    /** Runs the router on the room of [mode] and opens the screen it chose; waits until it shows the class on. */
    private fun <T : GSLLiveActivityByCloudEnjoy> opens(router: Intent, mode: Int, type: Class<T>) {
        LiveEntry.room("60001").addProperty("mode", mode)
        val intent = LiveEntry.route(router)
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent).setup()
        val status = controller.get().findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
        GslBackend.await { status.text == "上课中" }
        controller.pause().stop().destroy()
        // the class logs out of the room on its way out; the next entry starts once that is answered
        val until = System.currentTimeMillis() + 1_000
        GslBackend.await { System.currentTimeMillis() > until }
    }

    @Test
    fun aRoomBeforeCloudEnjoyOpensTheSmallClassOrTheOneToOneSeatClassByItsType() {
        LiveEntry.init()
        val router = LiveEntry.start(LiveEntry.params("1"))
        LiveEntry.room("60001").addProperty("version", "4.2.0")
        opens(router, 2, GSLLiveActivity::class.java)
        opens(router, 401, GSLLive1V1NewActivity::class.java)
    }
}
