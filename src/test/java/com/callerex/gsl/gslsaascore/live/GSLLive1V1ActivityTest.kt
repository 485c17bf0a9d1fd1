package com.callerex.gsl.gslsaascore.live

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gslsaascore.LiveEntry
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.view.GSLChatView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.EditText
import com.callerex.gsl.gslsaascore.live.skin.MediaToolBar
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GSLLive1V1ActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun anOldOneToOneRoomOpensTheLegacyClassThatItsSignalPageDrives() {
        val intent = LiveEntry.typed("60006", "760006")
        assertEquals(GSLLive1V1Activity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(GSLLive1V1Activity::class.java, intent).setup().get()
        assertEquals("房间号 | 60006", activity.findViewById<TextView>(R.id.tv_room_info).text.toString())
        val web = activity.findViewById<FrameLayout>(R.id.container_web).getChildAt(0) as WebView
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, listOf("userFlag=20001", "roomId=60006", "liveId=760006", "role=student").all { url.contains(it) })
        val page = LiveEntry.signalPage(web)
        page.message("""{"parentType":9999,"subType":"CONNECT_SUCCESS"}""")
        page.message("""{"parentType":1,"subType":"TEXT","content":"{\"userFlag\":\"t1001\",\"userName\":\"张老师\",\"userRole\":\"teacher\",\"message\":\"上课啦\"}"}""")
        val chat = activity.findViewById<GSLChatView>(R.id.recycler_chat)
        GslBackend.await { chat.adapter!!.itemCount == 1 }

        // the student answers in the chat: shown at once, and sent through the signal page
        activity.findViewById<MediaToolBar>(R.id.mediaToolBar).findViewById<View>(R.id.ivInput).performClick()
        val input = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        input.findViewById<EditText>(R.id.etSaySomePop).setText("老师好")
        input.findViewById<View>(R.id.vSendMsg).performClick()
        GslBackend.await { chat.adapter!!.itemCount == 2 }
        val sent = JSONObject(shadowOf(web).lastEvaluatedJavascript.removePrefix("javascript:message(").removeSuffix(")"))
        assertEquals(listOf(1, "TEXT"), listOf(sent.getInt("parentType"), sent.getString("subType")))
        assertTrue(sent.toString(), sent.get("content").toString().contains("老师好"))

        // the teacher calls a break: the rest mask shows and hides itself after a while
        page.message("""{"parentType":4,"subType":"LIVE_SUSPEND","content":"{}"}""")
        GslBackend.await { activity.findViewById<View>(R.id.layout_live_state_mask)?.visibility == View.VISIBLE }
        assertEquals("课间休息一下哦，马上回来", activity.findViewById<TextView>(R.id.tv_live_state_info).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_live_state_mask).visibility)

        // the teacher ends the class from the break
        page.message("""{"parentType":4,"subType":"LIVE_END","content":"{}"}""")
        GslBackend.await { activity.findViewById<View>(R.id.layout_live_state_mask)?.visibility == View.VISIBLE }
        assertEquals("本次课程已结束", activity.findViewById<TextView>(R.id.tv_live_state_info).text.toString())
    }
}
