package com.callerex.gsl.gsl_saas.plugin

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.callerex.gsl.GslBackend
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.plugin.countdown.CountDownPlugin
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.plugin.vote.VotePlugin
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.manager.signal.IGslSignalManager
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PluginManagerTest {

    private var teacher: MqttClient? = null

    @After
    fun stop() {
        teacher?.disconnect()
        PluginManager.getInstance().destroy()
        BackendServer.stop()
    }

    private fun step(run: (GslCallback) -> Unit) {
        val done = mutableListOf<Any>()
        run(GslCallback.onEvent({ done += "ok" }, { e: GslException -> done += e }))
        GslBackend.await { done.isNotEmpty() }
        assertEquals(listOf<Any>("ok"), done)
    }

    /** A seeded student in live room 1 with the room's signalling connected, and the room's teacher on the broker. */
    private fun enterRoom(): String {
        val roomId = GslBackend.enter("1").roomId.toString()
        step { IGslSignalManager.initialize(it) }
        step { IGslSignalManager.transceiver.initialize(it) }
        step { IGslSignalManager.transceiver.connect(it) }
        val broker = BackendServer.backend!!.broker
        teacher = MqttClient(broker.url, "teacher-$roomId", MemoryPersistence()).apply {
            connect(MqttConnectOptions().apply { userName = "t1001"; password = broker.grant("t1001", roomId, "tpw").toCharArray() })
        }
        return roomId
    }

    private var sent = 0

    /** The teacher sends signal [type] with [body] to the room, as the teacher's client does. */
    private fun teacherSends(roomId: String, type: Int, body: String) {
        val msg = """{"user":{"id":"t1001","name":"王老师","role":11},"target":{"roomId":$roomId,"msgScope":1},""" +
            """"code":"t1001_${System.nanoTime()}_${sent++}","sendTime":${System.currentTimeMillis()},"body":$body}"""
        teacher!!.publish(BackendServer.backend!!.broker.roomTopic(roomId), "$type|$msg".toByteArray(), 1, false)
    }

    /** The live screen: its layout, the host's plugins and its own, each given the screen's plugin containers (initPlugin). */
    private fun liveScreen(webGroup: Boolean): Pair<AppCompatActivity, GSCloudEnjoyWebGroup?> {
        PluginManager.getInstance().registerPlugin(WebviewPlugin.getInstance().apply { localParams = mutableMapOf("grade" to 3) })
        PluginManager.getInstance().registerPlugin(VotePlugin.getInstance())
        PluginManager.getInstance().registerPlugin(GoldPlugin.getInstance())
        GoldPlugin.getInstance().setInitialGoldCoinCount(10)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        activity.setContentView(R.layout.gsl_saas_activity_live_sit_1v6_new)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        root.addView(View.inflate(activity, R.layout.gsl_saas_layout_toolbar_new, null))
        listOf(R.id.plugincontainer, R.id.plugincontainer_diagnose_plugin).forEach { root.addView(FrameLayout(activity).apply { id = it }) }
        val web = if (webGroup) GSCloudEnjoyWebGroup(activity).apply { classType = 0 }.also { root.addView(it) } else null
        PluginManager.getInstance().registerPlugin(SignInPlugin())
        PluginManager.getInstance().registerPlugin(CountDownPlugin())
        for (plugin in PluginManager.getInstance().plugins) {
            web?.let { plugin.bindWebContainer(it) }
            plugin.pluginParentViewIdentifier(activity, PluginParams(1),
                activity.findViewById(R.id.plugincontainer), activity.findViewById(R.id.plugincontainer_vote_select),
                activity.findViewById(R.id.ll_gold_coin), activity.findViewById(R.id.plugincontainer_sign_in),
                activity.findViewById(R.id.plugincontainer_diagnose_plugin))
        }
        return activity to web
    }

    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The page in [page] calls the program's `android.message(json)`. */
    private fun pageSays(page: WebView, json: String) {
        val bridge = shadowOf(page).getJavascriptInterface("android")
        bridge.javaClass.getMethod("message", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
    }

    @Test
    fun roomSignalsOpenThePluginsWhoseAnswersReachTheRoomAndTheCoinCount() {
        val roomId = enterRoom()
        val (activity, _) = liveScreen(webGroup = false)
        val signIn = activity.findViewById<FrameLayout>(R.id.plugincontainer_sign_in)
        val coins = activity.findViewById<FrameLayout>(R.id.ll_gold_coin).findViewById<TextView>(R.id.tv_gold_count)
        assertEquals("10", coins.text.toString())

        // sign-in: the teacher starts it, the panel counts down, the student's tap goes to the room
        val start = System.currentTimeMillis()
        teacherSends(roomId, 1010301, """{"signInId":"s7","countDown":30}""")
        val time = signIn.findViewById<TextView>(R.id.time_tv)
        GslBackend.await { signIn.visibility == View.VISIBLE && time.text.isNotEmpty() }
        val left = time.text.toString().toInt()
        assertTrue("$left", left in 25..31)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("${left - 10}", time.text.toString())
        signIn.findViewById<View>(R.id.sign_iv).performClick()
        GslBackend.await { BackendServer.backend!!.broker.sentTo(roomId, start).any { it.content.startsWith("1010302|") } }
        val answer = BackendServer.backend!!.broker.sentTo(roomId, start).first { it.content.startsWith("1010302|") }.content
        assertTrue(answer, answer.contains(""""signInId":"s7"""") && answer.contains(""""signed":1""") && answer.contains(""""userId":"20001""""))
        assertEquals(View.VISIBLE, signIn.findViewById<View>(R.id.iv_success).visibility)

        // interactive question: opens over the vote, its page carries the user, and its answer adds coins
        val vote = activity.findViewById<View>(R.id.plugincontainer_vote_select).apply { visibility = View.VISIBLE }
        teacherSends(roomId, 1010201, """{"url":"https://iq.example/q","questionId":"q1","pushLogId":"p1","interactType":1,"questionSource":2}""")
        val page = webViews(activity.findViewById(R.id.plugincontainer)).single()
        GslBackend.await { shadowOf(page).lastLoadedUrl != null && vote.visibility == View.GONE }
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith("https://iq.example/q?signalParams=") && url.contains("questionId") && url.contains("&userId=20001&") && url.contains("&localParams="))
        pageSays(page, """{"type":"RESPONSE","content":{"action":"ANSWER","coins":5}}""")
        GslBackend.await { coins.text.toString() == "15" }
        teacherSends(roomId, 1010203, """{"questionId":"q1"}""")
        GslBackend.await { shadowOf(page).lastLoadedUrl == "" }

        // the teacher ends the sign-in: the panel closes
        teacherSends(roomId, 1010303, """{"signInId":"s7"}""")
        GslBackend.await { BackendServer.backend!!.broker.sentTo(roomId, start).count { it.content.startsWith("1010302|") } == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, signIn.visibility)

        // a web class (room version >= 5.2.1): the screen binds its whiteboard page, which hosts the question,
        // and the page's answers add coins
        PluginManager.getInstance().destroy()
        val (webActivity, web) = liveScreen(webGroup = true)
        val board = webViews(web!!).single()
        teacherSends(roomId, 1010201, """{"url":"https://iq.example/q","questionId":"q2"}""")
        GslBackend.await { shadowOf(board).lastEvaluatedJavascript?.contains("TO_WEB_ACTION_PASS_SIGNAL") == true }
        assertTrue(shadowOf(board).lastEvaluatedJavascript.contains("q2"))
        assertEquals(null, shadowOf(webViews(webActivity.findViewById(R.id.plugincontainer)).single()).lastLoadedUrl)

        pageSays(board, """{"type":"RESPONSE","content":{"action":"ANSWER","coins":3}}""")
        val webCoins = webActivity.findViewById<FrameLayout>(R.id.ll_gold_coin).findViewById<TextView>(R.id.tv_gold_count)
        GslBackend.await { webCoins.text.toString() == "13" }
    }
}
