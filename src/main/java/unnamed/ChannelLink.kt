package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

/** A connection to Home Assistant's WebSocket API, in its command phase while [ready]. */
interface HaChannel {
    val ready: Boolean

    /**
     * Sends [command] with the next id without waiting for its result; a subscription passes
     * [onEvent], which gets each event of it. False when the channel is not ready.
     */
    fun send(command: JsonObject, onEvent: ((JsonObject) -> Unit)? = null): Boolean

    /** Sends [command] with the next id and returns its result; IOException when it fails or none comes. */
    suspend fun call(command: JsonObject): JsonElement
}

/** What a [ChannelLink] tells its owner. */
interface ChannelListener {
    /** Authenticated: commands may go. */
    fun opened(channel: HaChannel)

    /** Home Assistant refused the token; the link does not try again. */
    fun refused(reason: String)

    /** The connection is gone; the link tries again unless stopped. */
    fun closed(reason: String)
}

/**
 * Home Assistant's WebSocket API (at [ConnectionConfig.webSocketUrl]) over OkHttp: the auth
 * handshake (auth_required, auth with the token, auth_ok), then commands numbered by id and
 * answered by result messages, and events of subscriptions. After a lost connection it connects
 * again on [executor] while not [stopped].
 */
class ChannelLink(private val cfg: ConnectionConfig, private val listener: ChannelListener) : HaChannel {
    @Volatile var stopped = true
    @Volatile var executor: ScheduledExecutorService? = null
    @Volatile var webSocket: WebSocket? = null
    @Volatile var connected = false
    private val ids = AtomicInteger(1)
    private val pending = ConcurrentHashMap<Int, CompletableDeferred<JsonElement>>()
    private val subscriptions = ConcurrentHashMap<Int, (JsonObject) -> Unit>()

    override val ready: Boolean get() = connected

    fun connect() {
        if (stopped) return
        val url = cfg.webSocketUrl() ?: return
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    /** Fails every call waiting for a result, and drops the subscriptions of the connection. */
    fun cancelPending(reason: String) {
        for (id in pending.keys.toList()) pending.remove(id)?.completeExceptionally(IOException(reason))
        subscriptions.clear()
    }

    override fun send(command: JsonObject, onEvent: ((JsonObject) -> Unit)?): Boolean {
        val ws = webSocket
        if (!connected || ws == null) return false
        val id = ids.getAndIncrement()
        command.addProperty("id", id)
        if (onEvent != null) subscriptions[id] = onEvent
        return ws.send(command.toString())
    }

    override suspend fun call(command: JsonObject): JsonElement {
        val reply = CompletableDeferred<JsonElement>()
        val id = ids.getAndIncrement()
        command.addProperty("id", id)
        pending[id] = reply
        try {
            val ws = webSocket
            if (!connected || ws == null || !ws.send(command.toString())) throw IOException("Home Assistant is not connected")
            return withTimeout(CALL_TIMEOUT_MS) { reply.await() }
        } catch (e: TimeoutCancellationException) {
            throw IOException("Home Assistant did not answer ${command.get("type")}")
        } finally {
            pending.remove(id)
        }
    }

    private fun down(ws: WebSocket, reason: String) {
        if (ws !== webSocket) return
        webSocket = null
        connected = false
        cancelPending(reason)
        listener.closed(reason)
        if (!stopped) executor?.schedule({ connect() }, RECONNECT_SECONDS, TimeUnit.SECONDS)
    }

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            if (webSocket !== this@ChannelLink.webSocket) return
            val message = JsonParser.parseString(text).asJsonObject
            val id = message.get("id")?.asInt
            when (message.get("type")?.asString) {
                "auth_required" -> webSocket.send(JsonObject().apply {
                    addProperty("type", "auth")
                    addProperty("access_token", cfg.haToken)
                }.toString())
                "auth_ok" -> {
                    connected = true
                    listener.opened(this@ChannelLink)
                }
                "auth_invalid" -> {
                    stopped = true
                    listener.refused(message.get("message")?.asString ?: "invalid token")
                    webSocket.close(1000, "invalid token")
                }
                "result" -> {
                    val reply = pending.remove(id)
                    if (message.get("success")?.asBoolean == true) {
                        reply?.complete(message.get("result") ?: JsonNull.INSTANCE)
                    } else {
                        subscriptions.remove(id)
                        val error = message.getAsJsonObject("error")
                        val text = error?.let { it.get("code")?.asString + ": " + it.get("message")?.asString } ?: "failed"
                        if (reply != null) reply.completeExceptionally(IOException(text)) else Timber.tag("HomeAssistant").w("command %d: %s", id, text)
                    }
                }
                "event" -> subscriptions[id]?.invoke(message.getAsJsonObject("event"))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            down(webSocket, "closed by Home Assistant ($code $reason)")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
            down(webSocket, t.message ?: t.javaClass.simpleName)
    }

    companion object {
        const val CALL_TIMEOUT_MS = 30_000L
        const val RECONNECT_SECONDS = 10L
        private val client by lazy { OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build() }
    }
}
