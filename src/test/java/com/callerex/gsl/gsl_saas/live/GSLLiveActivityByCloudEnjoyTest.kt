package com.callerex.gsl.gsl_saas.live

import android.widget.TextView
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.teacherSends
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GSLLiveActivityByCloudEnjoyTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theLiveRoomOpensTheClassAndTheTeachersSignalChangesIt() {
        // the plan's lesson on now opens the cloud-enjoy live screen with the class on
        val activity = enterLesson().get()
        val status = activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)

        // the teacher gives a break: the room's state signal reaches the toolbar
        teacherSends("60001", 2010201, """{"status":3,"roomId":60001}""")
        idleUntil { status.text == "课休中" }
    }
}
