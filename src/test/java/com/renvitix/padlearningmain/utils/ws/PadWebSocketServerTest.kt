package com.renvitix.padlearningmain.utils.ws

import android.content.Intent
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.signIn
import com.google.gson.JsonParser
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import com.renvitix.learning.market.App
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PadWebSocketServerTest {

    @After
    fun stop() {
        PadWebSocketServer.close()
        BackendServer.stop()
    }

    /** Home logs the pad in on its socket; the teacher's control (a lesson sent to the class) opens that AI lesson. */
    @Test
    fun homesSocketOpensTheLessonTheTeachersControlSends() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        val home = Robolectric.buildActivity(XDHomeActivity::class.java).setup().get()
        idleUntil { backend.ws.sockets.isNotEmpty() }

        backend.ws.teacherControl("20001", JsonParser.parseString(
            """{"flag":1,"actionType":7,"classTypeId":5001,"aiLessonId":9001,"sceneId":2,"parts":[1,2]}""").asJsonObject)
        var lesson: Intent? = null
        idleUntil {
            lesson = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == AiStudyMainActivity::class.java.name }
            lesson != null
        }
        assertEquals("5001/9001/2", "${lesson!!.getStringExtra("courseId")}/${lesson!!.getStringExtra("lessonId")}/${lesson!!.getIntExtra("scene", -1)}")
    }
}
