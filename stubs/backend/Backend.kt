// Stand-in backend (see BackendServer.kt): the dispatcher — parses each request and hands it to the route for its path.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder

/** One request: its path (without the leading slash), its parameters from query, form or JSON body, and its token. */
class Call(val request: RecordedRequest) {
    val path: String = request.requestUrl!!.encodedPath.trim('/')
    val bodyText: String = request.body.clone().readUtf8()
    val json: JsonElement? = runCatching { JsonParser.parseString(bodyText) }.getOrNull()?.takeIf { it.isJsonObject || it.isJsonArray }
    val params: Map<String, String>

    init {
        val map = LinkedHashMap<String, String>()
        request.requestUrl!!.let { url -> url.queryParameterNames.forEach { map[it] = url.queryParameter(it) ?: "" } }
        val obj = json as? JsonObject
        if (obj != null) {
            obj.entrySet().forEach { (k, v) -> if (v.isJsonPrimitive) map[k] = v.asString }
        } else if (bodyText.contains('=')) {
            bodyText.split('&').forEach { pair ->
                val i = pair.indexOf('=')
                // pairs that do not decode (an uploaded file's bytes) are skipped
                if (i > 0) runCatching { map[URLDecoder.decode(pair.substring(0, i), "UTF-8")] = URLDecoder.decode(pair.substring(i + 1), "UTF-8") }
            }
        }
        params = map
    }

    operator fun get(key: String): String? = params[key]?.takeIf { it.isNotEmpty() }
    fun int(key: String): Int? = get(key)?.toDoubleOrNull()?.toInt()
    fun long(key: String): Long? = get(key)?.toDoubleOrNull()?.toLong()
    fun header(name: String): String? = request.getHeader(name)?.takeIf { it.isNotEmpty() }
    val token: String? get() = header("token") ?: header("ptstupad")
}

/** Who a gateway call is for: the signed-in account and the chosen student. */
class Caller(val account: Account, val student: Student?)

class Backend(val seed: JsonObject, private val server: MockWebServer) : Dispatcher() {
    val state = BackendState(seed)

    /** The key the RTC join data (userSig, token) is signed with. */
    val roomKey: ByteArray = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }

    /** The pad WebSocket: a teacher's control reaches the student's pad through it. */
    val ws = WsRoutes(this)

    /** The live-class signalling (MQTT) broker; BackendServer starts it. */
    val broker = SignalBroker()

    /** http://127.0.0.1:port/ — what the setting points at. */
    val url: String get() = "http://127.0.0.1:${server.port}/"

    private val open = HashMap<String, (Call) -> MockResponse>()
    private val signedIn = HashMap<String, (Call, Caller) -> MockResponse>()
    private val buckets = HashMap<String, (Call, String) -> MockResponse>()

    /** An endpoint anyone may call. */
    fun route(path: String, handler: (Call) -> MockResponse) {
        open[path] = handler
    }

    /** An object-store bucket, addressed path-style (bucket/key): the handler gets the object key. */
    fun bucket(name: String, handler: (Call, String) -> MockResponse) {
        buckets[name] = handler
    }

    /** A gateway endpoint that needs a token passport gave out (errorCode 1007 if unknown, 1006 if expired). */
    fun gateway(path: String, handler: (Call, Caller) -> MockResponse) {
        signedIn[path] = handler
    }

    /** The file-storage hosts: upload signature and form upload, and the upload tokens other routes hand out. */
    val storage = StorageRoutes(this)

    init {
        // live rooms are timed from now: startsInMinutes (negative: already on) and minutes long
        val now = System.currentTimeMillis()
        seed.objs("liveRooms").forEach {
            val begin = now + (it.int("startsInMinutes") ?: 0) * 60_000L
            it.addProperty("beginTime", begin)
            it.addProperty("endTime", begin + (it.int("minutes") ?: 60) * 60_000L)
        }
        PassportRoutes(this).register()
        BaseRoutes(this).register()
        AccountRoutes(this).register()
        HomeRoutes(this).register()
        val lead = LeadRoutes(this).also { it.register() }
        GslRoutes(this, lead).register()
        GslLegacyRoutes(this).register()
        ws.register()
        StudentRoutes(this).register()
        LessonRoutes(this).register()
        OssRoutes(this).register()
        storage.register()
    }

    /** Makes every token given out so far expired, as after a long pause; the program refreshes them through passport. */
    fun expireTokens() = state.expireTokens()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val call = Call(request)
        return try {
            open[call.path]?.invoke(call) ?: signedIn[call.path]?.let { handler ->
                val session = state.session(call.token)
                val account = session?.let { state.accounts[it.phone] }
                when {
                    session == null || account == null -> Envelope.gatewayError(ErrorCode.TOKEN_INVALID, "登录已失效，请重新登录")
                    state.isExpired(session) -> Envelope.gatewayError(ErrorCode.TOKEN_EXPIRED, "登录已过期")
                    else -> {
                        val chosen = session.studentId ?: call.header("userId")
                        val student = account.students.firstOrNull { it.userId == chosen } ?: account.students.firstOrNull()
                        handler(call, Caller(account, student))
                    }
                }
            } ?: buckets[call.path.substringBefore('/')]?.invoke(call, request.requestUrl!!.pathSegments.drop(1).joinToString("/"))
                ?: MockResponse().setResponseCode(404).setBody("no endpoint ${call.path}")
        } catch (e: Exception) {
            e.printStackTrace()
            MockResponse().setResponseCode(500).setBody(e.toString())
        }
    }
}
