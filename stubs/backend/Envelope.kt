// Stand-in backend (see BackendServer.kt): the response envelopes the program reads.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import okhttp3.mockwebserver.MockResponse

/**
 * gateway: {status, message, errorCode, data} (status 1 = success; errorCode 1006/1007 = token expired/invalid);
 * passport and studentv2: {status, errorCode, errorMessage, body}; live SDK: {code, success, message, data}.
 */
object Envelope {
    private val gson = GsonBuilder().serializeNulls().create()

    fun tree(value: Any?): JsonElement = if (value is JsonElement) value else gson.toJsonTree(value) ?: JsonNull.INSTANCE

    fun json(value: Any?): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(tree(value)))

    fun gateway(data: Any?, message: String = "成功") =
        json(jsonOf("status" to 1, "message" to message, "errorCode" to 0, "data" to data))

    fun gatewayError(errorCode: Int, message: String) =
        json(jsonOf("status" to 0, "message" to message, "errorCode" to errorCode, "data" to null))

    fun body(body: Any?) = json(jsonOf("status" to 1, "errorCode" to "", "errorMessage" to "", "body" to body))

    fun bodyError(errorCode: String, message: String) =
        json(jsonOf("status" to 0, "errorCode" to errorCode, "errorMessage" to message, "body" to null))

    fun gsl(data: Any?) = json(jsonOf("code" to "0", "success" to true, "message" to "ok", "data" to data))

    fun gslError(code: String, message: String) =
        json(jsonOf("code" to code, "success" to false, "message" to message, "data" to null))
}

/** Error codes of the gateway that the program handles. */
object ErrorCode {
    const val TOKEN_EXPIRED = 1006
    const val TOKEN_INVALID = 1007
    const val BAD_REQUEST = 1001
    const val NOT_FOUND = 1004
}
