package com.callerex.gaosil.recordplayer.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gaosil.recordplayer.R
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.LiveEntry
import org.junit.After
import com.callerex.gsl.gslsaascore.player.record.GslRecordPlayerActivity
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The legacy record player (the router's record screen): the web player page gets the record's data source, hands back the
 * record (the test stands in for the page's script), and its time then drives the native videos and the chat.
 */
@RunWith(RobolectricTestRunner::class)
class GslHybridPlayViewTest {

    private val record = """{"liveRecordList":[{"optType":1,"mqttTime":1000},{"optType":1,"mqttTime":2000},
        {"optType":2,"mqttTime":2500},{"optType":3,"mqttTime":62000}],
        "mediaList":{"t1":[{"time":2000,"role":"teacher","streamType":"main","videos":[{"duration":60,"endTime":62000,"url":"http://localhost/t1.mp4"}]}],
                     "s1":[{"time":2000,"role":"student","streamType":"main","videos":[{"duration":30,"endTime":32000,"url":"http://localhost/s1.mp4"}]}]},
        "imMsg":[{"code":"m1","sendTime":6000,"content":{"userRole":"teacher","userName":"Ms Li","message":"welcome","userFlag":"t1"}}]}"""

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theRecordOfTheWebPlayerDrivesTheVideosAndTheChat() {
        // an old small-class room that is over: the router opens its record
        val intent = LiveEntry.typed("60007", "760007")
        assertEquals(GslRecordPlayerActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(GslRecordPlayerActivity::class.java, intent).setup().get()
        val playView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as GslHybridPlayView

        assertEquals("小班课回放（旧版）", activity.findViewById<TextView>(R.id.tv_room_info).text.toString())
        val web = activity.findViewById<LinearLayout>(R.id.webContainer).getChildAt(0) as WebView
        val page = shadowOf(web)
        val source = intent.getSerializableExtra(GslRouterActivity.RECORD_PLAYER_PARAMS) as GslHybridDataSource
        assertEquals("${GslBackend.backend().url}gsl/legacy/player.html?appId=10001&token=${source.token}&userFlag=20001&roomId=60007&liveId=760007&role=student",
            page.lastLoadedUrl)
        val android = page.getJavascriptInterface("android")
        fun call(name: String, type: Class<*>, arg: Any) =
            android.javaClass.getMethod(name, type).apply { isAccessible = true }.invoke(android, arg)

        call("onWebPrepared", String::class.java, record)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(playView.isPlaying)
        assertEquals(60000L, playView.duration)
        assertEquals("javascript:play()", page.lastEvaluatedJavascript)

        call("onTimeChanged", Long::class.javaPrimitiveType!!, 5000L)
        shadowOf(Looper.getMainLooper()).idle()
        val teacher = activity.findViewById<GslVideoView>(R.id.teaVideoView)
        val student = activity.findViewById<LinearLayout>(R.id.ll_video_stu).getChildAt(0) as GslVideoView
        assertEquals(listOf("http://localhost/t1.mp4", "http://localhost/s1.mp4"), listOf(teacher.url, student.url))
        assertTrue(teacher.isPlaying && student.visibility == View.VISIBLE)
        val chat = activity.findViewById<View>(R.id.v_chat)
        chat.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chat.layout(0, 0, 400, 400)
        assertTrue(texts(chat).contains("welcome"))

        // a seek to where the student has no video: the student's video stops and goes at once
        playView.seekTo(40000L)
        assertEquals(View.GONE, student.visibility)
        assertTrue(!student.isPlaying && teacher.isPlaying)

        call("onTimeChanged", Long::class.javaPrimitiveType!!, 40000L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, student.visibility)
        assertEquals(40000L, playView.currentPosition)
    }
}
