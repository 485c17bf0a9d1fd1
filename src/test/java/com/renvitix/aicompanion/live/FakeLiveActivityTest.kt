package com.renvitix.aicompanion.live

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.util.FakeLiveHelper
import com.google.gson.JsonParser
import com.renvitix.aicompanion.enterApp
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FakeLiveActivityTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aRecordedLiveLessonOpensWithTheRoomEntryFromInitCkAndLoadsItsVideo() {
        val lesson = backend.seed.getAsJsonArray("courses")[0].asJsonObject.getAsJsonArray("lessons")[0].asJsonObject
        lesson.addProperty("playerType", 2)
        lesson.add("videoFragmentList", JsonParser.parseString("""[{"vid":"vid-9001","duration":600.0,"videoTag":1}]"""))
        val app = enterApp(backend)
        // the lead class lesson the home screen picked, as liveStatus 21 (recorded live) sends it on
        FakeLiveHelper.classId = "8001"; FakeLiveHelper.lessonId = "1"
        FakeLiveHelper.classTypeId = "5001"; FakeLiveHelper.aiLessonId = "9001"; FakeLiveHelper.lessonNum = "1"
        FakeLiveHelper.initCK(21)

        var started: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(FakeLiveActivity::class.java.name, started!!.component?.className)
        assertTrue(started!!.getStringExtra("joinParam")!!.contains("60001"))

        val activity = Robolectric.buildActivity(FakeLiveActivity::class.java, started).setup().get()
        val videos = ViewModelProvider(activity)[AiVideosViewModel::class.java]
        idleUntil { videos.videoIsReady }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.contentGroup) is FakeLiveVideoFragment)
    }
}
