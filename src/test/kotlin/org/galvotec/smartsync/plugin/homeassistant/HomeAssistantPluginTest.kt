package org.galvotec.smartsync.plugin.homeassistant

import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.galvotec.smartsync.plugin.ExampleHost
import org.galvotec.smartsync.plugin.RunPlugin
import org.galvotec.smartsync.plugin.api.DataKind
import org.galvotec.smartsync.plugin.api.DataUse
import org.galvotec.smartsync.plugin.api.HistoryRange
import org.galvotec.smartsync.plugin.api.HourRecord
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.SettingInfo
import org.galvotec.smartsync.plugin.api.SettingType
import org.galvotec.smartsync.plugin.api.ValueInfo
import org.galvotec.smartsync.plugin.api.ValueType
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LocalBroker
import stubs.StandInHomeAssistant
import unnamed.DashboardClient
import unnamed.MqttBridge
import unnamed.PahoLink

/** The plugin as the host runs it, against the broker (Moquette) and Home Assistant's stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeAssistantPluginTest {
    private val watch = PairedWatch(WatchId("EB:12:34:56:78:9A"), "Watch", emptySet(), true)
    /**
     * The device topic the assertions expect for this watch: its address lowercased, with colons
     * turned into underscores.
     */
    private val device = "watches/eb_12_34_56_78_9a"
    private val hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS)
    /**
     * Thirty hourly records going back from the current hour: the record `it` hours back has 13·it
     * steps and 60+it BPM. So the newest (it=1) has 13 steps and 61 BPM, and the steps total
     * 13·465 = 6045.
     */
    private val hours = (1..30L).map { HourRecord(hour.minusHours(it), steps = (it * 13).toInt(), heartRate = 60 + it.toInt()) }
    private lateinit var broker: LocalBroker
    private lateinit var ha: StandInHomeAssistant
    private lateinit var subscriber: MqttClient
    /**
     * Filled from Paho's callback thread while the test thread reads it, hence a copy-on-write
     * list.
     */
    private val seen = CopyOnWriteArrayList<Triple<String, String, Boolean>>()
    /**
     * Host seeded with battery.level 80, button_tone on and the hour history; its `told` list is
     * searched below for what the plugin asked of the watch.
     */
    private val host = ExampleHost(
        watch, mapOf("battery.level" to 80), mapOf("button_tone" to true), mutableMapOf(DataKind.Hours.INSTANCE to hours),
        listOf(ValueInfo("battery.level", "Battery", DataUse.BATTERY_AND_TEMPERATURE, ValueType.WHOLE, "%")),
        listOf(SettingInfo("button_tone", SettingType.BOOL)),
    )
    private val plugin = RunPlugin.create<HomeAssistantPlugin>()

    @Before
    fun start() {
        broker = LocalBroker()
        ha = StandInHomeAssistant("token", broker.url)
        subscriber = MqttClient(broker.url, "subscriber", MemoryPersistence()).apply { connect() }
        // "#" matches every topic, so retained discovery configs and availability messages are
        // captured along with live ones.
        subscriber.subscribe("#") { topic, message -> seen += Triple(topic, String(message.payload), message.isRetained) }
    }

    @After
    fun stop() {
        runBlocking { plugin.deactivate() }
        subscriber.disconnect()
        ha.close()
        broker.close()
    }

    private fun direct(vararg more: Pair<String, String>) = host.storage().putAll(
        mapOf("broker_host" to "127.0.0.1", "broker_port" to broker.port.toString(), "ha_url" to ha.url, "ha_token" to "token") + more,
    )

    private fun waitUntil(what: String, done: () -> Boolean) = RunPlugin.waitFor(what, 60, done)

    /**
     * The newest payload on a topic, or null if none arrived yet, so later publishes on the same
     * topic win.
     */
    private fun payload(topic: String) = seen.lastOrNull { it.first == topic }?.second

    @Test
    fun relaysTheWatchAndItsControls() = runBlocking {
        direct()
        plugin.activate(host)
        waitUntil("state") { payload("$device/state") != null && payload("$device/availability") == "online" }
        // The discovery topic combines component, device slug and the value key with its dot
        // turned into an underscore.
        val config = JsonParser.parseString(payload("homeassistant/sensor/eb_12_34_56_78_9a_battery_level/config")).asJsonObject
        assertEquals("$device/state", config.get("state_topic").asString)
        assertEquals("%", config.get("unit_of_measurement").asString)
        assertEquals(80, JsonParser.parseString(payload("$device/state")).asJsonObject.get("battery.level").asInt)
        assertEquals("switch.eb_12_34_56_78_9a_setting_button_tone", ha.entities["homeassistant/switch/eb_12_34_56_78_9a_setting_button_tone/config"]?.get("entity_id")?.asString)

        plugin.onEvent(WatchEvent.ButtonPressed(watch.id, Instant.now()))
        waitUntil("button") { payload("$device/event/button") != null }
        // The button event must arrive unretained, so a late subscriber does not replay an old
        // press.
        assertEquals(Triple("$device/event/button", MqttBridge.BUTTON_PAYLOAD, false), seen.last { it.first == "$device/event/button" })

        // An OFF on the set topic should become a ChangeSettings with button_tone=false, and a
        // notify payload a notification carrying its text.
        subscriber.publish("$device/set/button_tone", "OFF".toByteArray(), 1, false)
        subscriber.publish("$device/notify", "Dinner is ready".toByteArray(), 1, false)
        waitUntil("command and notification") {
            "command ChangeSettings(values={button_tone=false}) to Watch" in host.told &&
                host.told.any { it.startsWith("notification") && "text=Dinner is ready" in it }
        }

        plugin.deactivate()
        // After deactivation both the bridge-wide and the per-device availability topics must read
        // offline.
        waitUntil("offline") { payload("watches/availability") == "offline" && payload("$device/availability") == "offline" }
    }

    @Test
    fun aLinkConnectedAgainStillReconnectsWhenTheBrokerComesBack() = runBlocking {
        val logs = CopyOnWriteArrayList<String>()
        // The factory hands back this one link every time, so a restart reuses it; a one-second
        // reconnect keeps the wait short.
        val link = PahoLink().apply { reconnectSeconds = 1L }
        val restarting = HomeAssistantPlugin(linkFactory = { link }, logger = { logs += it })
        // Connections are counted from the plugin's log lines, so each reconnect adds exactly one.
        fun connections() = logs.count { it == "MQTT: Connected to 127.0.0.1" }
        // A private broker, so closing it leaves the shared one untouched.
        val own = LocalBroker()
        host.storage().putAll(mapOf("broker_host" to "127.0.0.1", "broker_port" to own.port.toString()))
        restarting.activate(host)
        waitUntil("connection") { connections() == 1 }
        // A restart (a settings change) disconnects the same link and connects it again.
        restarting.restart()
        waitUntil("connection again") { connections() == 2 }
        own.close()
        // A new broker on the same port; a third connection proves the link's reconnect still
        // works after the restart. `use` closes this broker again.
        LocalBroker(own.port).use { waitUntil("reconnection") { connections() == 3 } }
        restarting.deactivate()
    }

    @Test
    fun hourlyHistoryGoesIntoLongTermStatistics() = runBlocking {
        direct("long_term_stats" to "true")
        plugin.activate(host)
        waitUntil("connection") { plugin.status.value == "Connected to 127.0.0.1" }
        plugin.onEvent(WatchEvent.HealthRead(watch.id, HistoryRange(hour.minusDays(2), hour), setOf(DataKind.Hours.INSTANCE)))
        // Two statistics are expected, one for steps and one for heart rate.
        waitUntil("statistics") { ha.statistics.size == 2 }
        val steps = ha.statistics.getValue("watches:eb_12_34_56_78_9a_steps")
        assertEquals(hours.size, steps.size)
        // Sums are cumulative: the last row's sum must equal the 6045 total of all thirty hours.
        assertEquals(hours.sumOf { it.steps!! }, steps.lastEntry().value.get("sum").asInt)
        // The last entry is the newest hour (it=1), whose mean is 61 BPM.
        assertEquals(61, ha.statistics.getValue("watches:eb_12_34_56_78_9a_heart_rate").lastEntry().value.get("mean").asInt)
    }

    @Test
    fun publishesAndRemovesTheWatchDashboard() = runBlocking {
        direct()
        plugin.activate(host)
        waitUntil("entities") { ha.entities.size == 5 }
        // Home Assistant's WebSocket may still be authenticating when the entities are there.
        waitUntil("dashboard") { runBlocking { plugin.dashboards.publish(watch) }.message.endsWith("published at /watch-eb-12-34-56-78-9a") }
        val cards = ha.dashboardConfigs.getValue(DashboardClient.urlPath(watch.id)).getAsJsonArray("views")[0].asJsonObject.getAsJsonArray("cards")
        val entities = cards[0].asJsonObject.getAsJsonArray("entities").map { it.asString }
        // The first card lists the connectivity sensor, the battery sensor, then the setting
        // switch, in that order.
        assertEquals(listOf("binary_sensor.eb_12_34_56_78_9a_connected", "sensor.eb_12_34_56_78_9a_battery_level", "switch.eb_12_34_56_78_9a_setting_button_tone"), entities)
        // The YAML form indents each entity two spaces as a quoted list item.
        assertTrue(plugin.dashboards.yaml(watch).contains("  - \"sensor.eb_12_34_56_78_9a_battery_level\"\n"))

        plugin.onEvent(WatchEvent.WatchRemoved(watch.id))
        waitUntil("dashboard removed") { ha.dashboards.isEmpty() }
    }

    @Test
    fun throughHomeAssistant() = runBlocking {
        host.storage().putAll(mapOf("route" to "through_ha", "ha_url" to ha.url, "ha_token" to "token"))
        plugin.activate(host)
        waitUntil("state through Home Assistant") { payload("$device/state") != null && ("$device/state" to payload("$device/state")) in ha.publishes }
        plugin.onEvent(WatchEvent.ButtonPressed(watch.id, Instant.now()))
        waitUntil("button through Home Assistant") { payload("$device/event/button") == MqttBridge.BUTTON_PAYLOAD }
        subscriber.publish("$device/set/button_tone", "OFF".toByteArray(), 1, false)
        waitUntil("command through Home Assistant") { "command ChangeSettings(values={button_tone=false}) to Watch" in host.told }
        plugin.deactivate()
        waitUntil("offline through Home Assistant") { payload("watches/availability") == "offline" }
        assertTrue(("watches/availability" to "offline") in ha.publishes)
    }

    @Test
    fun aMissingSettingIsNotSetUp() = runBlocking {
        host.storage().putAll(mapOf("route" to "through_ha", "ha_url" to ha.url))
        plugin.activate(host)
        // Without a token the plugin names the missing setting in its own status but reports only
        // "Not set up" to the host.
        assertEquals("Not set up: Home Assistant token", plugin.status.value)
        assertEquals("Not set up", host.status?.text)
    }
}
