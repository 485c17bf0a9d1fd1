package com.callerex.gsl.gsl_saas.plugin

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.idleUntil
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.enterLesson
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.teacherSends
import com.callerex.gsl.gsl_saas.teacherSendsUntil
import com.callerex.gsl.gsl_saas.webViews
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PluginManagerTest {

    private var screen: ActivityController<GSLLiveActivityByCloudEnjoy>? = null
    private var roomId = ""

    /** The screen leaves the room (its plugins, room and signalling go with it), so that the next test enters afresh. */
    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        BackendServer.stop()
    }

    /**
     * 小明 enters live room [room] from the lead-study plan by [enter] (60013: 5.0.0, plugins in native views; 60001:
     * 5.2.1, a web class): the program registers its plugins before GsLiveManager.start, and the live screen's
     * initPlugin adds its own and hands each the screen's containers.
     */
    private fun liveScreen(room: String, enter: () -> ActivityController<GSLLiveActivityByCloudEnjoy>): GSLLiveActivityByCloudEnjoy =
        enter().also { roomId = room; screen = it }.get()

    private fun sentToRoom(after: Long, type: Int) =
        BackendServer.backend!!.broker.sentTo(roomId, after).map { it.content }.filter { it.startsWith("$type|") }

    /** The page in [page] calls the program's `android.message(json)`. */
    private fun pageSays(page: WebView, json: String) {
        val bridge = shadowOf(page).getJavascriptInterface("android")
        bridge.javaClass.getMethod("message", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
    }

    /** Lead lesson 4 (room 60013, 5.0.0, a class before the web interactions): the plugins run in native views. */
    @Test
    fun roomSignalsOpenThePluginsWhoseAnswersReachTheRoomAndTheCoinCount() {
        val activity = liveScreen("60013") { enterLesson(3) }
        val signIn = activity.findViewById<FrameLayout>(R.id.plugincontainer_sign_in)
        val coins = activity.findViewById<FrameLayout>(R.id.ll_gold_coin).findViewById<TextView>(R.id.tv_gold_count)
        idleUntil { coins.text.toString() == "120" }

        // sign-in: the teacher starts it, the panel counts down, the student's tap goes to the room
        val start = System.currentTimeMillis()
        val time = signIn.findViewById<TextView>(R.id.time_tv)
        teacherSendsUntil(roomId, 1010301, """{"signInId":"s7","countDown":30}""") { signIn.visibility == View.VISIBLE && time.text.isNotEmpty() }
        val left = time.text.toString().toInt()
        assertTrue("$left", left in 25..31)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("${left - 10}", time.text.toString())
        signIn.findViewById<View>(R.id.sign_iv).performClick()
        idleUntil { sentToRoom(start, 1010302).any { it.contains(""""signed":1""") } }
        val answer = sentToRoom(start, 1010302).first { it.contains(""""signed":1""") }
        assertTrue(answer, answer.contains(""""signInId":"s7"""") && answer.contains(""""userId":"20001""""))
        assertEquals(View.VISIBLE, signIn.findViewById<View>(R.id.iv_success).visibility)

        // a vote (interaction type 1): its page carries the user, and its answer adds coins
        teacherSends(roomId, 1010201, """{"url":"https://iq.example/q","questionId":"q1","pushLogId":"p1","interactType":1,"questionSource":2}""")
        val page = webViews(activity.findViewById(R.id.plugincontainer)).single()
        idleUntil { shadowOf(page).lastLoadedUrl != null }
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith("https://iq.example/q?signalParams=") && url.contains("questionId") && url.contains("&userId=20001&") && url.contains("&localParams="))
        pageSays(page, """{"type":"RESPONSE","content":{"action":"ANSWER","coins":5}}""")
        idleUntil { coins.text.toString() == "125" }

        // the teacher ends the vote with its ranking: the page closes and the vote container lists who answered, fastest first
        val vote = activity.findViewById<FrameLayout>(R.id.plugincontainer_vote_select)
        teacherSends(roomId, 1010203, """{"questionId":"q1","rankList":[{"userId":"20002","userName":"小红","duration":"2.1秒"},""" +
            """{"userId":"20001","userName":"小明","duration":"3.4秒"}]}""")
        idleUntil { shadowOf(page).lastLoadedUrl == "" && vote.visibility == View.VISIBLE }
        val ranks = vote.getChildAt(0) as RecyclerView
        idleUntil { ranks.childCount == 2 }
        val mine = ranks.getChildAt(1)
        assertEquals("小明 3.4秒", mine.findViewById<TextView>(R.id.tv_rank_username).text.toString() + " " +
            mine.findViewById<TextView>(R.id.tv_rank_time).text)
        // the next interaction closes the ranking
        teacherSends(roomId, 1010201, """{"url":"https://iq.example/q","questionId":"q3","interactType":2}""")
        idleUntil { vote.visibility == View.GONE }

        // the teacher ends the sign-in: the panel closes
        teacherSends(roomId, 1010303, """{"signInId":"s7"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, signIn.visibility)
        // the student's sign-in stands: the client sends no "not signed" after it; the next round's answer, sent
        // after anything the end could have sent, shows what reached the room
        teacherSendsUntil(roomId, 1010301, """{"signInId":"s8","countDown":30}""") { signIn.visibility == View.VISIBLE }
        signIn.findViewById<View>(R.id.sign_iv).performClick()
        idleUntil { sentToRoom(start, 1010302).any { it.contains(""""signInId":"s8"""") } }
        val answers = sentToRoom(start, 1010302)
        assertTrue("$answers", answers.none { it.contains(""""signed":0""") })
    }

    /**
     * A web class: the whiteboard page hosts the plugins that have no native view (red envelope, countdown, vote) and
     * the interactive question; the screen hands it their names, passes it the teacher's signals and sends its signals
     * to the room.
     */
    @Test
    fun theWhiteboardPageHostsThePluginsTakesTheirSignalsAndAnswersTheRoom() {
        val activity = liveScreen("60001") { enterLesson() }
        lateinit var board: WebView
        idleUntil {
            webViews(activity.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl?.contains("/gsl/wb/") == true }
                ?.also { board = it } != null
        }
        val plugins = JSONObject(Uri.parse(shadowOf(board).lastLoadedUrl).getQueryParameter("plugins")!!)
        assertEquals("""["pluginRE","pluginIQ","pluginVote","pluginGold","pluginSignin","pluginCD"]""", plugins.getJSONArray("names").toString())
        assertEquals("8001", plugins.getJSONObject("params").getString("classId"))

        // the teacher's interaction goes to the page, not to the native question page
        teacherSendsUntil(roomId, 1010201, """{"url":"https://iq.example/q","questionId":"q2"}""") {
            shadowOf(board).lastEvaluatedJavascript?.contains("TO_WEB_ACTION_PASS_SIGNAL") == true
        }
        assertTrue(shadowOf(board).lastEvaluatedJavascript.contains("q2"))
        assertEquals(null, shadowOf(webViews(activity.findViewById(R.id.plugincontainer)).single()).lastLoadedUrl)

        // the page's own signal (the student's choice) reaches the room, and its answer adds coins
        val start = System.currentTimeMillis()
        pageSays(board, """{"type":"TO_NATIVE_ACTION_PASS_SIGNAL","content":{"signal":"1010202|{\"body\":{\"questionId\":\"q2\",\"option\":\"B\"}}"}}""")
        idleUntil { sentToRoom(start, 1010202).any { it.contains("q2") } }
        val choice = sentToRoom(start, 1010202).first { it.contains("q2") }
        assertTrue(choice, choice.contains("option") && choice.contains("20001"))
        val coins = activity.findViewById<FrameLayout>(R.id.ll_gold_coin).findViewById<TextView>(R.id.tv_gold_count)
        idleUntil { coins.text.toString() == "120" }
        pageSays(board, """{"type":"RESPONSE","content":{"action":"ANSWER","coins":3}}""")
        idleUntil { coins.text.toString() == "123" }
    }
}
