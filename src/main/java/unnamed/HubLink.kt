package unnamed

import com.google.gson.JsonObject

/**
 * The broker reached through Home Assistant: each publish is a `call_service` of `mqtt.publish` on
 * Home Assistant's WebSocket [channel], and each subscription an `mqtt/subscribe` there. It is
 * connected while the channel is; [ChannelEvents] tells it when that changes. Home Assistant holds
 * no will for it, so it has none.
 */
class HubLink(private val channel: () -> HaChannel?) : BrokerLink {
    @Volatile private var events: LinkEvents? = null

    override fun connect(cfg: ConnectionConfig, will: LastWill, events: LinkEvents) {
        this.events = events
        if (isConnected()) events.connected()
    }

    /** The channel is up (authenticated). */
    fun up() = events?.connected()

    /** The channel is down. */
    fun down(reason: String) = events?.lost(reason)

    override fun disconnect(will: LastWill?) {
        events = null
    }

    override fun supportsWill() = false

    override fun isConnected() = channel()?.ready == true

    override fun publish(topic: String, payload: String, retained: Boolean): Boolean {
        val data = JsonObject().apply {
            addProperty("topic", topic)
            addProperty("payload", payload)
            addProperty("qos", 1)
            addProperty("retain", retained)
        }
        val call = JsonObject().apply {
            addProperty("type", "call_service")
            addProperty("domain", "mqtt")
            addProperty("service", "publish")
            add("service_data", data)
        }
        return channel()?.send(call) == true
    }

    override fun subscribe(filter: String) {
        val command = JsonObject().apply {
            addProperty("type", "mqtt/subscribe")
            addProperty("topic", filter)
        }
        channel()?.send(command) { event ->
            events?.message(event.get("topic").asString, event.get("payload").asString)
        }
    }
}
