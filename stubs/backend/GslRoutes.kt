// Stand-in backend (see BackendServer.kt): the live-class SDK's API under uapi/ — entry checked against the signature of the app's secret (seed liveApps), room info, users, scenes, signalling resources on the SignalBroker, RTC resources, whiteboard, playback files, AI scripts, buried points.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.ConcurrentHashMap

class GslRoutes(private val backend: Backend, private val lead: LeadRoutes) {
    private val seed = backend.seed
    private val broker get() = backend.broker

    /** Users in each room, from room/login to room/logout. */
    private val inRoom = ConcurrentHashMap<String, MutableSet<String>>()

    /** roomId -> users with a hand up. */
    private val handsUp = ConcurrentHashMap<String, MutableSet<String>>()

    /** "roomId/userId" -> photo url saved for the group photo. */
    private val groupPhotos = ConcurrentHashMap<String, String>()

    private fun room(id: String?) = seed.objs("liveRooms").firstOrNull { it.str("roomId") == id }
    private fun begin(room: JsonObject) = room.get("beginTime").asLong
    private fun teacher(room: JsonObject) = room.obj("teacher")

    /** The room's state as the SDK codes it: 1 waiting, 2 living, 4 over. */
    private fun roomState(room: JsonObject) = when (lead.liveStatus(room)) {
        0 -> 1
        1 -> 2
        else -> 4
    }

    /** Who the room token of the call (query `token`, from room/login or initCk) was given to. */
    private fun roomUser(call: Call) = call["token"]?.let { backend.state.roomTokens[it] }

    private fun user(id: String, name: String?, role: Int, online: Boolean, room: JsonObject, group: String? = null) = jsonOf(
        "userId" to id, "userName" to name, "role" to role, "status" to if (online) 1 else 0, "mute" to (room.int("mute") ?: 0),
        "enableVideo" to 1, "enableAudio" to 1, "groupId" to group, "subGroupId" to null,
    )

    /** Teacher (online while the room is on) and the students in the room. */
    private fun users(room: JsonObject): List<JsonObject> {
        val t = teacher(room)
        return listOf(user(t.str("userId") ?: "", t.str("userName"), 11, roomState(room) == 2, room)) +
            inRoom[room.str("roomId")].orEmpty().map { id -> user(id, backend.state.student(id)?.name ?: id, 12, true, room) }
    }

    private fun notFound() = Envelope.gslError("404", "房间不存在")

    /** The playback of a room: being made while the room is on, ready once it is over; none before. */
    private fun playbackRecord(room: JsonObject): JsonObject? {
        val pb = room.get("playback") as? JsonObject ?: return null
        val state = roomState(room).takeIf { it != 1 } ?: return null
        val id = room.str("roomId")!!
        return jsonOf(
            "id" to id.toInt() * 10 + 1, "roomId" to id.toInt(), "complete" to (state == 4), "status" to if (state == 4) 2 else 1,
            "startTime" to begin(room), "endTime" to room.get("endTime").asLong, "playbackVersion" to pb.str("version"),
            "filePath" to FILE_HOST + "gsl/playback/$id/info.json",
        )
    }

    private fun mediaUrl(file: String?) = FILE_HOST + "gsl/media/$file"

    private companion object {
        /** Playback and media files are answered on the SDK's own host (API's default); backend.url sends it here. */
        const val FILE_HOST = "https://live-web.app.example/"
    }

    /** A script file as the SDK reads it: the seed's events with the fields a fresh script starts with. */
    private fun script(room: JsonObject) = room.objs("aiScript").map { s ->
        s.with("eventListJs" to "", "scriptPath" to "", "eventList" to s.objs("eventList").mapIndexed { i, e ->
            e.with("isRead" to false, "index" to i, "waitTime" to 0, "updateTime" to 0, "isFinish" to false)
        })
    }

    private fun resources(room: JsonObject, userId: String?, userName: String?, serial: String) = jsonOf(
        "sdkAppId" to room.str("rtcAppId"), "roomId" to room.str("roomId"), "serial" to serial, "userId" to userId, "uid" to userId,
        "nickname" to userName, "userSig" to lead.sign(room.str("rtcAppId"), serial, userId), "token" to lead.sign(serial, userId),
        "expire" to room.get("endTime").asLong / 1000, "server" to "127.0.0.1", "port" to backend.url.substringAfterLast(':').trim('/').toInt(),
        "talkDomain" to "127.0.0.1", "userRole" to 2,
    )

