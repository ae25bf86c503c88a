/*
 * Runs each example plugin against a minimal in-memory host and prints what it does, rather than
 * asserting a set of cases. ExampleHost implements PluginHost over one PairedWatch: values,
 * settings and history come from its fields, and commands and notifications are only logged,
 * answered Ok(Delivered.NOW). Every message is kept in told so waits can poll it. RunPlugin.run
 * picks a scenario from the plugin.id system property. Each scenario creates its plugin by the
 * no-argument constructor, activates it with a host, feeds it WatchEvents and deactivates it.
 * waitFor polls conditions the plugins meet on other threads.
 */
package org.galvotec.smartsync.plugin

import android.content.Context
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.galvotec.smartsync.plugin.api.Capability
import org.galvotec.smartsync.plugin.api.DataKind
import org.galvotec.smartsync.plugin.api.DataUse
import org.galvotec.smartsync.plugin.api.DayRecord
import org.galvotec.smartsync.plugin.api.Delivered
import org.galvotec.smartsync.plugin.api.Delivery
import org.galvotec.smartsync.plugin.api.HeartRateSample
import org.galvotec.smartsync.plugin.api.HistoryRange
import org.galvotec.smartsync.plugin.api.HistoryRecord
import org.galvotec.smartsync.plugin.api.HourRecord
import org.galvotec.smartsync.plugin.api.NightRecord
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.PluginApi
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.PluginNeeds
import org.galvotec.smartsync.plugin.api.PluginResult
import org.galvotec.smartsync.plugin.api.PluginStatus
import org.galvotec.smartsync.plugin.api.PluginStorage
import org.galvotec.smartsync.plugin.api.SettingInfo
import org.galvotec.smartsync.plugin.api.SettingType
import org.galvotec.smartsync.plugin.api.SettingsSnapshot
import org.galvotec.smartsync.plugin.api.SleepStage
import org.galvotec.smartsync.plugin.api.ValueCause
import org.galvotec.smartsync.plugin.api.ValueInfo
import org.galvotec.smartsync.plugin.api.ValueType
import org.galvotec.smartsync.plugin.api.WatchCommand
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchId
import org.galvotec.smartsync.plugin.api.WatchNotification
import org.galvotec.smartsync.plugin.api.WatchPlugin
import org.galvotec.smartsync.plugin.api.WatchValues
import org.galvotec.smartsync.plugin.api.WorkoutRecord
import org.galvotec.smartsync.plugin.api.WriteOutcome
import org.galvotec.smartsync.plugin.healthconnect.HealthConnectPlugin
import org.galvotec.smartsync.plugin.homeassistant.HomeAssistantPlugin
import org.galvotec.smartsync.plugin.trmnl.TrmnlPlugin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LocalBroker
import stubs.StandInHomeAssistant
import stubs.TrmnlWebhook
import timber.log.Timber
import unnamed.DisplayedValues
import unnamed.HealthClients
import unnamed.HealthPermission
import unnamed.MqttBridge
import unnamed.TrmnlSender
import unnamed.permissionName

/**
 * The plugin host's part, as the watch app's plugin host (another program) does it, and no more:
 * one paired [watch] with the [values], [settings] and [records] a run hands it, storage in memory,
 * and it prints (and keeps, in [told]) the needs, status, commands and notifications it is told.
 */
