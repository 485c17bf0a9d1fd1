package com.callerex.gsl.gsl_saas.live

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.tap
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.teacherSends
import org.junit.After
import org.junit.Assert.assertEquals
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
        // a face from the face list goes with the text
        val faces = input.contentView.findViewById<RecyclerView>(R.id.gvFaces)
        idleUntil { faces.findViewHolderForAdapterPosition(0) != null }
        faces.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivItemFace).performClick()
        input.contentView.findViewById<View>(R.id.vSendMsg).performClick()

        // the message goes to the room, and the input window closes
        idleUntil { BackendServer.backend!!.broker.sentTo("60001", start).any { it.content.contains("老师好") } }
        assertFalse(input.isShowing)

        // the chat list shows it, its face as the face's picture (its row as the list binds it)
        @Suppress("UNCHECKED_CAST")
        val chat = activity.findViewById<GSLIMView>(R.id.im_view).findViewById<RecyclerView>(R.id.recycler_chat).adapter
            as RecyclerView.Adapter<RecyclerView.ViewHolder>
        idleUntil { chat.itemCount > 0 }
        val row = chat.createViewHolder(FrameLayout(activity), chat.getItemViewType(0)).also { chat.bindViewHolder(it, 0) }
        val shown = row.itemView.findViewById<TextView>(R.id.tv_content).text as Spanned
        assertTrue(shown.toString(), shown.contains("老师好"))
        assertEquals(shown.toString(), 1, shown.getSpans(0, shown.length, ImageSpan::class.java).size)
    }
}
