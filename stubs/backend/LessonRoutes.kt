// Stand-in backend (see BackendServer.kt): the gateway's AI-lesson endpoints — lesson detail, video tokens, answers, progress, results.
package backend

import com.google.gson.JsonObject

class LessonRoutes(private val backend: Backend) {
    private val seed = backend.seed

    /** The course and lesson of an aiLessonId. */
    private fun lesson(aiLessonId: Long?): Pair<JsonObject, JsonObject>? =
        seed.objs("courses").firstNotNullOfOrNull { c -> c.objs("lessons").firstOrNull { it.int("aiLessonId")?.toLong() == aiLessonId }?.let { c to it } }

    private fun vid(aiLessonId: Long) = "vid-$aiLessonId"

    private fun videoToken(vid: String) = jsonOf("vid" to vid, "token" to backend.state.randomHex())

    private fun Student.studyOf(aiLessonId: Long) = answers.filter { it["aiLessonId"] == aiLessonId.toString() }

    fun register() {
        backend.gateway("fox/pad/lesson/ai/permission") { call, c ->
            Envelope.gateway(jsonOf("haveAiPermission" to if (c.student?.paid == true) 1 else 0, "aiAnswerUrl" to "https://web.example/ai/answer?aiLessonId=${call["aiLessonId"]}"))
        }
        backend.gateway("fox/pad/lesson/detail/ispart") { call, _ ->
            val (_, l) = lesson(call.long("aiLessonId")) ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            Envelope.gateway(jsonOf("partFlag" to if (l.objs("parts").isEmpty()) 0 else 1, "syncFlag" to 0))
        }
        backend.gateway("fox/pad/lesson/detail") { call, c ->
            val ai = call.long("aiLessonId")
            val (course, l) = lesson(ai) ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            val s = c.student
            val seen = if (call["refreshFlag"] == "1") 0 else (s?.progress?.get(ai) ?: 0)
            val vid = vid(ai!!)
            // a lesson in parts: one video cut by time; the student resumes in the part that holds his progress
            val parts = l.objs("parts")
            val curPart = parts.lastOrNull { (it.get("beginTime")?.asDouble ?: 0.0) <= seen } ?: parts.firstOrNull()
            Envelope.gateway(jsonOf(
                "courseId" to course.int("courseId").toString(), "lessonId" to ai.toString(), "lessonName" to l.str("lessonName"),
                "videoUrl" to (l.str("videoUrl") ?: "https://video.example/lesson/$ai.mp4"), "token" to backend.storage.uploadToken("q-customer"), "version" to 1,
                "dragProcessEnable" to 1, "aiAccompanyFlag" to 1, "lastTimeWatchDuration" to seen.toLong(), "videoRateSec" to 20000L,
                "maxTimeWatchDuration" to (l.int("videoMaxDuration") ?: 0).toLong(), "interactiveScriptJs" to (l.get("interactiveScriptJs") ?: emptyList<Any>()),
                "videoPartScriptJs" to parts, "partDetails" to parts.map { jsonOf("index" to it.int("index"), "maxProcess" to seen.toDouble(), "process" to seen.toDouble()) },
                "curPlayIndex" to (curPart?.int("index") ?: 0), "curPlayProcess" to seen.toDouble(),
                "syncFlag" to 0, "showFlag" to 1, "interactScript" to "", "interacts" to emptyList<Any>(), "playTitleFlag" to 0, "playTitleUrl" to "",
                "favorite" to if (s?.favourites?.contains(course.int("courseId")) == true) 1 else 0, "showTestUI" to 0,
                "videoToken" to videoToken(vid).str("token"), "aipCavernousBodyId" to ai.toInt(), "vid" to vid, "playbackProgress" to seen.toLong(),
                "endEventJs" to null, "endedEventListJs" to emptyList<Any>(), "playerType" to (l.int("playerType") ?: 1), "videoFragmentList" to (l.get("videoFragmentList") ?: emptyList<Any>()), "forbidSpeed" to false,
            ))
        }
        backend.gateway("fox/pad/lesson/video/token") { call, _ ->
            call["vid"]?.let { Envelope.gateway(videoToken(it)) } ?: Envelope.gatewayError(ErrorCode.BAD_REQUEST, "缺少 vid")
        }
        backend.gateway("fox/pad/lesson/video/token/list") { call, _ ->
            val vids = (call.json as? JsonObject)?.get("vidList").strings().distinct()
            val now = (System.currentTimeMillis() / 1000).toInt()
            Envelope.gateway(jsonOf("videoInfoList" to vids.map { videoToken(it) }, "createTime" to now, "expireTime" to now + 3600, "duration" to 3600))
        }
        backend.gateway("fox/pad/lesson/question/submit") { call, c ->
            val s = c.student ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
            val right = call["myAnswer"] != null && call["myAnswer"] == call["answer"]
            val coins = if (right) 2 else 0
            s.gold += coins
            s.answers += call.params + mapOf("result" to if (right) "1" else "0", "coins" to coins.toString())
            Envelope.gateway(jsonOf("coins" to coins, "result" to if (right) 1 else 0))
        }
        backend.gateway("fox/pad/lesson/part/process") { call, c ->
            val s = c.student ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
            val ai = call.long("aiLessonId")
            val (course, l) = lesson(ai) ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            val process = call.int("process") ?: 0
            s.progress.merge(ai!!, process, ::maxOf)
            s.studied[course.int("courseId")!!] = System.currentTimeMillis()
            if (process >= (l.int("videoMaxDuration") ?: Int.MAX_VALUE)) s.finished += ai
            Envelope.gateway("ok")
        }
        backend.gateway("fox/pad/lesson/action/submit") { call, c ->
            val ai = call.long("aiLessonId")
            val (course, _) = lesson(ai) ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            c.student?.studied?.put(course.int("courseId")!!, System.currentTimeMillis())
            Envelope.gateway("ok")
        }
        backend.gateway("fox/pad/lesson/study/result") { call, c ->
            val s = c.student ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
            val ai = call.long("aiLessonId") ?: return@gateway Envelope.gatewayError(ErrorCode.BAD_REQUEST, "缺少 aiLessonId")
            if (call["teacherFinish"] == "1") s.finished += ai
            val answers = s.studyOf(ai)
            val right = answers.count { it["result"] == "1" }
            val answerGold = answers.sumOf { it["coins"]?.toIntOrNull() ?: 0 }
            val videoGold = if (ai in s.finished) 5 else 0
            Envelope.gateway(jsonOf(
                "videoGold" to videoGold, "answerGold" to answerGold, "totalGold" to videoGold + answerGold, "rightCount" to right,
                "totalCount" to answers.size, "wrongCount" to answers.size - right,
                "rightPercent" to if (answers.isEmpty()) 0 else right * 100 / answers.size,
                "taskFlag" to 0, "scene" to call.int("scene"), "showFlag" to 1, "activityEnterType" to 0,
            ))
        }
        backend.gateway("fox/pad/learn/screenshot") { call, c ->
            val url = call["screenshotUrl"] ?: return@gateway Envelope.gatewayError(ErrorCode.BAD_REQUEST, "缺少截图")
            backend.state.uploads["screenshot/${c.student?.userId}/${call["lessonId"]}"] = url.toByteArray()
            Envelope.gateway(true)
        }
    }
}
