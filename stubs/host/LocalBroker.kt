/*
 * The MQTT broker of the Home Assistant plugin's runs and tests: the served Moquette broker, run in
 * this process on 127.0.0.1 at a port found free at run time (or the given one, to bring a broker back),
 * anonymous clients allowed, nothing kept on disk and no telemetry.
 */
package stubs

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.ServerSocket
import java.util.Properties

class LocalBroker(val port: Int = ServerSocket(0).use { it.localPort }) : AutoCloseable {
    val url = "tcp://127.0.0.1:$port"
    private val server = Server()

    init {
        val settings = Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", port.toString())
            setProperty("websocket_port", "disabled")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
            setProperty("immediate_buffer_flush", "true")
        }
        server.startServer(MemoryConfig(settings))
    }

    override fun close() = server.stopServer()
}
