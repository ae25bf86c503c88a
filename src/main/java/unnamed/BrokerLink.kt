package unnamed

/** The plugin's way to an MQTT broker: it connects, publishes, subscribes and tells [LinkEvents] what happens. */
interface BrokerLink {
    /** Connects (and reconnects while not disconnected); [events] hears of each connection, loss and message. */
    fun connect(cfg: ConnectionConfig, will: LastWill, events: LinkEvents)

    /** Disconnects for good; a link that supports a will publishes [will]'s message itself first. */
    fun disconnect(will: LastWill?)

    /** True when the broker publishes [LastWill] when the link is lost. */
    fun supportsWill(): Boolean

    fun isConnected(): Boolean

    /** Publishes at least once; false when it could not be handed on. */
    fun publish(topic: String, payload: String, retained: Boolean): Boolean

    /** Subscribes to [filter] (MQTT wildcards allowed) for this connection. */
    fun subscribe(filter: String)
}

/** The message the broker publishes (retained) when the link is lost. */
data class LastWill(val topic: String, val payload: String = "offline")

/** A message not sent yet, kept until the link is back. */
data class PendingMessage(val topic: String, val payload: String)
