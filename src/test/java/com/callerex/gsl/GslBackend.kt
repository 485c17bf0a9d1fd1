package com.callerex.gsl

import android.os.Looper
import backend.BackendServer
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.manager.room.GslRoomEventHandler
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live-class SDK against the stand-in backend: a seeded student's way into a live room, as the host app takes it. */
object GslBackend {
    private val http = OkHttpClient()

    /** Runs the main looper until done() holds (the SDK answers on the main thread). */
    fun await(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun post(path: String, body: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(BackendServer.backend!!.url + path)
            .post(body.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("token", it) } }.build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * Starts the backend, signs in as the seeded parent and asks the gateway's initCk for the live room of lead-study
     * lesson [lessonId]; points the SDK at the answer's API host and returns the room login it carries.
     */
    fun entry(lessonId: String, studentId: String = "20001", studentName: String = "小明"): GslRoomLoginParam {
        BackendServer.start()
        val token = post("surrogates/passport/user/login", """{"username":"13800000001","password":"abc12345","loginType":"1"}""")
            .getAsJsonObject("body")["axxProof"].asString
        val room = post("fox/pad/common/sccApi/ttomvp/live/initCk",
            """{"studentId":"$studentId","studentName":"$studentName","classId":"8001","lessonId":"$lessonId","classTypeId":"7001"}""", token)
            .getAsJsonObject("data").getAsJsonObject("gslLiveRoomBean")
        val p = room.getAsJsonObject("gslPublicLiveRoomBean")
        GslSDK.init(RuntimeEnvironment.getApplication()).setApiHost(room["gslBaseUrl"].asString)
        return GslRoomLoginParam().apply {
            appId = p["appId"].asInt; roomId = p["roomId"].asInt; userId = studentId; userName = p["userName"].asString
            random = p["random"].asString; sign = p["sign"].asString; expire = p["expire"].asLong; tokenExpire = p["tokenExpire"].asLong
            requestId = p["requestId"].asString; userGroup = p["userGroup"].asString; platform = "gdd"
            type = if (p["role"].asString == "student") GslRole.STUDENT else GslRole.UNKNOWN
        }
    }

    /** [entry], then the room login through GslRoomManager until the room is initialized. */
    fun enter(lessonId: String): GslRoomLoginParam {
        val param = entry(lessonId)
        val events = mutableListOf<String>()
        GslRoomManager.getInstance().registerRoomEventHandler(object : GslRoomEventHandler() {
            override fun onInitialized() {
                events += "initialized"
            }

            override fun onError(error: GslException?) {
                events += "error ${error?.message}"
            }
        })
        GslRoomManager.getInstance().login(param)
        await { events.isNotEmpty() }
        check(events == listOf("initialized")) { events.toString() }
        return param
    }
}
