// Stand-in backend (see BackendServer.kt): the base part's hosts — update check and module packages, log upload, feature flags.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BaseRoutes(private val backend: Backend) {
    private val state = backend.state

    /** A module's seed files as a zip, the same bytes each time (fixed entry times), or null if it has none. */
    private fun packageOf(module: JsonObject): ByteArray? {
        val files = module.get("files") as? JsonObject ?: return null
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            files.entrySet().forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name).apply { time = 315_532_800_000L })
                out.write(text.asString.toByteArray(Charsets.UTF_8))
                out.closeEntry()
            }
        }
        return zip.toByteArray()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** True when version a is newer than b (dotted numbers). */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    fun register() {
        val update = { call: Call ->
            val version = call["version"] ?: "0"
            val flag = call["businessFlag"]
            val modules = backend.seed.objs("modules").filter { m ->
                if (m.str("packageTag").equals("android", true)) newer(m.str("version") ?: "0", version)
                else flag == null || m.str("businessTag") == flag
            }
            Envelope.gateway(jsonOf("modules" to modules.map { m ->
                m.deepCopy().apply {
                    remove("files")
                    packageOf(m)?.let { addProperty("fullResourceMd5", md5(it)) }
                }
            }))
        }
        backend.route("fatestone/version/moduleResource.do", update)
        backend.route("version/moduleResource.do", update)
        // a module's package: its seed files, zipped
        backend.route("fatestone/resource/download") { call ->
            val bytes = backend.seed.objs("modules").firstOrNull { it.str("packageTag") == call["packageTag"] }?.let { packageOf(it) }
            if (bytes == null) okhttp3.mockwebserver.MockResponse().setResponseCode(404)
            else okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/zip").setBody(Buffer().write(bytes))
        }
        val logs = { call: Call ->
            val records = call.json as? JsonArray
            if (records == null) MockResponse400()
            else Envelope.json(jsonOf("success" to true, "count" to records.size().also { records.forEach(state.logs::add) }))
        }
        // feature flags (Unleash frontend API): the seed's toggles that are on for the context's properties
        // (each constraint names a property and the values it must have), for a client key the app was given
        backend.route("api/frontend") { call ->
            if (call.header("Authorization").isNullOrEmpty()) return@route okhttp3.mockwebserver.MockResponse().setResponseCode(401)
            val on = backend.seed.objs("featureToggles").filter { t ->
                t.get("enabled")?.asBoolean == true && t.obj("constraints").entrySet().all { (key, values) ->
                    call["properties[$key]"] in values.strings()
                }
            }
            Envelope.json(jsonOf("toggles" to on.map { t -> jsonOf("name" to t.str("name"), "enabled" to true, "variant" to t.get("variant")) }))
        }
        backend.route("log/multi/jzx", logs)
        backend.route("log/multi/app", logs)
    }

    @Suppress("FunctionName")
    private fun MockResponse400() = okhttp3.mockwebserver.MockResponse().setResponseCode(400).setBody("expected a JSON array of records")
}
