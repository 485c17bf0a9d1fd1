package com.brararel.util.inapprecord

import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gsl_saas.webViews
import com.callerex.gsl.gslsaascore.LiveEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenRecordReportManagerTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theTeacherHasTheWordPracticeRecordedIntoTheBackendsFileWhichIsReportedOnStop() {
        LiveEntry.init()
        val activity = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java,
            LiveEntry.route(LiveEntry.start(LiveEntry.params("1")))).setup().visible().get()
        val status = activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
        GslBackend.await { status.text == "上课中" }
        teacherSends("60001", 2090101, """{"wordId":"w1"}""")
        GslBackend.await { webViews(activity.findViewById<ViewGroup>(R.id.xssContainer)).any { shadowOf(it).lastLoadedUrl != null } }

        // the teacher asks for the students' screens: the app records the practice area
        teacherSends("60001", 2090107, "{}")
        GslBackend.await { ScreenRecordReportManager.isRecording() }
        val fileKey = ScreenRecordReportManager.getCurrentSession()!!.fileKey
        assertTrue(fileKey, fileKey.startsWith("screenshot/20001/"))

        teacherSends("60001", 2090108, "{}")
        GslBackend.await { GslBackend.backend().state.uploads.containsKey(fileKey) }
        GslBackend.await { !ScreenRecordReportManager.isRecording() }
        assertEquals(null, ScreenRecordReportManager.getCurrentSession())
    }
}
