// Stand-in backend (see BackendServer.kt): the pad WebSocket — its URL and token over HTTP, then login, heartbeat and rooms on the socket (MockWebServer upgrades it).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.ConcurrentHashMap

class WsRoutes(private val backend: Backend) {
    /** ws token -> passport token it was given for. */
    private val wsTokens = ConcurrentHashMap<String, String>()

    /** Open sockets that logged in -> the rooms they joined. */
    val sockets = ConcurrentHashMap<WebSocket, MutableSet<String>>()

    /** Open sockets that logged in -> the student each logged in as. */
    private val students = ConcurrentHashMap<WebSocket, String>()

    /** The teacher's side: sends a control ([body], what the pad reads as MapPushBean) to the pads student [userId] is logged in on. */
    fun teacherControl(userId: String, body: JsonObject) = students.filterValues { it == userId }.keys.forEach {
        reply(it, "action/teacher/control", backend.state.randomHex(), "body" to body)
    }

    private fun reply(ws: WebSocket, action: String, messageId: String?, vararg fields: Pair<String, Any?>) {
        ws.send(Envelope.tree(jsonOf("status" to 1, "errorCode" to 0, "action" to action, "messageId" to messageId,
            "createTime" to System.currentTimeMillis(), *fields)).toString())
    }

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            val action = msg.str("action") ?: return
            val id = msg.str("messageId")
            val body = msg.get("body") as? JsonObject ?: JsonObject()
            val loggedIn = sockets.containsKey(webSocket)
            when (action) {
                "action/base/login" -> {
                    val passportToken = wsTokens[body.str("itoken")]
                    if (passportToken != null && backend.state.session(passportToken) != null) {
                        sockets[webSocket] = ConcurrentHashMap.newKeySet()
                        students[webSocket] = body.str("userId") ?: ""
                        reply(webSocket, action, id, "login" to true, "body" to jsonOf("userId" to body.str("userId")))
                    } else {
                        webSocket.send(Envelope.tree(jsonOf("status" to 0, "errorCode" to 1017, "action" to action, "login" to false)).toString())
                    }
                }
                "action/base/heartBeat" -> reply(webSocket, action, id, "login" to loggedIn)
                "action/base/join" -> if (loggedIn) {
                    sockets[webSocket]!! += body.str("roomKey") ?: ""
                    reply(webSocket, action, id, "login" to true, "body" to body)
                }
                "action/base/quitRoom" -> if (loggedIn) {
                    sockets[webSocket]!!.clear()
                    reply(webSocket, action, id, "login" to true)
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
            students.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
            students.remove(webSocket)
        }
    }

    fun register() {
        backend.gateway("ai/accompany/ws/url") { _, _ ->
            Envelope.json(jsonOf("status" to 1, "data" to backend.url.replaceFirst("http", "ws") + "ws/pad"))
        }
        backend.gateway("ai/accompany/ws/token") { call, _ ->
            val token = backend.state.randomHex()
            wsTokens[token] = call.token ?: ""
            // read as WsToken{status, data} on the first connect and as body.token when it is refreshed
            Envelope.json(jsonOf("status" to 1, "data" to token, "body" to jsonOf("token" to token)))
        }
        // the pad appends /websocket to the URL it is given
        backend.route("ws/pad/websocket") { MockResponse().withWebSocketUpgrade(listener) }
    }
}
