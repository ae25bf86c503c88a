/*
 * STAND-IN: Home Assistant (a server that commands other machines; not here). Its WebSocket API at
 * ws://127.0.0.1:<port found free>/api/websocket, served by OkHttp's MockWebServer: the auth
 * handshake with its token, then each command answered by a result (or an error for what it does
 * not know), keeping what it receives: the mqtt.publish calls, the imported long-term statistics,
 * the dashboards and their configs. Its MQTT integration is a Paho client of the broker: it hands
 * mqtt.publish on to the broker, relays the broker's messages to mqtt/subscribe subscriptions, and
 * registers an entity for each MQTT-discovery config on the broker (config/entity_registry/list).
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class StandInHomeAssistant(
    private val token: String,
    brokerUrl: String,
    private val log: (String) -> Unit = {},
) : AutoCloseable {
    /** The mqtt.publish calls: topic to payload. */
    val publishes = CopyOnWriteArrayList<Pair<String, String>>()

    /** The long-term statistics: id to (start in epoch seconds to row). */
    val statistics = ConcurrentHashMap<String, ConcurrentSkipListMap<Long, JsonObject>>()
    private val statisticsMeta = ConcurrentHashMap<String, JsonObject>()

    /** The dashboards, by url path, and their saved configs. */
    val dashboards = ConcurrentHashMap<String, JsonObject>()
    val dashboardConfigs = ConcurrentHashMap<String, JsonObject>()

    /** The entity registry of the MQTT integration: discovery topic to entry. */
    val entities = ConcurrentHashMap<String, JsonObject>()

    private val mqtt = MqttClient(brokerUrl, "home-assistant", MemoryPersistence())
    private val server = MockWebServer()
    val url: String

    init {
        mqtt.connect(MqttConnectOptions().apply { isCleanSession = true })
        mqtt.subscribe("homeassistant/+/+/config", 1) { topic, message ->
            val config = String(message.payload)
            if (config.isEmpty()) {
                entities.remove(topic)
            } else {
                val c = JsonParser.parseString(config).asJsonObject
                entities[topic] = JsonObject().apply {
                    addProperty("platform", "mqtt")
                    add("unique_id", c.get("unique_id"))
                    // The entry holds only platform, unique_id, entity_id and name, whereas Home
                    // Assistant's registry entries carry further fields such as device and area
                    // links.
                    addProperty("entity_id", c.get("default_entity_id")?.asString ?: (topic.split('/')[1] + "." + topic.split('/')[2]))
                    add("name", c.get("name"))
                }
            }
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/websocket") MockResponse().withWebSocketUpgrade(Session()) else MockResponse().setResponseCode(404)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = "http://127.0.0.1:${server.port}"
    }

    override fun close() {
        server.shutdown()
        mqtt.disconnect()
        mqtt.close()
    }

    private inner class Session : WebSocketListener() {
        @Volatile private var authenticated = false

        override fun onOpen(webSocket: WebSocket, response: Response) {
            webSocket.send("""{"type":"auth_required","ha_version":"$VERSION"}""")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JsonParser.parseString(text).asJsonObject
            val type = message.get("type").asString
            if (!authenticated) {
                if (type == "auth" && message.get("access_token")?.asString == token) {
                    authenticated = true
                    webSocket.send("""{"type":"auth_ok","ha_version":"$VERSION"}""")
                } else {
                    webSocket.send("""{"type":"auth_invalid","message":"Invalid access token or password"}""")
                    webSocket.close(1000, "auth invalid")
                }
                return
            }
            val id = message.get("id").asInt
            log("home assistant: $type")
            val answer = JsonObject().apply { addProperty("id", id) }
            try {
                if (type == "ping") {
                    answer.addProperty("type", "pong")
                } else {
                    answer.add("result", command(type, message, webSocket, id))
                    answer.addProperty("type", "result")
                    answer.addProperty("success", true)
                }
            } catch (e: Failure) {
                answer.addProperty("type", "result")
                answer.addProperty("success", false)
                answer.add("error", JsonObject().apply { addProperty("code", e.code); addProperty("message", e.message) })
            }
            webSocket.send(answer.toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }
    }

    private class Failure(val code: String, message: String) : Exception(message)

    private fun command(type: String, m: JsonObject, webSocket: WebSocket, id: Int): JsonElement = when (type) {
        "call_service" -> {
            // Only mqtt.publish is served; any other domain or service fails here, whereas Home
            // Assistant runs any service its loaded integrations register.
            if (m.get("domain")?.asString != "mqtt" || m.get("service")?.asString != "publish") throw Failure("service_not_found", "Service not found")
            val data = m.getAsJsonObject("service_data")
            val topic = data.get("topic").asString
            val payload = data.get("payload")?.asString.orEmpty()
            publishes += topic to payload
            mqtt.publish(topic, payload.toByteArray(), data.get("qos")?.asInt ?: 0, data.get("retain")?.asBoolean == true)
            // The context comes back empty, whereas Home Assistant fills in its id, parent_id and
            // user_id.
            JsonObject().apply { add("context", JsonObject()) }
        }
        "mqtt/subscribe" -> {
            mqtt.subscribe(m.get("topic").asString, 1) { topic, message ->
                val event = JsonObject().apply {
                    addProperty("topic", topic)
                    addProperty("payload", String(message.payload))
                    addProperty("qos", message.qos)
                    addProperty("retain", message.isRetained)
                }
                webSocket.send(JsonObject().apply { addProperty("id", id); addProperty("type", "event"); add("event", event) }.toString())
            }
            JsonNull.INSTANCE
        }
        "recorder/import_statistics" -> {
            val meta = m.getAsJsonObject("metadata")
            val statisticId = meta.get("statistic_id").asString
            if (meta.get("source").asString != statisticId.substringBefore(':')) throw Failure("invalid_format", "Invalid statistic_id")
            statisticsMeta[statisticId] = meta
            val rows = statistics.getOrPut(statisticId) { ConcurrentSkipListMap() }
            for (row in m.getAsJsonArray("stats")) rows[OffsetDateTime.parse(row.asJsonObject.get("start").asString).toEpochSecond()] = row.asJsonObject
            JsonNull.INSTANCE
        }
        "recorder/statistics_during_period" -> {
            // Any period in the request is ignored: stored rows come back one hour each, whereas
            // Home Assistant groups them by the requested period.
            val from = OffsetDateTime.parse(m.get("start_time").asString).toEpochSecond()
            val to = m.get("end_time")?.asString?.let { OffsetDateTime.parse(it).toEpochSecond() } ?: Long.MAX_VALUE
            val types = m.getAsJsonArray("types").map { it.asString }
            JsonObject().apply {
                for (statisticId in m.getAsJsonArray("statistic_ids").map { it.asString }) {
                    val rows = statistics[statisticId]?.subMap(from, to) ?: continue
                    add(statisticId, JsonArray().apply {
                        for ((start, row) in rows) add(JsonObject().apply {
                            addProperty("start", start * 1000)
                            addProperty("end", (start + 3600) * 1000)
                            for (t in types) row.get(t)?.let { add(t, it) }
                        })
                    })
                }
            }
        }
        "recorder/list_statistic_ids" -> JsonArray().apply { statisticsMeta.values.forEach { add(it) } }
        "config/entity_registry/list" -> JsonArray().apply { entities.values.forEach { add(it) } }
        "lovelace/dashboards/list" -> JsonArray().apply { dashboards.values.forEach { add(it) } }
        "lovelace/dashboards/create" -> {
            val path = m.get("url_path").asString
            if ('-' !in path) throw Failure("invalid_format", "Url path needs to contain a hyphen (-)")
            if (dashboards.containsKey(path)) throw Failure("home_assistant_error", "The specified dashboard url path is already in use")
            val item = m.deepCopy().apply { remove("id"); remove("type"); addProperty("id", path) }
            dashboards[path] = item
            item
        }
        "lovelace/dashboards/delete" -> {
            val path = m.get("dashboard_id").asString
            dashboards.remove(path) ?: throw Failure("not_found", "Unable to find dashboard_id $path")
            dashboardConfigs.remove(path)
            JsonNull.INSTANCE
        }
        "lovelace/config/save" -> {
            val path = m.get("url_path").asString
            if (!dashboards.containsKey(path)) throw Failure("config_not_found", "Unknown config specified: $path")
            dashboardConfigs[path] = m.getAsJsonObject("config")
            JsonNull.INSTANCE
        }
        else -> throw Failure("unknown_command", "Unknown command.")
    }

    companion object {
        const val VERSION = "2025.1.0"
    }
}
