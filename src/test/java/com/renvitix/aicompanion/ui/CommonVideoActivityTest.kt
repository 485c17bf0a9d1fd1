package com.renvitix.aicompanion.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.renvitix.aicompanion.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonVideoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aHelpVideoAddressPlaysAndAMissingOneClosesThePage() {
        val intent = Intent(app, CommonVideoActivity::class.java).putExtra("videoUrl", "https://video.example/help/login.mp4")
        val playing = Robolectric.buildActivity(CommonVideoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // prepared: the controller shows the video's length
        assertNotEquals("00:00", playing.findViewById<TextView>(R.id.tv_tottime_land).text)
        assertFalse(playing.isFinishing)

        val empty = Robolectric.buildActivity(CommonVideoActivity::class.java, Intent(app, CommonVideoActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
