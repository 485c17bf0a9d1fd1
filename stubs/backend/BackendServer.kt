// Stand-in for the app's backend servers (gateway, passport, update, log and live-class hosts), which can't be had here: an OkHttp MockWebServer on 127.0.0.1 that answers from its own state and seed.json, and the live-class MQTT broker (SignalBroker).
package backend

import com.solvadex.net.BackendRedirect
import okhttp3.mockwebserver.MockWebServer
import java.net.InetAddress

/**
 * Starts and stops the stand-in backend in this JVM. start() binds 127.0.0.1 on a free port and sets the program's
 * setting [BackendRedirect.SETTING] (system property `backend.url`) to it, so every backend host the code names is
 * served here, and starts the signalling broker the live-class SDK is pointed at; stop() shuts both down and clears the setting.
 */
object BackendServer {
    private var server: MockWebServer? = null

    /** The running backend, or null. */
    @JvmStatic
    var backend: Backend? = null
        private set

    @JvmStatic
    @Synchronized
    fun start(): Backend {
        stop()
        val mock = MockWebServer()
        val started = Backend(Seed.load(), mock)
        mock.dispatcher = started
        mock.start(InetAddress.getByName("127.0.0.1"), 0)
        started.broker.start()
        System.setProperty(BackendRedirect.SETTING, started.url)
        server = mock
        backend = started
        return started
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        // an open WebSocket's server side may outlive MockWebServer's 5 s wait; its socket is closed by then either way
        runCatching { server?.shutdown() }
        backend?.broker?.stop()
        server = null
        backend = null
        System.clearProperty(BackendRedirect.SETTING)
    }
}
