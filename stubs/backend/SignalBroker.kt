// Stand-in backend (see BackendServer.kt): the live-class signalling broker — an embedded Moquette MQTT broker on 127.0.0.1 that lets in only the credentials signal/getSignalResources gave out, and keeps what each room was sent.
package backend

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.IAuthenticator
import io.moquette.broker.security.IAuthorizatorPolicy
import io.moquette.broker.subscriptions.Topic
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptPublishMessage
import java.net.ServerSocket
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One signal a room was sent: "type|json", when the broker took it. */
class SentSignal(val roomId: String, val topic: String, val content: String, val time: Long)

class SignalBroker {
    private var server: Server? = null
    var port = 0
        private set

    /** tcp://127.0.0.1:port/ — handed out as the signalling end point. */
    val url: String get() = "tcp://127.0.0.1:$port"

    /** user name -> password and the rooms it may use. */
    private class Grant(val password: String, val rooms: MutableSet<String>)

    private val grants = ConcurrentHashMap<String, Grant>()

    /** Every signal published, oldest first. */
    val sent = CopyOnWriteArrayList<SentSignal>()

    fun roomTopic(roomId: String) = "gsl/room/$roomId"
    fun userTopic(roomId: String, userId: String) = "gsl/user/$roomId/$userId"

    private fun roomOf(topic: String): String? = topic.split('/').takeIf { it.size >= 3 && it[0] == "gsl" }?.get(2)

    /** Lets user in with a new password for roomId (and the rooms given before); returns the password. */
    fun grant(userId: String, roomId: String, password: String): String {
        grants.compute(userId) { _, old -> Grant(password, (old?.rooms ?: ConcurrentHashMap.newKeySet()).apply { add(roomId) }) }
        return password
    }

    /** The signals room was sent after time (ms). */
    fun sentTo(roomId: String, after: Long): List<SentSignal> = sent.filter { it.roomId == roomId && it.time > after }

    private val authenticator = IAuthenticator { _, username, password ->
        val grant = username?.let { grants[it] }
        grant != null && password != null && String(password, Charsets.UTF_8) == grant.password
    }

    private val policy = object : IAuthorizatorPolicy {
        private fun mayUse(topic: Topic, user: String?): Boolean {
            val name = topic.toString()
            val room = roomOf(name) ?: return false
            val grant = user?.let { grants[it] } ?: return false
            return room in grant.rooms && (name == roomTopic(room) || name == userTopic(room, user))
        }

        /** Signals go to the whole room; a user's own topic is for the room to write to. */
        override fun canWrite(topic: Topic, user: String?, client: String?) =
            roomOf(topic.toString())?.let { topic.toString() == roomTopic(it) } == true && mayUse(topic, user)
        override fun canRead(topic: Topic, user: String?, client: String?) = mayUse(topic, user)
    }

    private val recorder = object : AbstractInterceptHandler() {
        override fun getID() = "backend-recorder"

        override fun onPublish(msg: InterceptPublishMessage) {
            val content = msg.payload.toString(Charsets.UTF_8)
            roomOf(msg.topicName)?.let { sent += SentSignal(it, msg.topicName, content, System.currentTimeMillis()) }
            super.onPublish(msg)
        }

        override fun onSessionLoopError(error: Throwable?) {
            error?.printStackTrace()
        }
    }

    fun start() {
        port = ServerSocket(0).use { it.localPort }
        val config = MemoryConfig(Properties().apply {
            put("host", "127.0.0.1"); put("port", "$port"); put("websocket_port", "disabled")
            put("allow_anonymous", "false"); put("persistence_enabled", "false")
        })
        server = Server().apply { startServer(config, listOf(recorder), null, authenticator, policy) }
    }

    fun stop() {
        server?.stopServer()
        server = null
    }
}
