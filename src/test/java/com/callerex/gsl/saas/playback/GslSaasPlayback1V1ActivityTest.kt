package com.callerex.gsl.saas.playback

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gslsaascore.LiveEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The texts of the chat's messages, as its list shows them. */
internal fun GSLIMView.texts(): List<String> {
    @Suppress("UNCHECKED_CAST")
    val adapter = mRecyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { i ->
        val holder = adapter.createViewHolder(mRecyclerView, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        holder.itemView.findViewById<TextView>(R.id.tv_content).text.toString()
    }
}

internal fun GslVideoView.file() = url?.substringAfterLast('/')

/** Lets the playback's clock run on by [ms]: the player moves on and the timeline replays what falls in between. */
internal fun playOn(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class GslSaasPlayback1V1ActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun anEndedOneToOneSeatRoomPlaysTheTeacherAndReplaysChatAndStudentAtTheirTimes() {
        // room 60008: a one-to-one seat class (4.2.0) that is over, recorded as playback 1.1
        val intent = LiveEntry.typed("60008", "L60008")
        assertEquals(GslSaasPlayback1V1Activity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(GslSaasPlayback1V1Activity::class.java, intent).setup()
        val activity = screen.get()
        GslBackend.await(20_000) { activity.findViewById<View>(R.id.v_loading_mask) == null }
        // the teacher's camera plays in the small view, the shared screen in the big one
        val camera = activity.findViewById<GslVideoView>(R.id.vice_texture)
        assertTrue(camera.isPlaying)
        assertEquals("60008-main.mp4", camera.file())
        assertEquals("60008-aux.mp4", activity.findViewById<GslVideoView>(R.id.main_texture).file())
        // the teacher's chat message comes at 1 s, the student's camera at 3 s
        val chat = activity.findViewById<LinearLayout>(R.id.imContainer).getChildAt(0) as GSLIMView
        val studentMuted = activity.findViewById<View>(R.id.stu_mute)
        assertEquals(emptyList<String>(), chat.texts())
        playOn(1_500)
        assertEquals(listOf("同学们好"), chat.texts())
        assertEquals(View.VISIBLE, studentMuted.visibility)
        playOn(2_000)
        assertEquals(View.GONE, studentMuted.visibility)
        assertEquals("60008-stu.mp4", activity.findViewById<GslVideoView>(R.id.stu_texture).file())
        // leaving the screen lets go of the player, the timeline and the signal link
        screen.pause().stop().destroy()
        assertEquals(null, camera.url)
    }
}
