/*
 * Keeps a Paho MQTT client connected to the broker. Each connect builds a new client and retry
 * timer. A failed attempt or lost connection reports LinkEvents.lost and, unless stopped, tries
 * again after reconnectSeconds; a success reports connected. Arriving messages go to
 * LinkEvents.message. disconnect stops retries, publishes the will itself and closes the client.
 */
package unnamed

import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * A direct link to the broker over Eclipse Paho: QoS 1, the [LastWill] set at connect, and a new
 * attempt [reconnectSeconds] after each failed or lost connection until [disconnect].
 */
class PahoLink : BrokerLink {
    /**
     * Read each time a retry is scheduled, so a change applies from the next retry on.
     */
    var reconnectSeconds: Long = 5L
    @Volatile private var client: MqttAsyncClient? = null
    @Volatile private var stopped = false
    // a fresh timer for each connect, since disconnect shuts the last one down
    @Volatile private var timer: ScheduledExecutorService? = null

    override fun connect(cfg: ConnectionConfig, will: LastWill, events: LinkEvents) {
        stopped = false
        val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "mqtt-reconnect").apply { isDaemon = true } }.also { this.timer = it }
        // The client id is "watches-" plus eight characters of a random UUID, so each connect uses
        // a new id.
        val c = MqttAsyncClient(cfg.brokerUrl(), "watches-" + UUID.randomUUID().toString().take(8), MemoryPersistence())
        val options = MqttConnectOptions().apply {
            isCleanSession = true
            // Reconnecting is left to retry below, so every lost connection also reaches
            // LinkEvents.lost.
            isAutomaticReconnect = false
            // the discovery configs of a watch go out at once
            maxInflight = 1000
            if (cfg.brokerUser.isNotBlank()) {
                userName = cfg.brokerUser
                password = cfg.brokerPassword.toCharArray()
            }
            // The will is sent at QoS 1 and retained, so a subscriber that arrives later still
            // sees it.
            setWill(will.topic, will.payload.toByteArray(), 1, true)
        }
        // lateinit because attempt and retry refer to each other.
        lateinit var attempt: () -> Unit
        val retry = { reason: String? ->
            events.lost(reason ?: "no connection")
            if (!stopped) timer.schedule({ if (!stopped) attempt() }, reconnectSeconds, TimeUnit.SECONDS)
        }
        attempt = {
            try {
                c.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(token: IMqttToken?) = events.connected()
                    override fun onFailure(token: IMqttToken?, e: Throwable?) = retry(e?.message)
                })
            } catch (e: MqttException) {
                // A connect that throws at once is handled like one that fails later.
                retry(e.message)
            }
        }
        c.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) = retry(cause?.message)
            override fun messageArrived(topic: String, message: MqttMessage) = events.message(topic, String(message.payload))
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        client = c
        attempt()
    }

    override fun disconnect(will: LastWill?) {
        stopped = true
        // shutdownNow drops any retry that is already scheduled.
        timer?.shutdownNow()
        val c = client ?: return
        // Clearing client first makes publish return false and isConnected false from here on.
        client = null
        try {
            // a clean disconnect discards the will, so its message goes out here
            if (will != null && c.isConnected) c.publish(will.topic, will.payload.toByteArray(), 1, true)
            if (c.isConnected) c.disconnect(2_000L).waitForCompletion(3_000L)
            c.close()
        } catch (e: MqttException) {
            // the broker is gone already
        }
    }

    override fun supportsWill() = true

    override fun isConnected() = client?.isConnected == true

    override fun publish(topic: String, payload: String, retained: Boolean): Boolean {
        val c = client ?: return false
        return try {
            // true means Paho accepted the message, not that it was delivered; false lets
            // LinkEvents keep the message pending.
            c.isConnected && c.publish(topic, payload.toByteArray(), 1, retained) != null
        } catch (e: MqttException) {
            false
        }
    }

    override fun subscribe(filter: String) {
        try {
            client?.subscribe(filter, 1)
        } catch (e: MqttException) {
            // the next connection subscribes again
        }
    }
}
