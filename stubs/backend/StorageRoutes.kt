// Stand-in backend (see BackendServer.kt): the file-storage hosts — the upload-signature service and the form-upload host (Qiniu's form upload), with the upload tokens it signs.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class StorageRoutes(private val backend: Backend) {
    private val state = backend.state
    private val accessKey = "AK" + state.randomHex().take(16)
    private val secretKey = state.randomHex().toByteArray()

    /** Tokens of studentv2's storageToken route, which the signature service takes as X-Storage-Authorization. */
    private val storageTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun storageToken(): String = state.randomHex().also { storageTokens += it }

    private fun base64(bytes: ByteArray) = Base64.getUrlEncoder().encodeToString(bytes)

    private fun sign(data: String) = base64(Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secretKey, "HmacSHA1")) }.doFinal(data.toByteArray()))

    /** An upload token as Qiniu's are made: accessKey:sign:policy, the policy {scope "bucket[:key]", deadline, returnBody?} signed with the secret key. */
    fun uploadToken(bucket: String, key: String? = null, returnBody: String? = null): String {
        val policy = jsonOf("scope" to if (key == null) bucket else "$bucket:$key", "deadline" to System.currentTimeMillis() / 1000 + 3600)
        returnBody?.let { policy.addProperty("returnBody", it) }
        val encoded = base64(policy.toString().toByteArray())
        return "$accessKey:${sign(encoded)}:$encoded"
    }

    /** The policy of a token this backend signed and that has not expired, or null. */
    private fun policy(token: String?): JsonObject? {
        val parts = token?.split(':')?.takeIf { it.size == 3 && it[0] == accessKey } ?: return null
        if (!MessageDigest.isEqual(sign(parts[2]).toByteArray(), parts[1].toByteArray())) return null
        val policy = runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[2]))).asJsonObject }.getOrNull() ?: return null
        return policy.takeIf { (it.get("deadline")?.asLong ?: 0) > System.currentTimeMillis() / 1000 }
    }

    private fun error(code: Int, message: String) = Envelope.json(jsonOf("error" to message)).setResponseCode(code)
        .setHeader("X-Reqid", state.randomHex().take(16))

    /** The form upload (multipart: token, key, file): keeps the file in state.uploads under "bucket/key" and answers the token's returnBody. */
    private fun formUpload(call: Call): MockResponse {
        val boundary = call.header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return error(400, "not a multipart form")
        val fields = HashMap<String, ByteArray>()
        MultipartReader(call.request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.substringAfter("name=\"")?.substringBefore('"') ?: continue
                fields[name] = part.body.readByteArray()
            }
        }
        val policy = policy(fields["token"]?.let { String(it) }) ?: return error(401, "bad token")
        val scope = policy.get("scope").asString
        val key = fields["key"]?.let { String(it) } ?: scope.substringAfter(':', "").ifEmpty { return error(400, "key is missing") }
        if (scope.contains(':') && scope.substringAfter(':') != key) return error(403, "key doesn't match with scope")
        val file = fields["file"] ?: return error(400, "file is missing")
        state.uploads["${scope.substringBefore(':')}/$key"] = file
        val hash = MessageDigest.getInstance("SHA-1").digest(file).joinToString("") { "%02x".format(it) }
        val body = policy.get("returnBody")?.asString?.replace("$(key)", key)?.replace("$(hash)", hash)?.replace("$(fsize)", file.size.toString())
            ?: jsonOf("hash" to hash, "key" to key).toString()
        return MockResponse().setHeader("Content-Type", "application/json").setHeader("X-Reqid", state.randomHex().take(16)).setBody(body)
    }

    /** The signature service: for each file asked, a key under the business key and where and how to post it (the form-upload host, a token for that key). */
    private fun signature(call: Call): MockResponse {
        if (call.header("X-Storage-Authorization") !in storageTokens) return Envelope.bodyError("401", "无效的存储凭证")
        val request = call.json as? JsonObject ?: return Envelope.bodyError("400", "缺少上传文件")
        val business = request.get("businessKey")?.asString ?: return Envelope.bodyError("400", "缺少 businessKey")
        return Envelope.body(request.getAsJsonArray("uploadFiles").map { it.asJsonObject.get("fileNameOrSuffix").asString }.map { name ->
            val key = "$business/$name"
            val returnBody = """{"body":{"key":"$(key)","url":"https://$BUCKET.files.example/$(key)"}}"""
            jsonOf("fileNameOrSuffix" to name, "uploadInfo" to jsonOf("url" to UP_HOST, "fileKey" to "file",
                "bodyArrs" to listOf(jsonOf("key" to "key", "value" to key), jsonOf("key" to "token", "value" to uploadToken(BUCKET, key, returnBody)))))
        })
    }

    fun register() {
        backend.route("api/upload/post/signature") { signature(it) }
        // the up host's root, where Qiniu's SDK (redirected by BackendRedirect.qiniu) and the signature's url post forms
        backend.route("") { formUpload(it) }
    }

    companion object {
        const val UP_HOST = "https://up.storage.example/"
        const val BUCKET = "storage-file-bucket"
    }
}
