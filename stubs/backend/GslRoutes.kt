// Stand-in backend (see BackendServer.kt): the live-class SDK's room API under uapi/ — entry checked against initCk's signature, room info, users, time, notices, trophies.
package backend

import java.util.concurrent.ConcurrentHashMap

class GslRoutes(private val backend: Backend, private val lead: LeadRoutes) {
    private val seed = backend.seed

    /** room token -> user, given out at room/login; users in each room. */
    private val inRoom = ConcurrentHashMap<String, MutableSet<String>>()

    private fun room(id: String?) = seed.objs("liveRooms").firstOrNull { it.str("roomId") == id }

    fun register() {
        backend.route("uapi/room/login") { call ->
            val room = room(call["roomId"]) ?: return@route Envelope.gslError("404", "房间不存在")
            val expected = lead.sign(call["appId"], call["roomId"], call["userId"], call["random"], call["expire"])
            when {
                call["sign"] != expected -> Envelope.gslError("401", "签名错误")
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
            val room = room(call["roomId"]) ?: return@route Envelope.gslError("404", "房间不存在")
            val status = lead.liveStatus(room)
            Envelope.gsl(jsonOf("streamType" to 0, "room" to jsonOf(
                "id" to room.str("roomId")!!.toInt(), "name" to room.str("lessonName"), "mode" to 0, "status" to status, "version" to "1",
                "parentRoomId" to 0, "mute" to 0, "enableVideo" to 1, "enableAudio" to 1, "porn" to false, "startTime" to room.get("beginTime").asLong,
                "segmentStatus" to 0, "faceToFacePlus" to 0, "englishTopicState" to 0, "englishClass" to 0,
            )))
        }
        backend.route("uapi/room/config") { _ -> Envelope.gsl(jsonOf("additionalLiveContentType" to 0)) }
        backend.route("uapi/common/getServerTime") { _ -> Envelope.gsl(System.currentTimeMillis()) }
        backend.route("uapi/im/getNotice") { _ -> Envelope.gsl(jsonOf("notices" to emptyList<Any>())) }
        backend.route("uapi/room/getUserList") { call ->
            val users = inRoom[call["roomId"]].orEmpty().map { id ->
                val s = backend.state.student(id)
                jsonOf("userId" to id, "userName" to (s?.name ?: id), "status" to 1.0, "mute" to 0.0, "adjustment" to 0.0, "time" to 0.0,
                    "telephone" to "", "groupId" to "", "subGroupId" to "", "className" to "")
            }
            Envelope.gsl(jsonOf("total" to users.size.toDouble(), "users" to users))
        }
        backend.route("uapi/room/getTrophyCount") { call ->
            val s = backend.state.student(call["userId"])
            Envelope.gsl(jsonOf("trophyInfos" to listOf(jsonOf("userId" to call["userId"], "trophyCount" to (s?.finished?.size ?: 0))),
                "goldCoinNum" to (s?.gold ?: 0)))
        }
    }
}
