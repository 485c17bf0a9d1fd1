// Stand-in for the Unleash Android proxy SDK (io.getunleash, not served): polls the frontend API for the context's toggles and answers from the last poll.
package io.getunleash

import io.getunleash.data.Payload
import io.getunleash.data.Variant
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class UnleashClient(
    private val config: UnleashConfig,
    @Volatile private var context: UnleashContext,
    private val http: OkHttpClient = OkHttpClient(),
) : Closeable {
    private class Toggle(val enabled: Boolean, val variant: Variant)

    @Volatile private var toggles: Map<String, Toggle> = emptyMap()
    @Volatile private var ready = false
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "unleash-poll").apply { isDaemon = true }
    }

    init {
        val rate = config.pollingMode.pollRateDuration
        executor.scheduleWithFixedDelay({ poll() }, 0L, if (rate > 0) rate else Long.MAX_VALUE / 2, TimeUnit.MILLISECONDS)
    }

    class Builder {
        private var config: UnleashConfig? = null
        private var context = UnleashContext(emptyMap())
        private var http: OkHttpClient? = null

        fun unleashConfig(config: UnleashConfig) = apply { this.config = config }
        fun unleashContext(context: UnleashContext) = apply { this.context = context }
        fun httpClient(client: OkHttpClient) = apply { http = client }

        fun build(): UnleashClient =
            UnleashClient(requireNotNull(config) { "unleashConfig is required" }, context, http ?: OkHttpClient())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }

    fun isEnabled(toggleName: String, defaultValue: Boolean = false): Boolean =
        toggles[toggleName]?.enabled ?: defaultValue

    fun getVariant(toggleName: String): Variant =
        toggles[toggleName]?.variant ?: Variant("disabled", false)

    /** Sets the context and polls with it; the future completes when that poll is done. */
    fun updateContext(context: UnleashContext): CompletableFuture<Void?> {
        this.context = context
        val done = CompletableFuture<Void?>()
        executor.execute {
            poll()
            done.complete(null)
        }
        return done
    }

    override fun close() {
        executor.shutdownNow()
    }

    private fun poll() {
        val mode = config.pollingMode
        try {
            val url = config.proxyUrl.toHttpUrl().newBuilder().addQueryParameter("appName", config.appName)
            context.properties.forEach { (k, v) -> url.addQueryParameter("properties[$k]", v) }
            val request = Request.Builder().url(url.build())
                .header("Authorization", config.clientKey)
                .header("Accept", "application/json")
                .build()
            http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("unleash poll failed: HTTP ${response.code}")
                toggles = parse(response.body?.string() ?: "{}")
            }
            if (!ready) {
                ready = true
                mode.readyListener?.invoke()
            }
            mode.togglesUpdatedListener?.invoke()
        } catch (e: Exception) {
            mode.erroredListener?.invoke(e)
        }
    }

    private fun parse(json: String): Map<String, Toggle> {
        val result = HashMap<String, Toggle>()
        val list = JSONObject(json).optJSONArray("toggles") ?: return result
        for (i in 0 until list.length()) {
            val t = list.getJSONObject(i)
            val v = t.optJSONObject("variant")
            val p = v?.optJSONObject("payload")
            val variant = if (v == null) Variant("disabled", false) else Variant(
                v.optString("name", "disabled"), v.optBoolean("enabled", false),
                p?.let { Payload(it.optString("type"), it.optString("value")) }
            )
            result[t.getString("name")] = Toggle(t.optBoolean("enabled", false), variant)
        }
        return result
    }
}
