package com.renvitix.padlearningmain.utils.ws

import android.content.Intent
import backend.BackendServer
import backend.Call
import backend.Caller
import com.brararel.idleUntil
import com.brararel.signIn
import com.google.gson.JsonParser
import com.renvitix.aicompanion.ui.AiStudyMainActivity
import com.renvitix.learning.market.App
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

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

    /** Malformed answers to the socket's URL, token and token-refresh requests count as failed requests: the next connect asks again and logs in. */
    @Test
    fun malformedUrlAndTokenAnswersDoNotStopTheNextConnect() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        val tokens = ArrayDeque(listOf("<html>", """{"status":1,"data":"unknown"}""", "<html>"))
        val token: (Call, Caller) -> MockResponse = { _, _ -> MockResponse().setBody(tokens.removeFirst()) }
        backend.gateway("ai/accompany/ws/url") { _, _ -> MockResponse().setBody("<html>") }
        backend.gateway("ai/accompany/ws/token", token)
        PadWebSocketServer.connectSocket()
        idleUntil { PadWebSocketServer.isWsUrlCallback && PadWebSocketServer.isTokenCallback }
        backend.ws.register()
        backend.gateway("ai/accompany/ws/token", token)
        PadWebSocketServer.connectSocket()   // the socket refuses the token (1017), whose refresh answers malformed
        idleUntil { tokens.isEmpty() && PadWebSocketServer.isTokenCallback }
        backend.ws.register()
        PadWebSocketServer.connectSocket()
        idleUntil { backend.ws.sockets.isNotEmpty() }
    }

    /** A URL answer of status 1 without its address (no data) leaves the next connect free to ask again and log in. */
    @Test
    fun aUrlAnswerWithoutItsAddressDoesNotStopTheNextConnect() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        backend.gateway("ai/accompany/ws/url") { _, _ -> MockResponse().setBody("""{"status":1}""") }
        PadWebSocketServer.connectSocket()
        idleUntil { PadWebSocketServer.isWsUrlCallback && PadWebSocketServer.isTokenCallback }
        backend.ws.register()
        PadWebSocketServer.connectSocket()
        idleUntil { backend.ws.sockets.isNotEmpty() }
    }

    /** A token-refresh answer of status 1 without its body (no token) is no crash: the next connect asks again and logs in. */
    @Test
    fun aRefreshAnswerWithoutItsBodyDoesNotStopTheNextConnect() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        val asked = AtomicInteger()
        backend.ws.register()
        backend.gateway("ai/accompany/ws/token") { _, _ -> asked.incrementAndGet(); MockResponse().setBody("""{"status":1,"data":"unknown"}""") }
        PadWebSocketServer.connectSocket()   // the socket refuses the token (1017), whose refresh answers without a body
        idleUntil { asked.get() == 2 }
        val answered = System.currentTimeMillis() + 2_000   // the refresh's answer reaches the pad before the next connect
        idleUntil { System.currentTimeMillis() > answered }
        backend.ws.register()
        PadWebSocketServer.connectSocket()
        idleUntil { backend.ws.sockets.isNotEmpty() }
    }

    /** After a reconnect, the old socket's late failure (it never got its close answered) leaves the new login connected: a room joined then is joined. */
    @Test
    fun theOldSocketsFailureAfterAReconnectLeavesTheNewOneConnected() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        PadWebSocketServer.connectSocket()
        idleUntil { PadWebSocketServer.isConnecting }
        PadWebSocketServer.reconnectThanJoinRoom()
        idleUntil { PadWebSocketServer.isConnecting && backend.ws.sockets.size == 2 }
        // the server never answers the old socket's close: 60 s on, the pad gives the old socket up and it fails
        val closeTimedOut = System.currentTimeMillis() + 62_000
        idleUntil(seconds = 70) { System.currentTimeMillis() > closeTimedOut }
        PadWebSocketServer.joinRoom("R1")
        idleUntil { backend.ws.sockets.values.any { "R1" in it } }
    }

    /** After a reconnect, the old socket's close answered once the new socket has logged in leaves the new login connected. */
    @Test
    fun theOldSocketsLateCloseAfterAReconnectLeavesTheNewOneConnected() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        PadWebSocketServer.connectSocket()
        idleUntil { PadWebSocketServer.isConnecting }
        val old = backend.ws.sockets.keys.single()
        PadWebSocketServer.reconnectThanJoinRoom()
        idleUntil { PadWebSocketServer.isConnecting && backend.ws.sockets.size == 2 }
        old.close(1000, "")   // the server answers the old socket's close late
        val answered = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > answered }
        PadWebSocketServer.joinRoom("R1")
        idleUntil { backend.ws.sockets.values.any { "R1" in it } }
    }

    /** A room left while the socket is down is not joined again at the next login. */
    @Test
    fun aRoomLeftWhileDisconnectedIsNotJoinedAtTheNextLogin() {
        val backend = BackendServer.start()
        (RuntimeEnvironment.getApplication() as App).initAfterPrivacyConsent()
        signIn(backend)
        PadWebSocketServer.joinRoom("R1")
        PadWebSocketServer.exitRoom()
        val logins = AtomicInteger()
        val listener = object : PadSocketCallBack {
            override fun onLogined() { logins.incrementAndGet() }
            override fun onMessage(event: String) {}
            override fun onHeartBeatFail(size: Int) {}
            override fun onDisconnect() {}
            override fun onReconnection() {}
        }
        PadWebSocketManager.registerSocketListener(listener)
        PadWebSocketServer.reconnectThanJoinRoom()
        idleUntil { logins.get() > 0 }
        PadWebSocketManager.unRegistenerSocketListener(listener)
        PadWebSocketServer.joinRoom("R2")   // sent after any join of the login
        idleUntil { backend.ws.sockets.values.any { "R2" in it } }
        assertEquals(setOf("R2"), backend.ws.sockets.values.single())
    }
}
