package com.callerex.gsl

import android.content.Intent
import android.os.Looper
import backend.Backend
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.signIn
import com.brararel.util.FakeLiveHelper
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.manager.room.GslRoomEventHandler
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import com.renvitix.aicompanion.live.FakeLiveActivity
import com.renvitix.padlearningmain.ui.activity.LeadStudyPlanDetailActivity
import com.renvitix.padlearningmain.ui.activity.LiveGroupUserInfoHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live-class SDK against the stand-in backend: a seeded student's way into a live room, as the app takes it. */
object GslBackend {

    /** Runs the main looper until done() holds (the SDK answers on the main thread). */
    fun await(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The backend a test started, or a new one. */
    fun backend(): Backend = BackendServer.backend ?: BackendServer.start()

    /**
     * The signed-in student on the lead-study plan of lesson [lessonId]'s class, with FakeLiveHelper holding the lesson
     * as LiveEnterAction leaves it before it asks for the lesson's group: the app entered after consent.
     */
    fun onPlanPage(lessonId: String, studentId: String = "20001"): LeadStudyPlanDetailActivity {
        val backend = backend()
        enterApp()
        signIn(backend, studentId = studentId)
        val room = backend.seed.getAsJsonArray("liveRooms").map { it.asJsonObject }.first { it["lessonId"]?.asString == lessonId }
        val plan = Robolectric.buildActivity(LeadStudyPlanDetailActivity::class.java, Intent().putExtra("classId", room["classId"].asString))
            .setup().get()
        FakeLiveHelper.classTypeId = room["classTypeId"].asString
        FakeLiveHelper.lessonId = lessonId
        FakeLiveHelper.lessonName = room["lessonName"].asString
        FakeLiveHelper.classId = room["classId"].asString
        return plan
    }

    /** The next screen the app opens of [screen], past others it opened before. */
    fun opened(screen: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var found: Intent? = null
        await {
            generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == screen.name }?.let { found = it }
            found != null
        }
        return found!!
    }

    /**
     * The room login of the lead class's recorded live lesson (lesson 3, room 60012) as the AI live class gets it from
     * its plan: the lesson's group (the backend answers liveStatus 21), the group's list, then initCk, whose answer points
     * the SDK at the room's API host and hands FakeLiveActivity the login.
     */
    fun entry(): GslRoomLoginParam {
        val plan = onPlanPage("3")
        FakeLiveHelper.getGroupUserInfo(LiveGroupUserInfoHandler(plan))
        return parse(opened(FakeLiveActivity::class.java).getStringExtra("joinParam")!!, GslRoomLoginParam::class)
    }

    /** [entry], then the room login through GslRoomManager until the room is initialized. */
    fun enter(): GslRoomLoginParam {
        val param = entry()
        val events = mutableListOf<String>()
        GslRoomManager.getInstance().registerRoomEventHandler(object : GslRoomEventHandler() {
            override fun onInitialized() {
                events += "initialized"
            }

            override fun onError(error: GslException?) {
                events += "error ${error?.message}"
            }
        })
        GslRoomManager.getInstance().login(param)
        await { events.isNotEmpty() }
        check(events == listOf("initialized")) { events.toString() }
        return param
    }
}
