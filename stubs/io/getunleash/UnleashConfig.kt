// Stand-in for the Unleash Android proxy SDK (io.getunleash, not served): where and how the client polls.
package io.getunleash

import io.getunleash.polling.AutoPollingMode

class UnleashConfig(
    val proxyUrl: String,
    val clientKey: String,
    val appName: String,
    val pollingMode: AutoPollingMode,
    val metricsInterval: Long,
) {
    class Builder {
        private var proxyUrl: String? = null
        private var clientKey: String? = null
        private var appName = "unknown"
        private var pollingMode = AutoPollingMode(60000L)
        private var metricsInterval = 60000L

        fun proxyUrl(url: String) = apply { proxyUrl = url }
        fun clientKey(key: String) = apply { clientKey = key }
        fun appName(name: String) = apply { appName = name }
        fun pollingMode(mode: AutoPollingMode) = apply { pollingMode = mode }
        fun metricsInterval(ms: Long) = apply { metricsInterval = ms }

        fun build(): UnleashConfig = UnleashConfig(
            requireNotNull(proxyUrl) { "proxyUrl is required" },
            requireNotNull(clientKey) { "clientKey is required" },
            appName, pollingMode, metricsInterval
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