    fun register() {
        backend.route("uapi/room/login") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val expected = lead.entrySign(call["appId"], call["roomId"], call["userId"], call["random"], call["expire"])
            when {
                expected == null || call["sign"] != expected -> Envelope.gslError("401", "签名错误")
                (call.long("expire") ?: 0) < System.currentTimeMillis() / 1000 -> Envelope.gslError("401", "签名已过期")
                else -> {
                    inRoom.getOrPut(room.str("roomId")!!) { ConcurrentHashMap.newKeySet() } += call["userId"]!!
                    Envelope.gsl(jsonOf("token" to backend.state.issueRoomToken(room.str("roomId")!!, call["userId"]!!, call["name"] ?: "")))
                }
            }
        }
        backend.route("uapi/room/logout") { call ->
            Envelope.gsl(jsonOf("result" to (inRoom[call["roomId"]]?.remove(call["userId"]) == true)))
        }
        backend.route("uapi/room/getRoomInfo") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("streamType" to 0, "room" to jsonOf(
                "id" to room.str("roomId")!!.toInt(), "name" to room.str("lessonName"), "mode" to (room.int("mode") ?: 0), "status" to roomState(room),
                "version" to room.str("version"), "parentRoomId" to 0, "mute" to (room.int("mute") ?: 0), "enableVideo" to 1, "enableAudio" to 1,
                "porn" to false, "startTime" to begin(room), "segmentStatus" to 0, "faceToFacePlus" to 0, "englishTopicState" to 0, "englishClass" to 0,
            )))
        }
        backend.route("uapi/room/getUserInfo") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val all = users(room).filter { u ->
                (call["targetUserId"] ?: call["targetUserCode"])?.let { it == u.str("userId") } ?: true
            }
            val size = call.int("pageSize") ?: all.size
            val page = all.drop(((call.int("pageNo") ?: 1) - 1).coerceAtLeast(0) * size).take(size)
            Envelope.gsl(jsonOf("total" to all.size, "users" to page))
        }
        backend.route("uapi/room/getUserList") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val users = users(room).filter { it.int("role") == 12 }.map { u ->
                jsonOf("userId" to u.str("userId"), "userName" to u.str("userName"), "status" to 1.0, "mute" to 0.0, "adjustment" to 0.0, "time" to 0.0,
                    "telephone" to "", "groupId" to "", "subGroupId" to "", "className" to "")
            }
            Envelope.gsl(jsonOf("total" to users.size.toDouble(), "users" to users))
        }
        backend.route("uapi/group/getGroupInfo") { call ->
            val group = { id: String? -> id?.let { jsonOf("groupId" to it, "name" to "${it}组", "enableVideo" to 1, "enableAudio" to 1) } }
            Envelope.gsl(jsonOf("group" to group(call["groupId"]), "subGroup" to group(call["subGroupId"])))
        }
        backend.route("uapi/room/config") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("additionalLiveContentType" to (room.int("additionalLiveContentType") ?: 0)))
        }
        backend.route("uapi/room/getScene") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("lastScene" to room.get("scene")?.toString(), "lastVideoScene" to null))
        }
        backend.route("uapi/room/interactiveAck") { call ->
            Envelope.gsl(jsonOf("userId" to call["userId"], "targetUsers" to call["targetUsers"], "position" to call["position"]))
        }
        backend.route("uapi/room/getGroupPhotoInfo") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("members" to users(room).filter { it.int("role") == 12 }.map { jsonOf("userId" to it.str("userId"), "userName" to it.str("userName")) }))
        }
        backend.route("uapi/room/saveGroupPhoto") { call ->
            val url = call["photoUrl"] ?: return@route Envelope.gslError("400", "没有照片")
            groupPhotos["${call["roomId"]}/${call["userId"]}"] = url
            Envelope.gsl(jsonOf("photoUrl" to url))
        }
        backend.route("uapi/room/getTrophyCount") { call ->
            val s = backend.state.student(call["userId"])
            Envelope.gsl(jsonOf("trophyInfos" to listOf(jsonOf("userId" to call["userId"], "trophyCount" to (s?.finished?.size ?: 0))),
                "goldCoinNum" to (s?.gold ?: 0)))
        }
        backend.route("uapi/common/getServerTime") { _ -> Envelope.gsl(System.currentTimeMillis()) }
        backend.route("uapi/im/getNotice") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("notices" to room.get("notices").strings().map { jsonOf("text" to it) }))
        }

        // signalling: the broker on this machine, with a password for this user and the room's topics
        backend.route("uapi/signal/getSignalResources") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val user = roomUser(call)?.takeIf { it.roomId == room.str("roomId") } ?: return@route Envelope.gslError("401", "未登录房间")
            val roomId = room.str("roomId")!!
            val password = broker.grant(user.userId, roomId, backend.state.randomHex())
            Envelope.gsl(jsonOf(
                "signalSolution" to jsonOf("brokenUrl" to broker.url, "topicAliyunMqtts" to jsonOf(
                    "clientId" to "gsl-$roomId-${user.userId}", "username" to user.userId, "password" to password,
                    "topics" to listOf(
                        jsonOf("name" to broker.roomTopic(roomId), "catlog" to "subscribe"),
                        jsonOf("name" to broker.userTopic(roomId, user.userId), "catlog" to "subscribe"),
                        jsonOf("name" to broker.roomTopic(roomId), "catlog" to "send", "messageType" to "0"),
                    ))),
                "heartBeatInterval" to 90, "heartBeatOffset" to 30, "offlineSignal" to 1, "userSid" to user.userId.hashCode().toLong(),
            ))
        }
        backend.route("uapi/live/getOfflineMessage") { call ->
            Envelope.gsl(jsonOf("messages" to broker.sentTo(call["roomId"] ?: "", call.long("lastTime") ?: 0).map { it.content }))
        }

        // RTC: the room's platform, and join data for this user
        backend.route("uapi/live/getLiveResources") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf(
                "live" to jsonOf("platform" to room.str("platform"), "status" to if (roomState(room) == 2) 1 else 0, "name" to room.str("lessonName")),
                "screenshotRate" to 0,
                "liveSolution" to jsonOf("resources" to listOf(resources(room, call["userId"], call["userName"], "room-${room.str("roomId")}"))),
            ))
        }
        // the legacy player's entry (gaosil GslLiveImp): the room of a live id, for the holder of a room token
        val legacyResources = { call: Call ->
            val room = seed.objs("liveRooms").firstOrNull { it.str("liveId") == call["liveId"] }
            val user = roomUser(call)?.takeIf { it.roomId == room?.str("roomId") }
            when {
                room == null -> notFound()
                user == null -> Envelope.gslError("401", "token 无效")
                else -> Envelope.gsl(jsonOf("live" to jsonOf("platform" to room.str("platform"), "status" to if (roomState(room) == 2) 1 else 0),
                    "liveSolution" to jsonOf("resources" to listOf(resources(room, user.userId, user.name, room.str("roomId")!!)))))
            }
        }
        backend.route("live/resources", legacyResources)
        backend.route("uapi/live/resources", legacyResources)
        backend.route("uapi/live/getGroupResources") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val user = roomUser(call)
            val serial = "room-${room.str("roomId")}-${call["groupId"]}-${call["subGroupId"]}"
            Envelope.gsl(jsonOf("live" to jsonOf("platform" to room.str("platform"), "status" to 1), "subGroupName" to "${call["subGroupId"]}组",
                "liveSolution" to jsonOf("resources" to listOf(resources(room, user?.userId, user?.name, serial)))))
        }
        backend.route("uapi/live/getInteractive") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("roomId" to room.str("roomId")!!.toInt(), "content" to null))
        }
        backend.route("uapi/live/getStuckReportConfig") { call ->
            Envelope.gsl(jsonOf("customerSeq" to "${call["roomId"]}-${call["type"]}", "reportConfig" to seed.obj("gslStuckReport")))
        }
        backend.route("uapi/live/sendApplyMessage") { call ->
            val ok = call["userId"]?.let { handsUp.getOrPut(call["roomId"] ?: "") { ConcurrentHashMap.newKeySet() }.add(it) } ?: false
            Envelope.gsl(jsonOf("result" to ok))
        }
        backend.route("uapi/live/cancelApplyMessage") { call ->
            Envelope.gsl(jsonOf("result" to (handsUp[call["roomId"]]?.remove(call["userId"]) == true)))
        }
        backend.route("uapi/live/addUserDeviceInfo") { call ->
            backend.state.logs += Envelope.tree(call.params)
            Envelope.gsl(jsonOf("result" to true))
        }
        backend.route("uapi/live/getBypassLive") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("mimeType" to "FLV", "url" to if (roomState(room) == 2) backend.url + "gsl/stream/${room.str("roomId")}.flv" else null))
        }

        // simulated live: the room's AI script, where it has one
        backend.route("uapi/live/getAIScript") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("url" to if (room.has("aiScript")) backend.url + "gsl/script/${room.str("roomId")}.json" else ""))
        }
        backend.route("uapi/live/getAIInfo") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            Envelope.gsl(jsonOf("liveAiInfos" to script(room).flatMap { it.objs("eventList") }.map { e ->
                val at = begin(room) + (e.get("position").asDouble * 1000).toLong()
                jsonOf("roomId" to room.str("roomId"), "interactId" to e.get("eventId").asInt.toString(),
                    "stopState" to if (System.currentTimeMillis() > at) 1 else 0, "duration" to 0, "updateTime" to at)
            }))
        }
        seed.objs("liveRooms").forEach { room ->
            val id = room.str("roomId")!!
            backend.route("gsl/script/$id.json") { Envelope.json(script(room)) }
            backend.route("gsl/playback/$id/info.json") {
                val pb = room.obj("playback")
                if (playbackRecord(room) == null) return@route MockResponse().setResponseCode(404)
                Envelope.json(jsonOf(
                    "id" to id.toLong() * 10 + 1,
                    "mediaList" to pb.objs("medias").mapIndexed { i, m ->
                        val from = m.get("from").asLong
                        val to = m.get("to").asLong
                        jsonOf("id" to i + 1, "userId" to m.str("userId"), "userName" to m.str("userName"), "role" to m.int("role"),
                            "streamType" to m.str("streamType"), "mimeType" to m.str("mimeType"), "url" to mediaUrl(m.str("file")),
                            "startTime" to begin(room) + from, "milliDuration" to to - from, "relativeStartTime" to from, "relativeEndTime" to to)
                    },
                    "message" to jsonOf("filePath" to "gsl/playback/$id/message.json"),
                    "sceneRecord" to jsonOf("filePath" to "gsl/playback/$id/scene.json"),
                ))
            }
            // the recorded signals: the seed's, and what the room was sent through the broker while it was on
            backend.route("gsl/playback/$id/message.json") {
                val seeded = room.obj("playback").objs("messages").map { m ->
                    val content = JsonObject().apply { addProperty("type", m.int("type")); m.get("user")?.let { add("user", it) }; add("body", m.get("body")) }
                    m.get("at").asLong to "${m.int("type")}|$content"
                }
                val sent = broker.sentTo(id, begin(room)).filter { it.time < room.get("endTime").asLong }.map { it.time - begin(room) to it.content }
                Envelope.json((seeded + sent).sortedBy { it.first }.map { (at, content) ->
                    jsonOf("time" to begin(room) + at, "relativeTime" to at, "content" to content)
                })
            }
            backend.route("gsl/playback/$id/scene.json") {
                Envelope.json(room.obj("playback").objs("scenes").map { s ->
                    jsonOf("time" to begin(room) + s.get("at").asLong, "relativeTime" to s.get("at").asLong, "content" to s.str("content"))
                })
            }
        }
        backend.route("uapi/playback/getPlaybackList") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            // the versions the client plays, "1.0,2.0,1.1,2.1"
            val versions = call["version"]?.split(',')?.map { it.trim() }
            Envelope.gsl(jsonOf("recordMappings" to listOfNotNull(playbackRecord(room)).filter {
                versions == null || it.str("playbackVersion") in versions
            }))
        }
        backend.route("uapi/playback/getVideoPath") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val ids = call["videoIds"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()
            val medias = room.obj("playback").objs("medias")
            Envelope.gsl(jsonOf("videos" to ids.mapNotNull { i -> medias.getOrNull(i - 1)?.let { jsonOf("id" to i, "url" to mediaUrl(it.str("file"))) } }))
        }

        // whiteboard: the room's board page, for a user in the room
        backend.route("uapi/whiteboard/getWbChannel") { call ->
            val room = room(call["roomId"]) ?: return@route notFound()
            val userId = call["userId"]
            val isTeacher = userId == teacher(room).str("userId")
            if (!isTeacher && userId !in inRoom[room.str("roomId")].orEmpty()) return@route Envelope.gslError("403", "未进入房间")
            Envelope.gsl(jsonOf("wbChannelEntryUrl" to backend.url + "gsl/wb/${room.str("roomId")}", "role" to if (isTeacher) "teacher" else "student"))
        }

        // buried points: a JSON array of points, kept with the other logs
        backend.route("uapi/log/buriedPoint") { call ->
            val points = call.json as? JsonArray ?: return@route Envelope.gslError("400", "需要埋点数组")
            points.forEach(backend.state.logs::add)
            Envelope.gsl(jsonOf("count" to points.size()))
        }
    }
}
