package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.galvotec.smartsync.plugin.api.DataUse
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.SettingType
import org.galvotec.smartsync.plugin.api.ValueType
import org.galvotec.smartsync.plugin.api.WatchCommand
import org.galvotec.smartsync.plugin.api.WatchId

/**
 * The watches as Home Assistant MQTT-discovery devices on [link]: for each watch, a discovery config
 * (`homeassistant/<component>/<object id>/config`, retained) per value of the host's value catalog
 * (sensor, binary_sensor), per setting of its setting catalog (switch, select, number, text, with a
 * command topic), its connection, its button (event) and notifications to it (notify); its state
 * (`<device>/state`, `<device>/settings`) and availability (`<device>/availability`). Everything it
 * publishes is retained, except the button's events. Callers hold [lock] around what must not
 * interleave.
 */
class MqttBridge(
    @JvmField val host: PluginHost,
    @JvmField val link: BrokerLink,
    private val cfg: ConnectionConfig,
    private val schedule: (Long, () -> Unit) -> Unit,
    private val logger: (String) -> Unit,
) {
    val lock = Any()
    val topics = Topics(BASE)

    /** Topic to the payload last published there, retained. */
    val published = HashMap<String, String>()
    val online = HashMap<WatchId, Boolean>()
    val pending = ArrayDeque<PendingMessage>()
    private val due = HashSet<WatchId>()

    class Topics(val base: String) {
        /** The plugin's own availability: the broker's [LastWill] says "offline" there. */
        val availability = "$base/availability"

        fun device(id: WatchId) = "$base/${objectId(id)}"

        /** The command topics of every watch: its settings and notifications. */
        val commands = listOf("$base/+/set/+", "$base/+/notify")
    }

    /** Publishes [payload] retained, unless the topic holds it already; false when the link could not take it. */
    fun publish(topic: String, payload: String): Boolean = synchronized(lock) {
        if (published[topic] == payload) return true
        val sent = link.publish(topic, payload, true)
        if (sent) published[topic] = payload
        sent
    }

    /** Publishes the discovery configs of [watch], then its state. */
    fun announce(watch: PairedWatch) {
        val obj = objectId(watch.id)
        val device = topics.device(watch.id)
        val deviceInfo = JsonObject().apply {
            add("identifiers", JsonArray().apply { add("${BASE}_$obj") })
            addProperty("name", watch.name)
        }
        var count = 0
        fun config(component: String, key: String, name: String, shared: Boolean = true, fill: JsonObject.() -> Unit) {
            val id = obj + "_" + slug(key)
            val body = JsonObject().apply {
                addProperty("name", name)
                addProperty("unique_id", id)
                addProperty("default_entity_id", "$component.$id")
                add("device", deviceInfo)
                add("availability", JsonArray().apply {
                    for (t in listOf(topics.availability, "$device/availability")) add(JsonObject().apply { addProperty("topic", t) })
                })
                addProperty("availability_mode", "all")
                fill()
            }
            // an empty config removes the entity: health values the user does not share
            publish("$DISCOVERY/$component/$id/config", if (shared) body.toString() else "")
            if (shared) count++
        }
        synchronized(lock) {
            config("binary_sensor", "connected", "Connected") {
                addProperty("device_class", "connectivity")
                addProperty("state_topic", "$device/state")
                addProperty("value_template", "{{ 'ON' if value_json.get('connected') else 'OFF' }}")
            }
            config("event", "button", "Button") {
                addProperty("state_topic", "$device/event/button")
                add("event_types", JsonArray().apply { add("press") })
            }
            config("notify", "notify", "Notification") { addProperty("command_topic", "$device/notify") }
            for (value in host.valueCatalog()) {
                if (value.type == ValueType.LIST || value.type == ValueType.MAP) continue
                val bool = value.type == ValueType.BOOL
                config(if (bool) "binary_sensor" else "sensor", value.key, value.description, shared(value.use)) {
                    addProperty("state_topic", "$device/state")
                    addProperty("value_template", template(value.key, bool))
                    value.unit?.let { addProperty("unit_of_measurement", it) }
                    if (value.type == ValueType.WHOLE || value.type == ValueType.NUMBER) addProperty("state_class", "measurement")
                }
            }
            for (setting in host.settingCatalog(watch.id)) {
                val component = when (setting.type) {
                    SettingType.BOOL -> "switch"
                    SettingType.CHOICE -> "select"
                    SettingType.WHOLE -> "number"
                    SettingType.TIME -> "text"
                }
                config(component, "setting_" + setting.key, setting.label) {
                    addProperty("entity_category", "config")
                    addProperty("state_topic", "$device/settings")
                    addProperty("command_topic", "$device/set/${setting.key}")
                    addProperty("value_template", template(setting.key, setting.type == SettingType.BOOL))
                    when (setting.type) {
                        SettingType.CHOICE -> add("options", JsonArray().apply { setting.choices.forEach { add(it) } })
                        SettingType.WHOLE -> {
                            setting.range?.let { addProperty("min", it.first); addProperty("max", it.last) }
                            addProperty("mode", "box")
                        }
                        SettingType.TIME -> addProperty("pattern", "^[0-9]{1,2}:[0-9]{2}$")
                        SettingType.BOOL -> {}
                    }
                }
            }
        }
        logger("MQTT: ${watch.name} announced with $count entities")
        publishWatch(watch.id)
    }

    /** Publishes [id]'s state, settings and availability, once per burst: [STATE_DELAY_MS] after the first call. */
    fun publishWatch(id: WatchId) {
        synchronized(lock) { if (!due.add(id)) return }
        schedule(STATE_DELAY_MS) {
            synchronized(lock) {
                due.remove(id)
                val watch = host.watches().firstOrNull { it.id == id }
                // a lost link announces everything again when it is back
                if (watch != null && link.isConnected()) {
                    val device = topics.device(id)
                    val shown = host.valueCatalog().filter { shared(it.use) }.map { it.key }.toSet()
                    val state = host.lastValues(id).values.filterKeys { it in shown } + ("connected" to (online[id] ?: watch.connected))
                    publish("$device/availability", "online")
                    publish("$device/state", json(state).toString())
                    publish("$device/settings", json(host.settings(id).values).toString())
                }
            }
        }
    }

    /** Asks the host to read [watch]'s values again; its ValuesUpdated publishes them. */
    suspend fun refresh(watch: PairedWatch) {
        host.command(watch.id, WatchCommand.RefreshValues)
    }

    /** Removes what was published for the watches of [keys]: their entities from Home Assistant and their retained topics. */
    fun forget(keys: Set<String>) = synchronized(lock) {
        for (key in keys) {
            val obj = objectId(WatchId(key))
            val theirs = published.keys.filter { it.startsWith("$BASE/$obj/") || it.split('/').getOrNull(2)?.startsWith(obj + "_") == true }
            for (topic in theirs) {
                link.publish(topic, "", true)
                published.remove(topic)
            }
            due.remove(WatchId(key))
        }
    }

    private fun shared(use: DataUse) = cfg.shareHealth || use !in HEALTH

    private fun template(key: String, bool: Boolean) =
        if (bool) "{{ 'ON' if value_json.get('$key') else 'OFF' }}" else "{{ value_json.get('$key') }}"

    private fun json(values: Map<String, Any?>) = JsonObject().apply {
        for ((k, v) in values) when (v) {
            null -> add(k, null)
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> addProperty(k, v.toString())
        }
    }

    companion object {
        const val BASE = "watches"
        const val DISCOVERY = "homeassistant"
        const val BUTTON_PAYLOAD = """{"event_type":"press"}"""
        const val STATE_DELAY_MS = 1_000L
        private val HEALTH = setOf(DataUse.STEPS, DataUse.HEART_RATE, DataUse.SLEEP, DataUse.BLOOD_OXYGEN, DataUse.WORKOUTS, DataUse.BODY_PROFILE)

        /** Lower-case letters, digits and single underscores, as Home Assistant's ids take them. */
        fun slug(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_').ifEmpty { "x" }

        fun objectId(id: WatchId) = slug(id.key)
    }
}
