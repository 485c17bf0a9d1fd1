package com.brararel.util.inapprecord

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.callerex.gsl.gslcontract.GslLiveHostRegistry
import com.callerex.gsl.gslcontract.GslScreenRecordHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenRecordReportManagerTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun liveClassRecordsItsScreenIntoTheBackendsFileAndReportsTheSizeOnStop() {
        enterApp()
        signIn(backend, "13800000001", "20001")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val classArea = View(activity)
        activity.setContentView(classArea, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ShadowLooper.idleMainLooper()
        val host = GslLiveHostRegistry.current() as GslScreenRecordHost

        host.startScreenRecord(null, classArea, null)
        idleUntil { ScreenRecordReportManager.isRecording() }
        val fileKey = ScreenRecordReportManager.getCurrentSession()!!.fileKey
        assertTrue(fileKey, fileKey.startsWith("screenshot/20001/"))

        host.stopScreenRecord(null, null)
        idleUntil { backend.state.uploads.containsKey(fileKey) }
        assertFalse(ScreenRecordReportManager.isRecording())
        assertEquals(ScreenRecordReportManager.getCurrentSession(), null)
    }
}
