package com.renvitix.aicompanion.ui

import android.content.Intent
import android.os.Looper
import com.easefun.polyvsdk.video.PolyvVideoView
import com.renvitix.aicompanion.AiTestApp
import com.renvitix.aicompanion.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AiTestApp::class)
class CommonVideoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aHelpVideoAddressPlaysAndAMissingOneClosesThePage() {
        val intent = Intent(app, CommonVideoActivity::class.java).putExtra("videoUrl", "https://video.example/help/login.mp4")
        val playing = Robolectric.buildActivity(CommonVideoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val video = playing.findViewById<PolyvVideoView>(R.id.videoView)
        assertTrue(video.isPlaying)
        assertFalse(playing.isFinishing)

        val empty = Robolectric.buildActivity(CommonVideoActivity::class.java, Intent(app, CommonVideoActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
