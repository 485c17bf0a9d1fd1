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

    /** "userId/topicId" → the paper cut the student saved (recognition/api/paperAi/cutInfo). */
    private val paperCuts = ConcurrentHashMap<String, Map<String, String>>()

    private fun student(call: Call): Student? {
        val session = state.session(call.token)?.takeUnless { state.isExpired(it) } ?: return null
        val account = state.accounts[session.phone] ?: return null
        val chosen = session.studentId ?: call.header("userId")
        return account.students.firstOrNull { it.userId == chosen } ?: account.students.firstOrNull()
    }

    /** A single-step question of the seed (msQuestions): its steps, each with the right answer and its coins, and the answers students gave. */
    private fun msQuestion(id: String?) = backend.seed.objs("msQuestions").firstOrNull { it.str("questionId") == id }

    private fun signedIn(call: Call, handler: (Student) -> okhttp3.mockwebserver.MockResponse) =
        student(call)?.let(handler) ?: Envelope.bodyError(ErrorCode.TOKEN_INVALID.toString(), "登录已失效")

    /** Temporary upload credentials, as the OSS STS service gives them (its callers send no sign-in); the object store (OssRoutes) takes them. */
    private fun sts() = run {
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3_600_000))
        val key = "STS." + state.randomHex().take(16)
        val token = state.randomHex().also { state.stsTokens[key] = it }
        Envelope.json(jsonOf("StatusCode" to 200, "AccessKeyId" to key,
            "AccessKeySecret" to state.randomHex(), "SecurityToken" to token, "Expiration" to expiration))
    }

    fun register() {
        backend.route("studentv2/api/common/storageToken") { call -> signedIn(call) { Envelope.body(jsonOf("token" to backend.storage.storageToken())) } }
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
        // AI grading stand-in (no grading model here): streams one line per answer image as server-sent events, then "done"
        backend.route("studentv2/ms/student/streamAnswer") { call ->
            signedIn(call) {
                val images = (call.json as? com.google.gson.JsonObject)?.getAsJsonArray("imageUrl")?.map { it.asString }.orEmpty()
                val events = images.mapIndexed { i, url -> "message" to jsonOf("correctText" to "第${i + 1}张作答已批改：$url\n") } +
                    ("done" to jsonOf("finished" to true))
                okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/event-stream")
                    .setBody(events.joinToString("") { (name, data) -> "event: $name\ndata: $data\n\n" })
            }
        }
        // single-step results: the student's answer to each step against the right one; the coins of the steps answered right
        backend.route("studentv2/ms/student/queryMsQuestionInfo") { call ->
            signedIn(call) { s ->
                val q = msQuestion(call["msQuestionId"]) ?: return@signedIn Envelope.bodyError("1004", "没有这道题")
                val given = q.obj("answered").get(s.userId).strings()
                val steps = q.objs("steps")
                val children = steps.mapIndexed { i, step ->
                    val mine = given.getOrNull(i)
                    jsonOf("questionId" to step.str("questionId"), "topicId" to step.int("topicId"), "contentText" to step.str("contentText"),
                        "myAnswers" to listOfNotNull(mine), "result" to when (mine) { null -> -1; step.str("correct") -> 1; else -> 0 })
                }
                val right = steps.filterIndexed { i, step -> given.getOrNull(i) == step.str("correct") }
                Envelope.body(jsonOf("questionId" to q.str("questionId"), "msPushTopicId" to q.str("msPushTopicId"), "topicName" to q.str("topicName"),
                    "children" to children, "childrenCorrectCount" to right.size, "gold" to right.sumOf { it.int("gold") ?: 0 }))
            }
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
        // paper AI stand-in (no recognition model here): finds no question areas, so the uploaded photo is its own
        // correction (selectedIndex -2), handed back as a data URL, as no file host is reachable for the image loader
        backend.route("recognition/api/paperAi/cut") { call ->
            signedIn(call) {
                val url = call["imageUrl"] ?: return@signedIn Envelope.bodyError("1001", "缺少 imageUrl")
                // the bucket's file host: "bucket.files…/key" is the object "bucket/key"
                val photo = runCatching { java.net.URI(url) }.getOrNull()?.takeIf { it.host != null }
                    ?.let { state.uploads[it.host.substringBefore('.') + it.rawPath] }
                    ?: return@signedIn Envelope.bodyError("1004", "图片不存在")
                Envelope.body(jsonOf("imageUrl" to url, "selectedIndex" to -2, "sectionList" to emptyList<Any>(),
                    "imageUrlCorrection" to "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(photo)))
            }
        }
        backend.route("recognition/api/paperAi/cutInfo") { call ->
            signedIn(call) {
                paperCuts["${it.userId}/${call["topicId"]}"] = call.params
                Envelope.body(true)
            }
        }
        backend.route("studentv2/api/token/getAliYunTokenForJzxFile") { sts() }
        backend.route("studentv2/api/token/getAliYunToken") { sts() }
        backend.route("api/token/getAliYunToken") { sts() }
    }
}
