package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.answerPermissionRequest
import com.brararel.idleUntil
import com.brararel.platformPermissionGroups
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.signedInBackend
import com.renvitix.padlearningmain.withText
import com.brararel.tap
import com.renvitix.padlearningmain.widget.XssComplianceDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WordCoursesDetailActivityTest {

    private val LIVE_REASON = "为了更好的直播体验，我们需要访问您的以下权限。您可以随时在设置中更改这些权限，您的数据将仅用于本应用内。"

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun lessonsShowTheirStateAndTheLessonOnNowAsksForTheNoticeFirstThenEntersItsRoom() {
        signedInBackend()
        val word = Robolectric.buildActivity(WordCoursesDetailActivity::class.java, Intent().putExtra("classId", "9101")).setup().get()
        val list = word.findViewById<RecyclerView>(R.id.coursesLectureRecyclerView)
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals("陈老师 | 共3讲", word.findViewById<TextView>(R.id.teacherName).text.toString())
        // each row as the list binds it
        val adapter = list.adapter!!
        fun row(i: Int): View = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        assertEquals("已结束", row(0).findViewById<TextView>(R.id.tipsTv).text.toString())
        assertEquals("未开课", row(2).findViewById<TextView>(R.id.tipsTv).text.toString())
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.studyReportSl).visibility)

        // the class's compliance notice has not been confirmed yet: entering asks for it
        row(1).findViewById<View>(R.id.studyReportSl).tap()
        idleUntil { word.supportFragmentManager.fragments.any { it is XssComplianceDialogFragment } }
        // tick its box, then 确定: the lesson asks for its permissions, giving its reason first (listing the device's groups)
        platformPermissionGroups(word.application)
        val notice = word.supportFragmentManager.fragments.first { it is XssComplianceDialogFragment }.requireView()
        notice.findViewById<View>(R.id.checkIv).tap()
        notice.findViewById<View>(R.id.btnConfim).tap()
        idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.withText(LIVE_REASON)?.isNotEmpty() == true }

        // the reason's 确定, and the system grants the request: initCk enters the lesson's room (60014) through the router
        ShadowDialog.getLatestDialog().window!!.decorView.withText("确定").single().tap()
        answerPermissionRequest(word, shadowOf(word).lastRequestedPermission, grant = true)
        val router = GslBackend.opened(GslRouterActivity::class.java)
        assertEquals("60014", (router.getSerializableExtra(GsLiveManager.LIVEPARAMS) as LiveParams).roomId)
        // and the router opens the room's live class
        assertEquals(GSLLiveActivityByCloudEnjoy::class.java.name, LiveEntry.route(router).component?.className)
    }
}
