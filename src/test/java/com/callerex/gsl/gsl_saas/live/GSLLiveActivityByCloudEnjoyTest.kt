package com.callerex.gsl.gsl_saas.live

import android.widget.TextView
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.ms.teacherSends
import com.callerex.gsl.gslsaascore.LiveEntry
import com.renvitix.learning.market.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class GSLLiveActivityByCloudEnjoyTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theLiveRoomOpensTheClassAndTheTeachersSignalChangesIt() {
        LiveEntry.init()
        val intent = LiveEntry.route(LiveEntry.start(LiveEntry.params("1")))
        assertEquals(GSLLiveActivityByCloudEnjoy::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java, intent).setup().get()
        val status = activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
        GslBackend.await { status.text == "上课中" }

        // the teacher gives a break: the room's state signal reaches the toolbar
        teacherSends("60001", 2010201, """{"status":3,"roomId":60001}""")
        GslBackend.await { status.text == "课休中" }
    }
}
