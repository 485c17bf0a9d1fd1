package com.renvitix.aicompanion.live

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.airbnb.lottie.LottieAnimationView
import com.brararel.Crashes
import com.brararel.idleUntil
import com.brararel.tap
import com.brararel.util.LoadingDialog
import com.callerex.gsl.gsl_saas.teacherSendsUntil
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.enterApp
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import com.renvitix.padlearningmain.R as HomeR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class FakeLiveActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @get:Rule
    val crashes = Crashes()

    @Test
    fun goingToLearnTheRecordedLiveLessonOnHomesCardOpensItsVideoThatPlaysWithTheTeacher() {
        val app = enterApp(backend) // 小明, granted the live course package
        backend.state.student("20001")!!.endedGuides += "1" // home's first-visit guide seen before
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(XDHomeActivity::class.java).setup().get()

        // the lead-study card lists the class's lessons; lesson 3 (第3讲, the recorded live lesson) is on now
        val lessons = home.findViewById<RecyclerView>(HomeR.id.courseRv)
        idleUntil { (lessons.adapter?.itemCount ?: 0) == 4 }
        lessons.scrollToPosition(2)
        idleUntil { lessons.findViewHolderForAdapterPosition(2) != null }
        val lesson3 = lessons.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("去学习", lesson3.findViewById<android.widget.TextView>(HomeR.id.btnTv).text.toString())
        lesson3.findViewById<View>(HomeR.id.btnSl).tap()

        // the backend answers the lesson's group with liveStatus 21: the group's list, initCk, the AI live class
        var started: Intent? = null
        idleUntil { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == FakeLiveActivity::class.java.name }?.also { started = it } != null }
        assertTrue(started!!.getStringExtra("joinParam")!!.contains("\"roomId\":60012"))
        // the loading shown over home while the card's lesson is fetched closes with initCk's answer
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().none { it.isShowing })

        val activity = Robolectric.buildActivity(FakeLiveActivity::class.java, started).setup().get()
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]
        idleUntil { videos.videoIsReady }
        // the player's licence file (assets/encryptedApp.dat) is not there: the class logs it and goes on
        crashes.assertNone()
        val player = activity.supportFragmentManager.findFragmentById(R.id.contentGroup) as FakeLiveVideoFragment
        val video = player.requireView().findViewById<AxxMutiVideoPlayer>(R.id.mutiVideoView)
        assertEquals("vid-9003", video.currentVid)
        // the teacher's player plays from 2 s: the student's follows
        teacherSendsUntil("60012", 2070104, """{"position":2.0,"status":1}""") { video.isPlaying() }
        // shown in a view of real size: the lesson's screen holds the player beside the panel, not an 8dp box or a strip
        assertTrue("${video.width} x ${video.height}", video.isShown && video.width > 640 && video.height > 600)
        // the teacher switches to after-class: the transition shows its animation
        val trans = activity.findViewById<View>(R.id.liveTransView)
        val anim = trans.findViewById<LottieAnimationView>(R.id.lottieView)
        teacherSendsUntil("60012", 2010304, """{"segmentStatus":31}""") {
            trans.findViewById<TextView>(R.id.tipsTv3).text.toString() == "领学老师马上就来，准备好你的课堂笔记" && anim.composition != null
        }
        assertTrue(anim.isShown)
    }
}
