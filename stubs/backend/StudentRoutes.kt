// Stand-in backend (see BackendServer.kt): the studentv2, recognition and learn hosts ({status, errorCode, errorMessage, body}) and the upload-credential (STS) hosts.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

class StudentRoutes(private val backend: Backend) {
    private val state = backend.state

    /** "userId/classId/lessonId" that got the login bonus. */
    private val bonuses: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun student(call: Call): Student? {
        val session = state.session(call.token)?.takeUnless { state.isExpired(it) } ?: return null
        val account = state.accounts[session.phone] ?: return null
        val chosen = session.studentId ?: call.header("userId")
        return account.students.firstOrNull { it.userId == chosen } ?: account.students.firstOrNull()
    }

    private fun signedIn(call: Call, handler: (Student) -> okhttp3.mockwebserver.MockResponse) =
        student(call)?.let(handler) ?: Envelope.bodyError(ErrorCode.TOKEN_INVALID.toString(), "登录已失效")

    /** Temporary upload credentials, as the OSS STS service gives them. */
    private fun sts(call: Call) = student(call)?.let {
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3_600_000))
        Envelope.json(jsonOf("StatusCode" to 200, "AccessKeyId" to "STS." + state.randomHex().take(16),
            "AccessKeySecret" to state.randomHex(), "SecurityToken" to state.randomHex(), "Expiration" to expiration))
    } ?: Envelope.json(jsonOf("StatusCode" to 403, "ErrorCode" to "InvalidToken", "ErrorMessage" to "登录已失效"))

    fun register() {
        backend.route("studentv2/api/common/storageToken") { call -> signedIn(call) { Envelope.body(jsonOf("token" to state.randomHex())) } }
        backend.route("studentv2/api/common/screenShotFile") { call ->
            signedIn(call) { Envelope.body(jsonOf("fileUrl" to "screenshot/${it.userId}/${System.currentTimeMillis()}")) }
        }
        backend.route("studentv2/api/common/screenShotFileUpdate") { call ->
            signedIn(call) {
                val url = call["fileUrl"] ?: return@signedIn Envelope.bodyError("1001", "缺少 fileUrl")
                state.uploads[url] = (call["fileSize"] ?: "0").toByteArray()
                Envelope.body(true)
            }
        }
        backend.route("studentv2/ms/student/queryProgress") { call ->
            signedIn(call) { Envelope.body(jsonOf("progressType" to 0, "msPushTopicId" to null, "progress" to null, "progressContext" to null)) }
        }
        backend.route("studentv2/ms/student/queryTopic") { call ->
            signedIn(call) { Envelope.json(jsonOf("status" to 1, "state" to 0, "childTopics" to emptyList<Any>())) }
        }
        backend.route("studentv2/ms/mood/loginBonusGoldCoin") { call ->
            signedIn(call) {
                val first = bonuses.add("${it.userId}/${call["classId"]}/${call["lessonId"]}")
                val coins = if (first) 5 else 0
                it.gold += coins
                Envelope.body(jsonOf("grantedCoins" to coins))
            }
        }
        backend.route("english/api/packageLearn/spell/learnPrompt") { call ->
            signedIn(call) {
                // the syllable with its letters in another order, as the wrong choice beside the right one
                val syllable = call["syllableContent"] ?: ""
                Envelope.body(jsonOf("disturbSyllableContent" to if (syllable.length > 1) syllable.reversed() else syllable + syllable))
            }
        }
        backend.route("studentv2/api/token/getAliYunTokenForJzxFile") { call -> sts(call) }
        backend.route("studentv2/api/token/getAliYunToken") { call -> sts(call) }
        backend.route("api/token/getAliYunToken") { call -> sts(call) }
    }
}
