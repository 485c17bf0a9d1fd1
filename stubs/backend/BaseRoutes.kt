// Stand-in backend (see BackendServer.kt): the base part's hosts — update check, log upload, feature flags.
package backend

import com.google.gson.JsonArray

class BaseRoutes(private val backend: Backend) {
    private val state = backend.state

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
            Envelope.gateway(jsonOf("modules" to modules))
        }
        backend.route("fatestone/version/moduleResource.do", update)
        backend.route("version/moduleResource.do", update)
        val logs = { call: Call ->
            val records = call.json as? JsonArray
            if (records == null) MockResponse400()
            else Envelope.json(jsonOf("success" to true, "count" to records.size().also { records.forEach(state.logs::add) }))
        }
        // feature flags (Unleash frontend API): the seed's toggles, for a client key the app was given
        backend.route("api/frontend") { call ->
            if (call.header("Authorization").isNullOrEmpty()) okhttp3.mockwebserver.MockResponse().setResponseCode(401)
            else Envelope.json(jsonOf("toggles" to backend.seed.get("featureToggles")))
        }
        backend.route("log/multi/jzx", logs)
        backend.route("log/multi/app", logs)
    }

    @Suppress("FunctionName")
    private fun MockResponse400() = okhttp3.mockwebserver.MockResponse().setResponseCode(400).setBody("expected a JSON array of records")
}
