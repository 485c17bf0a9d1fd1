package com.callerex.gsl.gsl_saas.live

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.callerex.gsl.gsl_saas.R
import com.easefun.polyvsdk.video.PolyvVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GSLTestActivityTest {

    @Test
    fun theTestScreenPlaysItsPolyvVideo() {
        val activity = Robolectric.buildActivity(GSLTestActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val video = activity.findViewById<PolyvVideoView>(R.id.video_view)
        assertEquals("616e4a986b42e48687d3b9395ca6f6e2_6", video.vid)
        assertTrue(video.isPlaying)
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.pro_bar).visibility)
    }
}
