package com.renvitix.aicompanion.ui

import android.content.Intent
import backend.BackendServer
import com.brararel.base.STBaseApplication
import com.brararel.configureAsApp
import com.brararel.idleUntil
import com.brararel.signIn
import com.renvitix.aicompanion.AiTestApp
import com.renvitix.aicompanion.R
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = AiTestApp::class)
class CommonAliVideoActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aVideoIdIsPlayedWithTheTokenTheBackendGives() {
        val app = RuntimeEnvironment.getApplication()
        configureAsApp(app as STBaseApplication)
        signIn(backend)
        val intent = Intent(app, CommonAliVideoActivity::class.java).putExtra("videoUrl", "vid-9001")
        val activity = Robolectric.buildActivity(CommonAliVideoActivity::class.java, intent).setup().get()
        val player = activity.findViewById<AxxMutiVideoPlayer>(R.id.mutiVideoView)

        idleUntil { player.isPlaying() }
        assertEquals("vid-9001", player.currentVid)
    }
}
