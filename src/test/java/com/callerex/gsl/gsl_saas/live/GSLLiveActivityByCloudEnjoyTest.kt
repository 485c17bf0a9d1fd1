package com.callerex.gsl.gsl_saas.live

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.tap
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.teacherSends
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class GSLLiveActivityByCloudEnjoyTest {

    private var screen: ActivityController<GSLLiveActivityByCloudEnjoy>? = null

    /** The screen leaves the room, so that the next test enters afresh. */
    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        BackendServer.stop()
    }

    @Test
    fun theLiveRoomOpensTheClassAndTheTeachersSignalChangesIt() {
        // the plan's lesson on now opens the cloud-enjoy live screen with the class on
        val activity = enterLesson().also { screen = it }.get()
        val status = activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)

        // the teacher gives a break: the room's state signal reaches the toolbar
        teacherSends("60001", 2010201, """{"status":3,"roomId":60001}""")
        idleUntil { status.text == "课休中" }
    }

    @Test
    fun theChatInputOpensAndSendsTheStudentsMessageToTheRoom() {
        val activity = enterLesson().also { screen = it }.get()
        val start = System.currentTimeMillis()

        // the chat field opens the input window with its text field, face list and send button
        activity.findViewById<TextView>(R.id.im_input_tv).tap()
        val input = UIController.mInputSoftWindow!!
        assertTrue(input.isShowing)
        input.contentView.findViewById<View>(R.id.vFaces).performClick()
        input.contentView.findViewById<EditText>(R.id.etSaySomePop).setText("老师好")
        input.contentView.findViewById<View>(R.id.vSendMsg).performClick()

        // the message goes to the room, and the input window closes
        idleUntil { BackendServer.backend!!.broker.sentTo("60001", start).any { it.content.contains("老师好") } }
        assertFalse(input.isShowing)
    }
}
