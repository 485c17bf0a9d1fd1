package com.callerex.gsl.saas.playback

import android.view.View
import backend.BackendServer
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.saas.playback.view.GslSaasPlaybackStuContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GslSaasPlayback1V6ActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun anEndedSmallClassRoomPlaysTheTeacherAndReplaysChatAndStudentsAtTheirTimes() {
        // room 60009: a small class (4.2.0) that is over, recorded as playback 1.1
        val intent = LiveEntry.typed("60009", "L60009")
        assertEquals(GslSaasPlayback1V6Activity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(GslSaasPlayback1V6Activity::class.java, intent).setup()
        val activity = screen.get()
        GslBackend.await(20_000) { activity.findViewById<View>(R.id.v_loading_mask) == null }
        val camera = activity.findViewById<GslVideoView>(R.id.vice_texture)
        assertTrue(camera.isPlaying)
        assertEquals("60009-main.mp4", camera.file())
        assertEquals("60009-aux.mp4", activity.findViewById<GslVideoView>(R.id.main_texture).file())
        // the teacher's chat message comes at 1 s, the student's camera joins the row of students at 3 s
        val chat = activity.findViewById<GSLIMView>(R.id.v_im)
        val students = activity.findViewById<GslSaasPlaybackStuContainer>(R.id.gslStuContainer)
        assertEquals(emptyList<String>(), chat.texts())
        playOn(1_500)
        assertEquals(listOf("同学们好"), chat.texts())
        assertEquals(0, students.childCount)
        playOn(2_000)
        assertEquals("60009-stu.mp4", students.get("20001")?.file())
        // leaving the screen lets go of the player, the timeline and the signal link
        screen.pause().stop().destroy()
        assertEquals(null, camera.url)
    }
}