class ExampleHost(
    val watch: PairedWatch,
    var values: Map<String, Any?> = emptyMap(),
    var settings: Map<String, Any> = emptyMap(),
    val records: MutableMap<DataKind<*>, List<HistoryRecord>> = mutableMapOf(),
    var catalog: List<ValueInfo> = emptyList(),
    var settingCatalog: List<SettingInfo> = emptyList(),
) : PluginHost {
    /**
     * Robolectric's application context, so plugins that query the package manager or permissions
     * see the test app.
     */
    override val context: Context = ApplicationProvider.getApplicationContext()
    override val apiVersion = PluginApi.VERSION
    override val appVersion = "example host"
    /**
     * Every message the host is given, in arrival order; tell appends under the list's own lock,
     * since the Home Assistant run checks it while the plugin is still working.
     */
    val told = mutableListOf<String>()
    var needs: PluginNeeds? = null
    var status: PluginStatus? = null
    /**
     * One MemoryStorage per key, created on first request and kept for the host's life. Values put
     * before activate are therefore the ones the plugin later reads.
     */
    private val stores = mutableMapOf<String, MemoryStorage>()

    private fun tell(line: String) {
        synchronized(told) { told += line }
        println("host: $line")
    }

    override fun current() = watch.id
    /**
     * Null whenever the watch's connected flag is false.
     */
    override fun connected() = watch.id.takeIf { watch.connected }
    override fun watches() = listOf(watch)
    override fun watchName(id: WatchId) = watch.name
    /**
     * Each value is stamped with the time of this call, so every call reports the values as just
     * read.
     */
    override fun lastValues(id: WatchId) = WatchValues(id, values, values.keys.associateWith { System.currentTimeMillis() })

    /**
     * Returns null when no records of that kind were handed in, otherwise those whose timeOf lies
     * in the range. The unchecked cast relies on each map entry holding records of its own kind,
     * as every use in these files fills it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : HistoryRecord> history(id: WatchId, kind: DataKind<T>, range: HistoryRange): List<T>? =
        (records[kind] as List<T>?)?.filter { range.contains(timeOf(it)) }

    override fun settings(id: WatchId) = SettingsSnapshot(id, settings, System.currentTimeMillis())

    /**
     * Nothing reaches a watch; the command's text goes to told, where the Home Assistant run looks
     * for ChangeSettings.
     */
    override suspend fun command(id: WatchId, command: WatchCommand, delivery: Delivery): WriteOutcome? {
        tell("command $command to ${watchName(id)}")
        return PluginResult.Ok(Delivered.NOW)
    }

    override suspend fun notify(id: WatchId, notification: WatchNotification, delivery: Delivery): WriteOutcome? {
        tell("notification $notification to ${watchName(id)}")
        return PluginResult.Ok(Delivered.NOW)
    }

    override fun valueCatalog() = catalog
    override fun settingCatalog(id: WatchId) = settingCatalog
    /**
     * Plugin-wide storage under its own fixed key in the same map as per-watch storage, so
     * repeated calls return the same object.
     */
    override fun storage(): PluginStorage = synchronized(stores) { stores.getOrPut("") { MemoryStorage() } }
    override fun storage(id: WatchId): PluginStorage = synchronized(stores) { stores.getOrPut(id.key) { MemoryStorage() } }

    override fun declareNeeds(needs: PluginNeeds) {
        this.needs = needs
        tell("needs $needs")
    }

    /**
     * Reports nothing missing; the Health Connect run asks the plugin itself about permissions
     * instead.
     */
    override fun missingPermissions(): Set<String> = emptySet()

    override fun requestPermissions() = tell("permissions requested")

    override fun status(status: PluginStatus) {
        this.status = status
        tell("status $status")
    }

    /** Storage in memory. */
    class MemoryStorage : PluginStorage {
        /**
         * A concurrent map, and keys() returns a copy, so iterating keys does not clash with
         * writes from another thread.
         */
        private val map = java.util.concurrent.ConcurrentHashMap<String, String>()
        override fun get(key: String): String? = map[key]
        override fun put(key: String, value: String) { map[key] = value }
        override fun delete(key: String) { map.remove(key) }
        override fun keys(): Set<String> = map.keys.toSet()
        override fun putAll(entries: Map<String, String>) = map.putAll(entries)
    }

    /**
     * A night without a fellAsleep time falls back to the start of its date, and a workout's
     * Instant is converted in the system zone. Ranges built from local times therefore select
     * both; any other record type throws.
     */
    companion object {
        /** When a record was taken, the time [history] ranges select by. */
        fun timeOf(record: HistoryRecord): LocalDateTime = when (record) {
            is DayRecord -> record.date.atStartOfDay()
            is HourRecord -> record.start
            is HeartRateSample -> record.time
            is NightRecord -> record.fellAsleep ?: record.date.atStartOfDay()
            is WorkoutRecord -> LocalDateTime.ofInstant(record.start, ZoneId.systemDefault())
            else -> error("unknown record $record")
        }
    }
}

