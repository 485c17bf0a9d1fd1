// Stand-in backend (see BackendServer.kt): the gateway's lead-study endpoints — plans, classes, lessons, groups, the live-class list and initCk.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class LeadRoutes(private val backend: Backend) {
    private val seed = backend.seed
    private val classes get() = seed.objs("leadClasses")

    private fun leadClass(id: String?) = classes.firstOrNull { it.str("classId") == id } ?: classes.firstOrNull()
    private fun course(id: Int?) = seed.objs("courses").firstOrNull { it.int("courseId") == id }
    private fun teachers(ids: List<String>) = ids.mapNotNull { seed.obj("teachers").get(it) as? JsonObject }

    private fun lessonName(cls: JsonObject, l: JsonObject) =
        course(cls.int("courseId"))?.objs("lessons")?.firstOrNull { it.int("aiLessonId").toString() == l.str("aiLessonId") }?.str("lessonName")

    /** The uuid of the group [l]'s students meet in (group/user/info hands it out, group/user/list asks by it). */
    private fun groupUuid(cls: JsonObject, l: JsonObject) = java.util.UUID.nameUUIDFromBytes("${cls.str("classId")}/${l.str("groupId")}".toByteArray()).toString()

    private fun finished(s: Student?, l: JsonObject) = s?.finished?.contains(l.str("aiLessonId")?.toLong()) == true

    /** 2 finished or its live room is over (看回放), 1 its live room is on now, 0 otherwise. */
    private fun status(cls: JsonObject, s: Student?, l: JsonObject): Int {
        if (finished(s, l)) return 2
        val room = seed.objs("liveRooms").firstOrNull { it.str("classId") == cls.str("classId") && it.str("lessonId") == l.str("lessonId") }
        return room?.let { liveStatus(it) } ?: 0
    }

    private fun classInfo(cls: JsonObject, s: Student?): JsonObject {
        val lessons = cls.objs("lessons")
        val done = lessons.count { finished(s, it) }
        val co = course(cls.int("courseId"))
        return jsonOf(
            "classId" to cls.str("classId"), "className" to cls.str("className"), "classDate" to cls.str("classDate"),
            "courseName" to co?.str("courseName"), "classTypeId" to cls.int("classTypeId"), "gradeId" to co?.int("gradeId"),
            "subjectId" to co?.int("subjectId"), "resourceDownUrl" to null, "totalLessonNum" to lessons.size, "finishLessonNum" to done,
            "classState" to if (done == lessons.size) 2 else 1, "courseState" to if (done == lessons.size) 2 else 1,
            "nearestLessonId" to lessons.firstOrNull { !finished(s, it) }?.str("lessonId"),
            "leadTeacherList" to teachers(cls.get("leadTeachers").strings()), "mainTeacherList" to teachers(cls.get("mainTeachers").strings()),
            "coursePlanBannerList" to cls.get("banners"),
            "lessonVos" to lessons.map {
                jsonOf("lessonId" to it.str("lessonId"), "aiLessonId" to it.str("aiLessonId"), "lessonNum" to it.int("lessonNum"),
                    "lessonName" to lessonName(cls, it), "lessonStartDate" to it.str("lessonStartDate"),
                    "lessonStatus" to status(cls, s, it))
            },
        )
    }

    /**
     * A live-room entry's signature, as room/login checks it: the MD5 (hex) of appId-roomId-userId-random-expire-secret,
     * with the secret the seed keeps for the app (liveApps); null for an app the seed doesn't know.
     */
    fun entrySign(appId: String?, roomId: String?, userId: String?, random: String?, expire: String?): String? {
        val secret = seed.objs("liveApps").firstOrNull { it.str("appId") == appId }?.str("secret") ?: return null
        return java.security.MessageDigest.getInstance("MD5").digest(listOf(appId, roomId, userId, random, expire, secret).joinToString("-").toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /** The RTC join data's signature: HMAC-SHA256 of its fields under this server's key. */
    fun sign(vararg parts: String?): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(backend.roomKey, "HmacSHA256"))
        return mac.doFinal(parts.joinToString("|").toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun register() {
        backend.gateway("fox/pad/lead/learn/banner/list") { _, _ -> Envelope.gateway(seed.obj("leadBanners")) }
        backend.gateway("fox/pad/lead/learn/class/list") { _, _ ->
            Envelope.gateway(classes.mapIndexed { i, c -> jsonOf("classId" to c.str("classId"), "className" to c.str("className"), "isSelected" to (i == 0)) })
        }
        backend.gateway("fox/pad/lead/learn/class/info") { call, c ->
            leadClass(call["classId"])?.let { Envelope.gateway(classInfo(it, c.student)) } ?: Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有领学班")
        }
        backend.gateway("fox/pad/lead/learn/course/info") { _, c ->
            classes.firstOrNull()?.let { Envelope.gateway(classInfo(it, c.student)) } ?: Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有领学班")
        }
        backend.gateway("fox/pad/lead/learn/lesson/info") { call, c ->
            val cls = leadClass(call["classId"]) ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有领学班")
            val l = cls.objs("lessons").firstOrNull { it.str("lessonId") == call["axgLessonId"] || it.str("aiLessonId") == call["aiLessonId"] }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            val co = course(cls.int("courseId"))
            val tags = co?.objs("lessons")?.firstOrNull { it.int("aiLessonId").toString() == l.str("aiLessonId") }?.get("knowledgeTags")
            Envelope.gateway(l.with("lessonName" to lessonName(cls, l), "lessonStatus" to status(cls, c.student, l),
                "hiddenHomework" to 0, "answerState" to if (c.student?.answers?.any { it["aiLessonId"] == l.str("aiLessonId") } == true) 1 else 0,
                "completedState" to if (finished(c.student, l)) 1 else 0, "guideTags" to emptyList<String>(), "knowledgeTags" to (tags ?: JsonArray())))
        }
        backend.gateway("fox/pad/lesson/video/resource") { call, _ ->
            val ids = (call.json as? JsonObject)?.get("aiLessonIds").strings()
            val lessons = seed.objs("courses").flatMap { it.objs("lessons") }
            Envelope.gateway(ids.mapIndexedNotNull { i, id ->
                lessons.firstOrNull { it.int("aiLessonId").toString() == id }?.let {
                    jsonOf("aiLessonId" to id, "lessonName" to it.str("lessonName"), "lessonNum" to i + 1, "index" to i, "clickEnable" to true,
                        "ali720PVidList" to listOf("vid-$id-720"), "ali1080PVidList" to listOf("vid-$id-1080"), "progress" to 0, "downloadStatus" to 0)
                }
            })
        }
        backend.gateway("fox/pad/lead/learn/group/user/info") { call, _ ->
            val cls = leadClass(call["classId"])
            val l = cls?.objs("lessons")?.firstOrNull { it.str("lessonId") == call["axgLessonId"] }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            val room = seed.objs("liveRooms").firstOrNull { it.str("roomId") == l.int("liveRoomId").toString() }
            // 21: a recorded live lesson (the AI class plays the lesson's video in step with the room), 1: a live class
            val liveStatus = if (room == null) 0 else if (room.get("recorded")?.asBoolean == true) 21 else 1
            Envelope.gateway(jsonOf("groupId" to l.str("groupId"), "subGroupId" to l.str("subGroupId"), "liveRoomId" to l.int("liveRoomId").toString(),
                "liveStatus" to liveStatus, "liveRoomCreate" to if (room != null) 1 else 0, "scriptVersion" to 1,
                "groupUUid" to groupUuid(cls, l)))
        }
        backend.gateway("fox/pad/lead/learn/group/user/list") { call, c ->
            val cls = classes.firstOrNull { k -> k.objs("lessons").any { it.str("lessonId") == call["axgLessonId"] && groupUuid(k, it) == call["groupUuid"] } }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这个小组")
            val titles = listOf(jsonOf("level" to 1, "minCoin" to 0, "maxCoin" to 99, "name" to "新星"), jsonOf("level" to 2, "minCoin" to 100, "maxCoin" to 9999, "name" to "学霸"))
            val mates = backend.state.accounts.values.flatMap { it.students }
            Envelope.gateway(jsonOf(
                "mainTeacher" to teachers(cls.get("mainTeachers").strings()).firstOrNull(),
                "leadTeacher" to teachers(cls.get("leadTeachers").strings()).firstOrNull(),
                "titleList" to titles,
                "userList" to mates.sortedByDescending { it.gold }.map { s ->
                    val level = if (s.gold >= 100) 2 else 1
                    jsonOf("userId" to s.userId, "userName" to s.name, "headImg" to null, "headImgFrame" to null, "goldCoin" to s.gold,
                        "trophyNum" to s.finished.size, "interactCoin" to s.answers.count { it["result"] == "1" },
                        "answerResult" to if (s.answers.isEmpty()) 0 else 1, "titleLevel" to level, "titleName" to if (level == 2) "学霸" else "新星")
                },
            ))
        }
        backend.gateway("fox/pad/lead/learn/lesson/replay") { call, c ->
            val cls = leadClass(call["classId"])
            val l = cls?.objs("lessons")?.firstOrNull { it.str("lessonId") == call["axgLessonId"] }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这节课")
            // the lesson's replay (seed "replay"): its before- and after-class videos; none yet: replayStatus 0
            val replay = l.get("replay") as? JsonObject
            Envelope.gateway(jsonOf("beforeClassList" to (replay?.get("beforeClassList") ?: JsonArray()), "afterClassList" to (replay?.get("afterClassList") ?: JsonArray()),
                "liveStatus" to status(cls, c.student, l), "replayStatus" to if (replay != null) 1 else 0))
        }
        backend.gateway("fox/pad/course/search/lead/list") { _, _ ->
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // the lead classes' lessons that have a live room (initCk enters them by class and lesson); other rooms are no study task
            val rooms = seed.objs("liveRooms").filter { r -> classes.any { c -> c.objs("lessons").any { l ->
                c.str("classId") == r.str("classId") && l.str("lessonId") == r.str("lessonId") && l.int("liveRoomId").toString() == r.str("roomId") } } }
            Envelope.gateway(jsonOf("taskEveryDay" to rooms.groupBy { day.format(Date(it.get("beginTime").asLong)) }.map { (date, list) ->
                jsonOf("taskDateStr" to date, "taskDate" to list.first().get("beginTime").asLong, "studyTaskInfoList" to list.map { r ->
                    jsonOf("classId" to r.str("classId")?.toLong(), "lessonId" to r.str("lessonId")?.toLong(), "className" to leadClass(r.str("classId"))?.str("className"),
                        "lessonName" to r.str("lessonName"), "classTypeId" to r.str("classTypeId")?.toLong(), "beginTime" to r.get("beginTime").asLong,
                        "endTime" to r.get("endTime").asLong, "axxOnline" to jsonOf("lessonBeginTime" to r.get("beginTime").asLong,
                            "lessonEndTime" to r.get("endTime").asLong, "lessonStatus" to intArrayOf(0, 3, 4)[liveStatus(r)])) // the app: 0-2 not started, 3 on now, 4-6 over
                })
            }))
        }
        backend.gateway(NET_INIT_CK) { call, c ->
            val room = seed.objs("liveRooms").firstOrNull { it.str("classId") == call["classId"] && it.str("lessonId") == call["lessonId"] }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "这节课没有直播")
            val userId = call["studentId"] ?: c.student?.userId ?: ""
            val name = call["studentName"] ?: c.student?.name ?: ""
            val expire = System.currentTimeMillis() / 1000 + 4 * 3600
            val random = backend.state.randomHex()
            val token = backend.state.issueRoomToken(room.str("roomId")!!, userId, name)
            val sign = entrySign(room.str("appId"), room.str("roomId"), userId, random, expire.toString())
            Envelope.gateway(jsonOf("gslLiveRoomBean" to jsonOf(
                "gslAppId" to room.str("appId"), "gslBaseUrl" to backend.url + "uapi/", "gslLiveId" to room.str("liveId"),
                "gslRoomId" to room.str("roomId"), "gslToken" to token,
                "gslPublicLiveRoomBean" to jsonOf(
                    "expire" to expire, "appId" to room.str("appId"), "gplEntryUrl" to backend.url + "gpl/entry", "gplFullWebUrl" to backend.url + "gpl/full",
                    "gplToken" to token, "isApp" to "1", "liveId" to room.str("liveId"), "random" to random, "requestId" to backend.state.randomHex(),
                    "role" to "student", "roomId" to room.str("roomId"), "sign" to sign, "tokenExpire" to expire.toString(), "userFlag" to userId,
                    "userGroup" to "student", "userName" to name,
                ),
            )))
        }
        backend.gateway("fox/pad/online/word/class/list") { _, _ ->
            Envelope.gateway(jsonOf("classList" to wordClasses.map { wordClassInfo(it).with("classTimeText" to it.str("classTimeText")) }))
        }
        backend.gateway("fox/pad/online/word/lesson/entry") { _, _ ->
            // the lesson on now, else the next one, of the first word class
            val cls = wordClasses.firstOrNull() ?: return@gateway Envelope.gateway(jsonOf("showEntry" to false))
            val lesson = cls.objs("lessons").firstOrNull { wordStatus(it) == 2 } ?: cls.objs("lessons").firstOrNull { wordStatus(it) == 1 }
                ?: return@gateway Envelope.gateway(jsonOf("showEntry" to false))
            Envelope.gateway(wordLesson(lesson).with("showEntry" to true, "classId" to cls.int("classId"), "className" to cls.str("className"),
                "classTypeId" to cls.int("classTypeId"), "wordPackageId" to cls.int("wordPackageId"), "teacherInfo" to cls.obj("teacher")))
        }
        backend.gateway("fox/pad/online/word/lesson/list") { call, _ ->
            val cls = wordClasses.firstOrNull { it.int("classId") == call.int("classId") }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有单词班")
            Envelope.gateway(wordClassInfo(cls).with("wordPackageId" to cls.int("wordPackageId"), "quitClass" to false,
                "lessonList" to cls.objs("lessons").map { wordLesson(it) }))
        }
        // the compliance notice shows until the student confirms it for the class
        backend.gateway("fox/pad/online/word/popup/check") { call, c ->
            Envelope.gateway("${c.student?.userId}/${call["classId"]}" !in popupConfirmed)
        }
        backend.gateway("fox/pad/online/word/popup/confirm") { call, c ->
            popupConfirmed += "${c.student?.userId}/${call["classId"]}"
            Envelope.gateway(true)
        }
    }

    private val wordClasses get() = seed.objs("wordClasses")
    private val wordBase = System.currentTimeMillis()
    private val popupConfirmed: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Word lessons: 1 not started, 2 on now (can be entered), 3 over. */
    private fun wordStatus(l: JsonObject): Int {
        val begin = wordBase + (l.int("startsInMinutes") ?: 0) * 60_000L
        val now = System.currentTimeMillis()
        return when {
            now < begin -> 1
            now < begin + (l.int("minutes") ?: 40) * 60_000L -> 2
            else -> 3
        }
    }

    private fun wordLesson(l: JsonObject): JsonObject {
        val begin = wordBase + (l.int("startsInMinutes") ?: 0) * 60_000L
        val fmt = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
        val status = wordStatus(l)
        return jsonOf("lessonId" to l.int("lessonId"), "lessonName" to l.str("lessonName"), "lessonNo" to l.int("lessonNo"),
            "lessonStatus" to status, "lessonStatusText" to listOf("未开课", "上课中", "已结束")[status - 1],
            "lessonTimeText" to fmt.format(Date(begin)), "lessonStartTime" to fmt.format(Date(begin)),
            "lessonEndTime" to fmt.format(Date(begin + (l.int("minutes") ?: 40) * 60_000L)))
    }

    private fun wordClassInfo(cls: JsonObject) = jsonOf("classId" to cls.int("classId"), "className" to cls.str("className"),
        "classTypeId" to cls.int("classTypeId"), "coverImageUrl" to cls.str("coverImageUrl"), "teacherInfo" to cls.obj("teacher"),
        "totalLessonCount" to cls.objs("lessons").size)

    /** 0 not started, 1 on now, 2 over. */
    fun liveStatus(room: JsonObject): Int {
        val now = System.currentTimeMillis()
        return when {
            now < room.get("beginTime").asLong -> 0
            now < room.get("endTime").asLong -> 1
            else -> 2
        }
    }

    companion object {
        const val NET_INIT_CK = "fox/pad/common/sccApi/ttomvp/live/initCk"
    }
}
