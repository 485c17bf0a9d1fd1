// Stand-in backend (see BackendServer.kt): the object-store (Aliyun OSS) host — PutObject, path-style, with the STS credentials StudentRoutes gave out.
package backend

import okhttp3.mockwebserver.MockResponse
import java.security.MessageDigest

class OssRoutes(private val backend: Backend) {
    private val state = backend.state

    private fun error(code: Int, name: String, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/xml").setHeader("x-oss-request-id", state.randomHex().take(24))
        .setBody("""<?xml version="1.0" encoding="UTF-8"?><Error><Code>$name</Code><Message>$message</Message></Error>""")

    /** PutObject: keeps the body in state.uploads under "bucket/key" and answers with its MD5 as the ETag. */
    private fun put(bucket: String, call: Call, key: String): MockResponse {
        if (call.request.method != "PUT") return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.")
        if (key.isEmpty()) return error(400, "InvalidObjectName", "The specified object is not valid.")
        val accessKey = call.header("Authorization")?.removePrefix("OSS ")?.substringBefore(':')
        if (accessKey == null || state.stsTokens[accessKey] == null) return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.")
        if (state.stsTokens[accessKey] != call.header("x-oss-security-token")) return error(403, "InvalidSecurityToken", "The security token you provided is invalid.")
        val bytes = call.request.body.readByteArray()
        state.uploads["$bucket/$key"] = bytes
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
        return MockResponse().setResponseCode(200).setHeader("ETag", "\"$md5\"").setHeader("x-oss-request-id", state.randomHex().take(24))
    }

    fun register() {
        backend.bucket("sample-file-bucket") { call, key -> put("sample-file-bucket", call, key) }
    }
}