/**
 * The plugin example (`./build.sh plugin <id>`), not a test of the suite: the host creates the
 * plugin with its no-argument constructor, activates it with an [ExampleHost], hands it events and
 * prints what the plugin did.
 */
@RunWith(RobolectricTestRunner::class)
class RunPlugin {
    @Test
    fun run() {
        // One scenario per invocation, chosen by -Dplugin.id; an unset or unknown id fails with
        // the list of known ids.
        when (val id = System.getProperty("plugin.id")) {
            "health_connect" -> runHealthConnect()
            "trmnl" -> trmnl()
            "home_assistant_mqtt" -> runHomeAssistant()
            else -> error("no plugin $id: health_connect, trmnl or home_assistant_mqtt")
        }
    }

    /**
     * Health Connect (its stand-in, connect-testing's fake client, handed in as the Health tab's
     * run does) gets two days of the watch's history and a workout, then the same two days with one
     * day's steps changed; the plugin's permissions before and after the user grants them.
     */
    private fun runHealthConnect() = runBlocking {
        // With grantAll = false, every permission starts out missing, so the first checks below
        // show the ungranted state and the later grant changes it.
        val permissions = FakePermissionController(grantAll = false)
        val healthConnect = FakeHealthConnectClient(permissionController = permissions)
        // Handed in before the plugin is created and reset to null at the end, so the fake client
        // does not outlive this run.
        HealthClients.client = healthConnect
        // Dates relative to today: day1 is two days ago and day2 is yesterday, so the read covers
        // both whole days.
        val day1 = LocalDate.now().minusDays(2)
        val day2 = day1.plusDays(1)
        // Starts at 18:00 on day2 in the system zone; the 18:15 heart-rate sample of 141 bpm falls
        // inside its 1800 s, that is 30 min.
        val workout = WorkoutRecord("w1", day2.atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant(), sport = 1, sportName = "Running", totalSec = 1800)
        // The night is dated day2 but fell asleep at 23:10 on day1, so timeOf selects it by that
        // time. Its five stages run from light at 23:10 until awake at 6:20, before waking at
        // 6:40.
        val host = ExampleHost(PairedWatch(WatchId("watch-1"), "GBD-H2000", setOf(Capability.HEALTH_LOG), connected = true), records = mutableMapOf(
            DataKind.Days.INSTANCE to listOf(DayRecord(day1, steps = 8123, spo2 = 97), DayRecord(day2, steps = 10456, spo2 = 96)),
            DataKind.HeartRate.INSTANCE to listOf(day1.atTime(9, 0) to 62, day1.atTime(13, 0) to 88, day2.atTime(10, 0) to 71, day2.atTime(18, 15) to 141)
                .map { (time, bpm) -> HeartRateSample(time, bpm) },
            DataKind.Nights.INSTANCE to listOf(NightRecord(day2, fellAsleep = day1.atTime(23, 10), wokeUp = day2.atTime(6, 40), stages = listOf(
                SleepStage(day1.atTime(23, 10), "light"), SleepStage(day2.atTime(0, 30), "deep"), SleepStage(day2.atTime(2, 0), "rem"),
                SleepStage(day2.atTime(3, 0), "light"), SleepStage(day2.atTime(6, 20), "awake")))),
            DataKind.Workouts.INSTANCE to listOf(workout)))
        // The read names days, heart rate and nights only; the workout reaches the plugin
        // separately through WorkoutStored.
        val read = WatchEvent.HealthRead(host.watch.id, HistoryRange.days(day1, day2), setOf(DataKind.Days.INSTANCE, DataKind.HeartRate.INSTANCE, DataKind.Nights.INSTANCE))
        // Prints every record of each HealthPermission record type from the epoch on, with its
        // client record id and version. Comparing two prints shows which records a repeated read
        // rewrote.
        suspend fun printRecords(title: String) {
            println("Health Connect holds ($title):")
            for (type in HealthPermission.entries.map { it.record }) {
                for (r in healthConnect.readRecords(ReadRecordsRequest(type, TimeRangeFilter.after(Instant.EPOCH))).records) {
                    val value = when (r) {
                        is StepsRecord -> "${r.count} steps"
                        is HeartRateRecord -> r.samples.joinToString { "${LocalTime.ofInstant(it.time, ZoneId.systemDefault())} ${it.beatsPerMinute} bpm" }
                        is SleepSessionRecord -> "${Duration.between(r.startTime, r.endTime).toMinutes()} min, stages " +
                            r.stages.joinToString { "${SleepSessionRecord.STAGE_TYPE_INT_TO_STRING_MAP[it.stage]} ${Duration.between(it.startTime, it.endTime).toMinutes()} min" }
                        is OxygenSaturationRecord -> "SpO2 ${r.percentage}"
                        is ExerciseSessionRecord -> "${r.title} (type ${r.exerciseType}), ${Duration.between(r.startTime, r.endTime).toMinutes()} min"
                        else -> "$r"
                    }
                    println("  ${r.metadata.clientRecordId} v${r.metadata.clientRecordVersion}: $value")
                }
            }
        }

        // Checked with the context alone, before activate, to show what the plugin reports while
        // nothing is granted.
        val plugin = create<HealthConnectPlugin>()
        println("missing permissions: ${plugin.missingPermissions(host.context)}")
        println("permission intent: ${plugin.permissionIntent(host.context)?.let { "${it.action} ${it.extras}" }}")
        plugin.activate(host)
        plugin.onEvent(read)
        plugin.onEvent(WatchEvent.WorkoutStored(host.watch.id, workout))
        printRecords("the two days and the workout")
        // Only day2's steps change, from 10456 to 12034; day1 and both SpO2 values stay the same,
        // so the second print isolates that record's version.
        host.records[DataKind.Days.INSTANCE] = listOf(DayRecord(day1, steps = 8123, spo2 = 97), DayRecord(day2, steps = 12034, spo2 = 96))
        plugin.onEvent(read)
        printRecords("$day2's steps changed to 12034")
        // Grants the permission named for every HealthPermission entry, so the checks that follow
        // run with all of them granted.
        permissions.grantPermissions(HealthPermission.entries.map(::permissionName).toSet())
        println("after the grant: missing permissions: ${plugin.missingPermissions(host.context)}")
        println("after the grant: permission intent: ${plugin.permissionIntent(host.context)?.action}")
        plugin.deactivate()
        HealthClients.client = null
    }

