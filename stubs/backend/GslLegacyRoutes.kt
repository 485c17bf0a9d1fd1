// Stand-in backend (see BackendServer.kt): the legacy live-class routes (rooms before 3.4.0) under uapi/ — room entry for the holder of a room token, live state, record files.
package backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

class GslLegacyRoutes(private val backend: Backend) {

    /** roomId -> the students who entered it. */
    private val entered = ConcurrentHashMap<String, MutableSet<String>>()

    private fun room(roomId: String?) = backend.seed.objs("liveRooms").firstOrNull { it.str("roomId") == roomId }

    /** The room's live state as the legacy API codes it: 1 not started, 2 on, 4 over. */
    private fun status(room: JsonObject): Int {
        val now = System.currentTimeMillis()
        return when {
            now < room.get("beginTime").asLong -> 1
            now < room.get("endTime").asLong -> 2
            else -> 4
        }
    }

    fun register() {
        // the entry of a legacy class, for the holder of the room token of room/login (globalToken)
        backend.route("uapi/room/entry") { call ->
            val room = room(call["roomid"]) ?: return@route Envelope.gslError("404", "房间不存在")
            val roomId = room.str("roomId")!!
            val user = call["globalToken"]?.let { backend.state.roomTokens[it] }?.takeIf { it.roomId == roomId }
                ?: return@route Envelope.gslError("401", "token 无效")
            val students = entered.getOrPut(roomId) { ConcurrentHashMap.newKeySet() }
            // a one-to-one room (mode 101) takes one student
            val taken = room.int("mode") == 101 && students.any { it != user.userId }
            if (!taken) students += user.userId
            Envelope.gsl(jsonOf(
                "token" to backend.state.issueRoomToken(roomId, user.userId, user.name),
                "whiteboardUrl" to backend.url + "gsl/legacy/stage.html", "mode" to (room.int("mode") ?: 0),
                "entryStatus" to if (taken) 3 else 1, "playbackUrl" to backend.url + "gsl/legacy/player.html", "cwNative" to 0,
            ))
        }
        backend.route("uapi/live/get") { call ->
            val room = room(call["roomId"]) ?: return@route Envelope.gslError("404", "房间不存在")
            backend.state.roomTokens[call["token"] ?: ""]?.takeIf { it.roomId == room.str("roomId") }
                ?: return@route Envelope.gslError("401", "token 无效")
            Envelope.gsl(jsonOf("live" to jsonOf("status" to status(room), "name" to room.str("lessonName"))))
        }
        // the room's record once it is over
        backend.route("uapi/record/getRecordFile") { call ->
            val room = room(call["roomId"]) ?: return@route Envelope.gslError("404", "房间不存在")
            val roomId = room.str("roomId")!!
            backend.state.roomTokens[call["token"] ?: ""]?.takeIf { it.roomId == roomId }
                ?: return@route Envelope.gslError("401", "token 无效")
            val records = if (status(room) == 4 && room.get("playback") is JsonObject) {
                listOf(jsonOf("endTime" to room.get("endTime").asLong, "filePath" to backend.url + "gsl/playback/$roomId/info.json"))
            } else emptyList()
            Envelope.gsl(jsonOf("recordMappings" to records))
        }
    }
}
