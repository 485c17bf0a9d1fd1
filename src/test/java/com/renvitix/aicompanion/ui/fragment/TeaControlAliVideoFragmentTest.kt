package com.renvitix.aicompanion.ui.fragment

import android.content.Intent
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.enterApp
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.GSModuleManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeaControlAliVideoFragmentTest {
    private val backend = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theAiBotPageIsToldWhereInTheLessonTheStudentIs() {
        val app = enterApp(backend)
        // the backend's lesson 9004 is on Aliyun in two parts: the teacher-control player
        val intent = Intent(app, AiStudyMainActivity::class.java)
            .putExtra("courseId", "5002").putExtra("lessonId", "9004").putExtra("lessonNum", "1")
        val activity = Robolectric.buildActivity(AiStudyMainActivity::class.java, intent).setup().get()

        // a student with AI permission: the lesson preloads the bot's page, whose script listens for the player
        idleUntil { (activity.gptFragment as? AXXBaseWebFragment)?.hybridInstanceId != null }
        val page = GSModuleManager.sInstanceMap[(activity.gptFragment as AXXBaseWebFragment).hybridInstanceId]!!
        var status: JSONObject? = null
        page.addEventListener("handGPTChatPlayerStatus") { status = JSONObject(it) }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.contentGroup) is TeaControlAliVideoFragment)

        idleUntil { (status?.optDouble("position") ?: 0.0) >= 3.0 }
        assertEquals(60.0, status!!.getDouble("duration"), 0.0)
        assertEquals("9", status!!.getString("status"))
    }
}
