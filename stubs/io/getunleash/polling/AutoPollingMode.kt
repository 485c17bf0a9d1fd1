// Stand-in for the Unleash Android proxy SDK (io.getunleash, not served): how often the client polls, and who hears of it.
package io.getunleash.polling

class AutoPollingMode(
    val pollRateDuration: Long,
    val togglesUpdatedListener: (() -> Unit)? = null,
    val erroredListener: ((Exception) -> Unit)? = null,
    val readyListener: (() -> Unit)? = null,
)
