package com.callerex.gsl.gsl_saas.plugin

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.ms.webViews
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.vote.VotePlugin
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gslsaascore.LiveEntry
import com.renvitix.learning.market.App
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class PluginManagerTest {

    private var teacher: MqttClient? = null
    private var screen: ActivityController<GSLLiveActivityByCloudEnjoy>? = null
    private val roomId = "60001"

    /** The screen leaves the room (its plugins, room and signalling go with it), so that the next test enters afresh. */
    @After
    fun stop() {
        teacher?.disconnect()
        screen?.pause()?.stop()?.destroy()
        BackendServer.stop()
    }

    /**
     * The host's way into live room 60001 with the room at [version] (5.2.1 and later: a web class): the host registers
     * its plugins before GsLiveManager.start, as it does, and the router opens the live screen, whose initPlugin adds its
     * own and hands each the screen's containers. The room's teacher is on the broker.
     */
    private fun liveScreen(version: String): GSLLiveActivityByCloudEnjoy {
        LiveEntry.init()
        val params = LiveEntry.params("1")
        LiveEntry.room(params.roomId).addProperty("version", version)
        PluginManager.getInstance().registerPlugin(WebviewPlugin.getInstance().apply { localParams = mutableMapOf("grade" to 3) })
        PluginManager.getInstance().registerPlugin(VotePlugin.getInstance())
        PluginManager.getInstance().registerPlugin(GoldPlugin.getInstance())
        val intent = LiveEntry.route(LiveEntry.start(params))
        val activity = Robolectric.buildActivity(GSLLiveActivityByCloudEnjoy::class.java, intent).setup().also { screen = it }.get()
        val broker = BackendServer.backend!!.broker
        teacher = MqttClient(broker.url, "teacher-$roomId", MemoryPersistence()).apply {
            connect(MqttConnectOptions().apply { userName = "t1001"; password = broker.grant("t1001", roomId, "tpw").toCharArray() })
        }
        return activity
    }

    private var sent = 0

    /** The teacher sends signal [type] with [body] to the room, as the teacher's client does. */
    private fun teacherSends(type: Int, body: String) {
        val msg = """{"user":{"id":"t1001","name":"王老师","role":11},"target":{"roomId":$roomId,"msgScope":1},""" +
            """"code":"t1001_${System.nanoTime()}_${sent++}","sendTime":${System.currentTimeMillis()},"body":$body}"""
        teacher!!.publish(BackendServer.backend!!.broker.roomTopic(roomId), "$type|$msg".toByteArray(), 1, false)
    }

    /** [teacherSends], again each second until [arrived] holds: the student's client subscribes only after it connects. */
    private fun teacherSendsUntil(type: Int, body: String, arrived: () -> Boolean) {
        var next = 0L
        GslBackend.await {
            if (System.currentTimeMillis() >= next) teacherSends(type, body).also { next = System.currentTimeMillis() + 1000 }
            arrived()
        }
    }

    private fun sentToRoom(after: Long, type: Int) =
        BackendServer.backend!!.broker.sentTo(roomId, after).map { it.content }.filter { it.startsWith("$type|") }

    /** The page in [page] calls the program's `android.message(json)`. */
    private fun pageSays(page: WebView, json: String) {
        val bridge = shadowOf(page).getJavascriptInterface("android")
        bridge.javaClass.getMethod("message", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
    }

    @Test
    fun roomSignalsOpenThePluginsWhoseAnswersReachTheRoomAndTheCoinCount() {
        val activity = liveScreen("5.0.0")
        val signIn = activity.findViewById<FrameLayout>(R.id.plugincontainer_sign_in)
        val coins = activity.findViewById<FrameLayout>(R.id.ll_gold_coin).findViewById<TextView>(R.id.tv_gold_count)
        GslBackend.await { coins.text.toString() == "120" }

        // sign-in: the teacher starts it, the panel counts down, the student's tap goes to the room
        val start = System.currentTimeMillis()
        val time = signIn.findViewById<TextView>(R.id.time_tv)
        teacherSendsUntil(1010301, """{"signInId":"s7","countDown":30}""") { signIn.visibility == View.VISIBLE && time.text.isNotEmpty() }
        val left = time.text.toString().toInt()
        assertTrue("$left", left in 25..31)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("${left - 10}", time.text.toString())
        signIn.findViewById<View>(R.id.sign_iv).performClick()
        GslBackend.await { sentToRoom(start, 1010302).isNotEmpty() }
        val answer = sentToRoom(start, 1010302).first()
        assertTrue(answer, answer.contains(""""signInId":"s7"""") && answer.contains(""""signed":1""") && answer.contains(""""userId":"20001""""))
        assertEquals(View.VISIBLE, signIn.findViewById<View>(R.id.iv_success).visibility)

        // interactive question: opens over the vote, its page carries the user, and its answer adds coins
        val vote = activity.findViewById<View>(R.id.plugincontainer_vote_select).apply { visibility = View.VISIBLE }
        teacherSends(1010201, """{"url":"https://iq.example/q","questionId":"q1","pushLogId":"p1","interactType":1,"questionSource":2}""")
        val page = webViews(activity.findViewById(R.id.plugincontainer)).single()
        GslBackend.await { shadowOf(page).lastLoadedUrl != null && vote.visibility == View.GONE }
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith("https://iq.example/q?signalParams=") && url.contains("questionId") && url.contains("&userId=20001&") && url.contains("&localParams="))
        pageSays(page, """{"type":"RESPONSE","content":{"action":"ANSWER","coins":5}}""")
        GslBackend.await { coins.text.toString() == "125" }
        teacherSends(1010203, """{"questionId":"q1"}""")
        GslBackend.await { shadowOf(page).lastLoadedUrl == "" }

        // the teacher ends the sign-in: the panel closes
        teacherSends(1010303, """{"signInId":"s7"}""")
        GslBackend.await { sentToRoom(start, 1010302).size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, signIn.visibility)
    }

    /**
     * A web class: the whiteboard page hosts the plugins that have no native view (red envelope, countdown, vote) and
     * the interactive question; the screen hands it their names, passes it the teacher's signals and sends its signals
     * to the room.
     */
    @Test
    fun theWhiteboardPageHostsThePluginsTakesTheirSignalsAndAnswersTheRoom() {
        val activity = liveScreen("5.2.1")
        lateinit var board: WebView
        GslBackend.await {
            webViews(activity.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl?.contains("/gsl/wb/") == true }
                ?.also { board = it } != null
        }
        val plugins = JSONObject(Uri.parse(shadowOf(board).lastLoadedUrl).getQueryParameter("plugins")!!)
        assertEquals("""["pluginRE","pluginIQ","pluginVote","pluginGold","pluginSignin","pluginCD"]""", plugins.getJSONArray("names").toString())
        assertEquals(3, plugins.getJSONObject("params").getInt("grade"))

        // the teacher's interaction goes to the page, not to the native question page
        teacherSendsUntil(1010201, """{"url":"https://iq.example/q","questionId":"q2"}""") {
            shadowOf(board).lastEvaluatedJavascript?.contains("TO_WEB_ACTION_PASS_SIGNAL") == true
        }
        assertTrue(shadowOf(board).lastEvaluatedJavascript.contains("q2"))
        assertEquals(null, shadowOf(webViews(activity.findViewById(R.id.plugincontainer)).single()).lastLoadedUrl)

        // the page's own signal (the student's choice) reaches the room, and its answer adds coins
        val start = System.currentTimeMillis()
        pageSays(board, """{"type":"TO_NATIVE_ACTION_PASS_SIGNAL","content":{"signal":"1010202|{\"body\":{\"questionId\":\"q2\",\"option\":\"B\"}}"}}""")
        GslBackend.await { sentToRoom(start, 1010202).isNotEmpty() }
        val choice = sentToRoom(start, 1010202).single()
        assertTrue(choice, choice.contains("q2") && choice.contains("option") && choice.contains("20001"))
        val coins = activity.findViewById<FrameLayout>(R.id.ll_gold_coin).findViewById<TextView>(R.id.tv_gold_count)
        GslBackend.await { coins.text.toString() == "120" }
        pageSays(board, """{"type":"RESPONSE","content":{"action":"ANSWER","coins":3}}""")
        GslBackend.await { coins.text.toString() == "123" }
    }
}