    /**
     * TRMNL: its webhook URL points at TRMNL's stand-in; at each wake the run's values go out, the
     * changed ones only, until the stand-in's hour of posts is used up (429).
     */
    private fun trmnl() = TrmnlWebhook().use { webhook ->
        val watch = PairedWatch(WatchId("watch-1"), "GBD-H2000", DisplayedValues.capabilities, true)
        // The four values each wake hands the plugin as a ValuesUpdated snapshot.
        val host = ExampleHost(watch, mapOf("health.steps" to 8042, "health.step_goal" to 10000, "health.heart_rate" to 64, "watch.battery" to 80))
        // The webhook URL goes into the watch's storage under TrmnlSender.URL_KEY before activate,
        // so it is in place when the plugin starts.
        host.storage(watch.id).put(TrmnlSender.URL_KEY, webhook.url("example-plugin"))
        val plugin = create<TrmnlPlugin>()
        runBlocking {
            plugin.activate(host)
            // Each wake sends the current values, then a Wake event, and prints the webhook's
            // running body count with the plugin's status; the change in count shows whether that
            // wake posted.
            suspend fun wake(what: String) {
                plugin.onEvent(WatchEvent.ValuesUpdated(watch.id, host.lastValues(watch.id), ValueCause.SNAPSHOT))
                plugin.onEvent(WatchEvent.Wake)
                println("trmnl: $what, then a wake: bodies received ${webhook.bodies.size}; ${plugin.status.value}")
            }
            wake("the run's values")
            // Identical values to the previous wake, so the printed count shows how an unchanged
            // wake behaves.
            wake("the same values")
            host.values += "health.steps" to 8517
            wake("steps changed")
            // Sets the hourly allowance to the bodies already received, so the next post is over
            // the limit.
            webhook.postsPerHour = webhook.bodies.size
            host.values += "watch.battery" to 79
            wake("battery changed, TRMNL's hour of posts used up")
            // nextTryAt is in epoch milliseconds; a null prints as null.
            println("trmnl: next try at ${plugin.status.value.nextTryAt?.let { Instant.ofEpochMilli(it) }}")
            plugin.deactivate()
        }
        // Printed after deactivate, as the bodies list stands then.
        webhook.bodies.forEach { println("trmnl: TRMNL received $it") }
    }

