/*
 * STAND-IN: TRMNL's webhook server (a private plugin's `POST /api/custom_plugins/<uuid>`), which
 * this machine cannot reach. A small HTTP server on this machine (the loopback address, a port
 * free at run time): it keeps each body posted to a plugin's webhook URL, and answers 429 to a
 * post past the hour's limit (TRMNL's 12, unless told fewer), as TRMNL does.
 */
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** TRMNL's webhook server, allowing [postsPerHour] posts an hour. */
class TrmnlWebhook(@Volatile var postsPerHour: Int = 12) : AutoCloseable {
    private val address = InetAddress.getLoopbackAddress()
    private val server = HttpServer.create(InetSocketAddress(address, 0), 0)
    private val accepted = mutableListOf<Long>()
    private val received = mutableListOf<String>()

    /** Each body accepted, in order. */
    val bodies: List<String> get() = synchronized(this) { received.toList() }

    init {
        server.createContext("/api/custom_plugins/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val code = synchronized(this) {
                val now = System.currentTimeMillis()
                accepted.removeAll { it <= now - 3_600_000L }
                when {
                    exchange.requestMethod != "POST" -> 405
                    accepted.size >= postsPerHour -> 429
                    else -> 200.also { accepted += now; received += body }
                }
            }
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
        }
        server.start()
    }

    /** The webhook URL of the private plugin [uuid]. */
    fun url(uuid: String): String = "http://${address.hostAddress}:${server.address.port}/api/custom_plugins/$uuid"

    override fun close() = server.stop(0)
}
