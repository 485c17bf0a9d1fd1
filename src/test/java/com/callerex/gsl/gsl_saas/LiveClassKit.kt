package com.callerex.gsl.gsl_saas

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.Backend
import backend.BackendServer
import com.brararel.idleUntil
import com.brararel.signIn
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gslsaascore.LiveEntry
import com.renvitix.learning.market.App
import com.brararel.tap
import com.renvitix.padlearningmain.ui.activity.LeadStudyPlanDetailActivity
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The stand-in backend, the app entered as after the privacy consent, and 小明 (20001) signed in. */
internal fun signedInApp(): Backend {
    val backend = BackendServer.start()
    (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
    signIn(backend)
    return backend
}

/**
 * The room's teacher (t1001, client id teacher-[roomId], as the teacher's client) sends signal [type] with [body]
 * to room [roomId] through the backend's broker.
 */
internal fun teacherSends(roomId: String, type: Int, body: String) {
    val broker = BackendServer.backend!!.broker
    val password = broker.grant("t1001", roomId, "teacher-pw")
    val msg = """{"user":{"id":"t1001","name":"张老师","role":11},"target":{"roomId":$roomId,"msgScope":1},""" +
        """"code":"t1001_${System.nanoTime()}","sendTime":${System.currentTimeMillis()},"body":$body}"""
    MqttClient(broker.url, "teacher-$roomId", MemoryPersistence()).apply {
        connect(MqttConnectOptions().apply { userName = "t1001"; this.password = password.toCharArray() })
        publish(broker.roomTopic(roomId), "$type|$msg".toByteArray(), 1, false)
        disconnect()
        close()
    }
}

/** [teacherSends], again each second until [arrived] holds: the student's client subscribes only after it connects. */
internal fun teacherSendsUntil(roomId: String, type: Int, body: String, arrived: () -> Boolean) {
    var next = 0L
    idleUntil {
        if (System.currentTimeMillis() >= next) teacherSends(roomId, type, body).also { next = System.currentTimeMillis() + 1000 }
        arrived()
    }
}

internal fun webViews(v: View): List<WebView> = when (v) {
    is WebView -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
    else -> emptyList()
}

/**
 * 小明 enters the lead-study lesson on now from its plan (the plan's "去学习"): lesson 1 (room 60001), or the lesson of
 * tab [tab] (0-based) once tapped; returns the live screen the router opens, once the class is on.
 */
internal fun enterLesson(tab: Int = 0): ActivityController<GSLLiveActivityByCloudEnjoy> {
    signedInApp()
    LiveEntry.init()
    val plan = Robolectric.buildActivity(LeadStudyPlanDetailActivity::class.java, Intent().putExtra("classId", "8001")).setup().get()
    if (tab > 0) {
        idleUntil { plan.binding.tabRv.findViewHolderForAdapterPosition(tab) != null }
        plan.binding.tabRv.findViewHolderForAdapterPosition(tab)!!.itemView.tap()
    }
    idleUntil { plan.binding.studyStatusTv.text.toString() == "去学习" }
    plan.binding.studyStatusSl.tap()
    val app = RuntimeEnvironment.getApplication()
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    return classOn(LiveEntry.route(shadowOf(app).nextStartedActivity))
}

private fun classOn(live: Intent): ActivityController<GSLLiveActivityByCloudEnjoy> {
    val screen = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java, live).setup()
    val status = screen.get().findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).findViewById<TextView>(R.id.tv_network_quality)
    idleUntil { status.text == "上课中" }
    return screen
}