    /**
     * Home Assistant: the broker (Moquette) and Home Assistant's stand-in run here; a subscriber at the
     * broker prints what arrives. The direct route with long-term statistics and a dashboard, then the
     * route through Home Assistant, then a setting left out.
     */
    private fun runHomeAssistant() = runBlocking {
        val watch = PairedWatch(WatchId("EB:12:34:56:78:9A"), "GBD-H2000", setOf(Capability.BATTERY, Capability.STEPS, Capability.HEART_RATE), true)
        // MqttBridge.objectId derives the topic segment from the WatchId; every per-watch topic
        // below starts with device.
        val device = "watches/" + MqttBridge.objectId(watch.id)
        val hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS)
        // 48 hourly records going back from the current hour. For it = 1: steps 150 + 37 = 187 and
        // heart rate 58 + 1 = 59. For it = 20: steps 150 + 740 % 400 = 490 and heart rate 58 + 0 =
        // 58.
        val hours = (1..48L).map { HourRecord(hour.minusHours(it), steps = 150 + (it * 37 % 400).toInt(), heartRate = 58 + (it % 20).toInt()) }
        val catalog = listOf(
            ValueInfo("battery.level", "Battery", DataUse.BATTERY_AND_TEMPERATURE, ValueType.WHOLE, "%"),
            ValueInfo("health.steps", "Steps today", DataUse.STEPS, ValueType.WHOLE, "steps"),
            ValueInfo("health.heart_rate", "Heart rate", DataUse.HEART_RATE, ValueType.WHOLE, "bpm"),
        )
        val settingCatalog = listOf(
            SettingInfo("button_tone", SettingType.BOOL, label = "Button tone"),
            SettingInfo("light_duration", SettingType.CHOICE, listOf("1.5 s", "3 s"), label = "Light duration"),
        )
        // A fresh host per route, so each plugin instance starts with empty storage and its own
        // told list.
        fun host() = ExampleHost(watch, mapOf("battery.level" to 80, "health.steps" to 4321, "health.heart_rate" to 64),
            mapOf("button_tone" to true, "light_duration" to "1.5 s"), mutableMapOf(DataKind.Hours.INSTANCE to hours), catalog, settingCatalog)
        // Sends the plugins' Timber logs to stdout; uprootAll at the end removes the tree again.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("plugin: $message")
        })
        // use closes Home Assistant's server, then the broker, even when a wait fails.
        LocalBroker().use { broker ->
            StandInHomeAssistant("run-token", broker.url, ::println).use { ha ->
                val seen = CopyOnWriteArrayList<Pair<String, String>>()
                val subscriber = MqttClient(broker.url, "subscriber", MemoryPersistence()).apply { connect() }
                // Subscribes to every topic, so all of the plugin's and Home Assistant's traffic
                // is printed and recorded.
                subscriber.subscribe("#") { topic, message ->
                    seen += topic to String(message.payload)
                    println("broker: $topic ${if (message.isRetained) "(retained) " else ""}${String(message.payload).take(120)}")
                }
                println("== the direct route, with long-term statistics")
                val host = host()
                // Plugin-wide settings put before activate: the broker's host and port, Home
                // Assistant's URL and token, and long_term_stats switched on.
                host.storage().putAll(mapOf("broker_host" to "127.0.0.1", "broker_port" to broker.port.toString(),
                    "ha_url" to ha.url, "ha_token" to "run-token", "long_term_stats" to "true"))
                val plugin = create<HomeAssistantPlugin>()
                plugin.activate(host)
                // Waits for this watch's state and an online availability message, the first
                // traffic from the plugin at the broker.
                waitFor("state") { seen.any { it.first == "$device/state" } && ("$device/availability" to "online") in seen }
                plugin.onEvent(WatchEvent.ButtonPressed(watch.id, Instant.now()))
                waitFor("button event") { seen.any { it.first == "$device/event/button" } }
                // Publishes a setting change and a notification; the wait below looks for both in
                // what the host was told.
                subscriber.publish("$device/set/button_tone", "OFF".toByteArray(), 1, false)
                subscriber.publish("$device/notify", "Dinner is ready".toByteArray(), 1, false)
                waitFor("command and notification") { host.told.any { "ChangeSettings" in it } && host.told.any { "notification" in it } }
                // A range of the last two days up to the current hour, covering the 48 hour
                // records; the wait below expects statistics under two ids.
                plugin.onEvent(WatchEvent.HealthRead(watch.id, HistoryRange(hour.minusDays(2), hour), setOf(DataKind.Hours.INSTANCE)))
                waitFor("statistics") { ha.statistics.size == 2 }
                for ((id, rows) in ha.statistics) println("home assistant holds $id: ${rows.size} hours, the last ${rows.lastEntry().value}")
                println("== a dashboard (the plugin gives Home Assistant ${HomeAssistantPlugin.DASHBOARD_DELAY_MS / 1000} s to register the entities first)")
                plugin.setDashboard(watch.id, true)
                // 60 s instead of the default 30, because the plugin delays the dashboard by
                // DASHBOARD_DELAY_MS.
                waitFor("dashboard", 60) { plugin.dashboardStatus.value[watch.id] != null }
                println("home assistant holds the dashboards ${ha.dashboardConfigs.keys}")
                var yaml: String? = null
                // The YAML arrives through a callback, so it is captured and polled for.
                plugin.dashboardYaml(watch.id) { yaml = it }
                waitFor("yaml") { yaml != null }
                println("the dashboard's YAML:\n${yaml!!.trimEnd()}")
                plugin.deactivate()
                // Checks only the latest message on the shared watches/availability topic, which
                // must read offline once the plugin is deactivated.
                waitFor("offline") { seen.lastOrNull { it.first == "watches/availability" }?.second == "offline" }

                println("== the route through Home Assistant")
                // Cleared so the waits below see only this route's traffic; the subscriber stays
                // connected.
                seen.clear()
                val central = host()
                // route through_ha with no broker settings; the waits check that the messages
                // appear both as Home Assistant's publishes and at the broker.
                central.storage().putAll(mapOf("route" to "through_ha", "ha_url" to ha.url, "ha_token" to "run-token"))
                val through = create<HomeAssistantPlugin>()
                through.activate(central)
                waitFor("state through Home Assistant") { ("$device/availability" to "online") in ha.publishes && ("$device/availability" to "online") in seen }
                through.onEvent(WatchEvent.ButtonPressed(watch.id, Instant.now()))
                waitFor("button event through Home Assistant") { seen.any { it.first == "$device/event/button" } }
                subscriber.publish("$device/set/light_duration", "3 s".toByteArray(), 1, false)
                waitFor("command through Home Assistant") { central.told.any { "ChangeSettings" in it } }
                through.deactivate()
                waitFor("offline through Home Assistant") { ("watches/availability" to "offline") in ha.publishes }
                println("home assistant handed on ${ha.publishes.size} mqtt.publish calls to the broker")

                println("== a setting left out: no broker address")
                val partial = host()
                // Home Assistant's URL and token but no broker host or port; the status is printed
                // right after activate, without waiting.
                partial.storage().putAll(mapOf("ha_url" to ha.url, "ha_token" to "run-token"))
                val unset = create<HomeAssistantPlugin>()
                unset.activate(partial)
                println("plugin status: ${unset.status.value}")
                unset.deactivate()
                subscriber.disconnect()
            }
        }
        Timber.uprootAll()
    }

    companion object {
        /** Creates the plugin as the host does: by its class's no-argument constructor. */
        inline fun <reified P : WatchPlugin> create(): P = P::class.java.getDeclaredConstructor().newInstance()

        /** Waits until [done], at most [seconds]; failing with "no [what]" past them. */
        fun waitFor(what: String, seconds: Long = 30, done: () -> Boolean) {
            val until = System.currentTimeMillis() + seconds * 1000
            // done is checked before any sleep, so a condition already true returns at once. The
            // deadline is tested only while done is false, and the 50 ms sleep blocks the calling
            // thread, here inside runBlocking.
            while (!done()) {
                assertTrue("no $what", System.currentTimeMillis() < until)
                Thread.sleep(50)
            }
        }
    }
}
