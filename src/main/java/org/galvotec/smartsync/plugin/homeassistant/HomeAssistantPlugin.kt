/*
 * Connects the watches the host manages to Home Assistant, either through an MQTT broker link or,
 * on the THROUGH_HA route, by sending MQTT traffic over the Home Assistant channel itself.
 * activate stores the host, creates a coroutine scope and calls start under runLock. start reads
 * the saved config, declares the plugin's needs, then builds and connects the channel, link,
 * bridge and statistics uploader. stop takes them down again, and deactivate cancels the scope.
 * Watch events pass through onEvent to the bridge, which also schedules history uploads and
 * dashboard publishing. The link, channel, dashboard client and uploader read the volatile fields
 * on each use, so they see null once stop has run.
 */
package org.galvotec.smartsync.plugin.homeassistant

import android.content.Context
import android.content.Intent
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.galvotec.smartsync.plugin.api.Capability
import org.galvotec.smartsync.plugin.api.Control
import org.galvotec.smartsync.plugin.api.DataUse
import org.galvotec.smartsync.plugin.api.PluginAccess
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.PluginIcon
import org.galvotec.smartsync.plugin.api.PluginNeeds
import org.galvotec.smartsync.plugin.api.PluginStatus
import org.galvotec.smartsync.plugin.api.PluginUi
import org.galvotec.smartsync.plugin.api.Redact
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchId
import org.galvotec.smartsync.plugin.api.WatchPlugin
import timber.log.Timber
import unnamed.BrokerLink
import unnamed.ChannelEvents
import unnamed.ChannelLink
import unnamed.ChannelListener
import unnamed.ConnectionConfig
import unnamed.DashboardClient
import unnamed.DashboardResult
import unnamed.HaChannel
import unnamed.HomeAssistantUi
import unnamed.HubLink
import unnamed.LastWill
import unnamed.LinkEvents
import unnamed.LocationNeed
import unnamed.MqttBridge
import unnamed.PahoLink
import unnamed.PendingMessage
import unnamed.Route
import unnamed.StatsUploader
import unnamed.homeAssistantIcon
import unnamed.loadConnectionConfig

/**
 * Every collaborator that touches the network or time is passed in as a factory or lambda. The
 * default broker link gets reconnectSeconds = 5, and clock drives the once-a-day history check in
 * wake.
 */
class HomeAssistantPlugin(
    private val linkFactory: () -> BrokerLink = { PahoLink().apply { reconnectSeconds = 5L } },
    @JvmField val logger: (String) -> Unit = { Timber.tag(ID).d(it) },
    private val channelFactory: (ConnectionConfig, ChannelListener) -> HaChannel = { conf, listener ->
        ChannelLink(conf, listener)
    },
    private val clock: () -> Long = { System.currentTimeMillis() },
) : WatchPlugin {

    override val id = ID
    override val name = NAME
    override val summary = SUMMARY
    override val description = DESCRIPTION
    override val setupNeeds =
        "Home Assistant with MQTT, its address and an administrator's token"
    override val infoUrl = "$REPO/blob/main/docs/homeassistant.md"
    override val sourceUrl = "$REPO/tree/main/plugins/homeassistant"
    override val issuesUrl = "$REPO/issues"
    override val author = "plugin-dev"
    override val license = "Apache-2.0"
    override val apiVersion = "0.1.0"
    override val version = VERSION

    override val access = ACCESS

    // start sets these fields and stop clears them. Other threads read them without a lock, hence
    // @Volatile.
    @Volatile private var link: BrokerLink? = null
    @Volatile internal var bridge: MqttBridge? = null
    @Volatile private var scope: CoroutineScope? = null
    @Volatile private var channel: HaChannel? = null
    @Volatile private var stats: StatsUploader? = null
    // The clock time at which the last daily history run began. At 0, the first wake that has an
    // uploader runs one.
    @Volatile private var historyAt = 0L
    @Volatile private var host: PluginHost? = null

    // Serializes start and stop across activate, deactivate and restart, so two setups never
    // overlap.
    val runLock = Mutex()
    internal val _status = MutableStateFlow(NOT_SET_UP)
    val status: StateFlow<String> get() = _status
    // The lambda reads the channel field on every call, so dashboards always use the current
    // channel, or null after stop.
    val dashboards = DashboardClient { channel }
    private val _dashboardStatus =
        MutableStateFlow<Map<WatchId, String>>(emptyMap())
    val dashboardStatus: StateFlow<Map<WatchId, String>> get() = _dashboardStatus
    override val ui: PluginUi by lazy { HomeAssistantUi(this) }

    internal fun host(): PluginHost? = host

    // Returns silently unless activate has set both host and scope. Callers run stop first under
    // runLock, as restart does.
    fun start() {
        val h = host ?: return
        val s = scope ?: return
        val cfg = loadConnectionConfig(h.storage())
        val reason = cfg.missing()
        // While the config is incomplete the plugin declares no needs at all. The host still
        // receives a declaration, so any earlier needs are replaced.
        val needs = if (reason != null) {
            PluginNeeds()
        } else {
            PluginNeeds(
                location = LocationNeed.NONE,
                settings = true,
                buttonPress = true,
                healthReads = cfg.longTermStats,
                wakeEveryMinutes = if (cfg.route == Route.THROUGH_HA) HEARTBEAT_WAKE_MIN
                else if (!cfg.haUrl.isBlank() && !cfg.haToken.isBlank() && cfg.webSocketUrl() != null && cfg.longTermStats) GAP_WAKE_MIN
                else null,
            )
        }
        h.declareNeeds(needs)
        if (reason != null) {
            // With both the Home Assistant URL and the broker host blank, the status is the plain
            // "Not set up". Otherwise the missing reason is appended, e.g. "Not set up: <reason>".
            // The host is told Ok either way.
            _status.value = if (cfg.haUrl.isBlank() && cfg.brokerHost.isBlank()) NOT_SET_UP else "$NOT_SET_UP: $reason"
            h.status(PluginStatus.Ok(NOT_SET_UP))
            return
        }
        val central = cfg.route == Route.THROUGH_HA
        // Filled in below once the hub link exists; the channel listener reads it later.
        val hubLink = Ref.ObjectRef<BrokerLink>()
        // The THROUGH_HA route always builds a channel. The broker route builds one only with a
        // URL, a token and a WebSocket URL; without one there are no statistics or dashboards.
        val newChannel = if (!central && (cfg.haUrl.isBlank() || cfg.haToken.isBlank() || cfg.webSocketUrl() == null)) null
            else channelFactory(cfg, ChannelEvents(this, central, hubLink, cfg, h))
        val newLink: BrokerLink = if (central) {
            // HubLink reads this.channel on each use rather than capturing newChannel, so after stop()
            // clears the field it sees null instead of a closed socket.
            HubLink { this.channel }.also { hubLink.element = it }
        } else {
            linkFactory()
        }
        // The bridge's scheduler runs block after delayMs in this plugin's scope, so deactivate's
        // cancel also drops any pending delayed work.
        val newBridge = MqttBridge(h, newLink, cfg, { delayMs: Long, block: () -> Unit ->
            s.launch {
                delay(delayMs)
                block()
            }
        }, logger)
        // The fields are assigned before any connect call, so callbacks from the link or the
        // channel already find them set.
        channel = newChannel
        link = newLink
        bridge = newBridge
        // Statistics upload needs both a channel and the longTermStats setting.
        stats = if (newChannel != null && cfg.longTermStats) StatsUploader(h, { this.channel }, logger) else null
        logger("MQTT: connecting to ${Redact.INSTANCE.url(if (central) cfg.haUrl else cfg.brokerUrl())}")
        _status.value = "Connecting to ${if (central) "Home Assistant" else cfg.brokerHost}"
        // The last will carries the bridge's availability topic, and LinkEvents receives the
        // link's callbacks along with the scope and host.
        newLink.connect(cfg, LastWill(newBridge.topics.availability), LinkEvents(this, newBridge, central, cfg, h, s))
        if (newChannel != null) {
            // Clears the stopped flag and gives the socket a fresh daemon executor before
            // connecting, because stop shut the previous executor down. A daemon thread does not
            // keep the process alive.
            val socket = newChannel as ChannelLink
            socket.stopped = false
            socket.executor = Executors.newSingleThreadScheduledExecutor { runnable ->
                Thread(runnable).apply { isDaemon = true }
            }
            socket.connect()
        }
    }

    // Snapshots the fields, then nulls link and bridge first so event handlers stop reaching them
    // while the teardown runs.
    fun stop() {
        val link = this.link
        val bridge = this.bridge
        val channel = this.channel
        this.link = null
        this.bridge = null
        stats = null
        if (link != null && bridge != null) {
            // While still connected, publishes a retained "offline" to each watch's availability
            // topic and then to the global one. published is cleared so the next bridge state
            // starts empty.
            synchronized(bridge.lock) {
                if (bridge.link.isConnected()) {
                    for (watch in bridge.host.watches()) {
                        bridge.link.publish(bridge.topics.device(watch.id) + "/availability", "offline", true)
                    }
                    bridge.link.publish(bridge.topics.availability, "offline", true)
                }
                bridge.published.clear()
            }
            // The last will is passed to disconnect only when the link supports one.
            link.disconnect(if (link.supportsWill()) LastWill(bridge.topics.availability) else null)
        }
        if (channel != null) {
            // Marks the socket stopped, stops its executor, closes the WebSocket with
            // normal-closure code 1000 and cancels requests still waiting on it.
            val socket = channel as ChannelLink
            socket.stopped = true
            socket.executor?.shutdownNow()
            socket.executor = null
            socket.webSocket?.close(1000, "plugin stopped")
            socket.webSocket = null
            socket.connected = false
            socket.cancelPending("plugin stopped")
        }
        // The channel field is cleared last. On the THROUGH_HA route the offline messages above go
        // out through HubLink, which reads this field.
        this.channel = null
    }

    fun restart() {
        // Does nothing before activate or after deactivate. Otherwise it returns at once and the
        // stop/start runs later in the scope.
        scope?.launch {
            runLock.withLock {
                stop()
                start()
            }
        }
    }

    // Runs on each WatchEvent.Wake: refreshes availability when needed, then starts a history
    // upload at most once per DAY_MILLIS.
    suspend fun wake(bridge: MqttBridge) {
        val link = this.link
        // A link without a last will cannot announce availability by itself, so refresh it here.
        if (link != null && !link.supportsWill()) {
            synchronized(bridge.lock) {
                // Keys ending in "/config" are kept and every other key is dropped before
                // availability and each watch are published again.
                bridge.published.keys.removeAll { !it.endsWith("/config") }
                bridge.publish(bridge.topics.availability, "online")
                for (watch in bridge.host.watches()) {
                    bridge.announce(watch)
                }
            }
        }
        val uploader = stats ?: return
        // Example: with historyAt = 1000 and clock() = 86_400_999, the gap is 86_399_999, which is
        // below 86_400_000, so the call returns.
        if (clock() - historyAt < DAY_MILLIS) return
        // historyAt is set before the uploads, so another wake arriving during the run does not
        // start a second one.
        historyAt = clock()
        val h = host ?: return
        for (watch in h.watches()) {
            bridge.refresh(watch)
            uploader.upload(watch, 7L)
        }
    }

    // Captures the bridge and uploader at call time and does the work in the scope. With no
    // uploader it only refreshes the watch. days is passed through unchanged, null included.
    private fun history(id: WatchId, days: Long?) {
        val h = host ?: return
        val watch = h.watches().firstOrNull { it.id == id } ?: return
        val bridge = this.bridge ?: return
        val uploader = stats
        scope?.launch {
            bridge.refresh(watch)
            uploader?.upload(watch, days)
        }
    }

    fun historyAll() {
        // Resetting historyAt means wake skips its own daily run for the next 24 hours.
        historyAt = clock()
        val h = host ?: return
        for (watch in h.watches()) {
            history(watch.id, 7L)
        }
    }

    // Null when no value is stored or it is not a Number; fractional goals are truncated by toInt.
    fun stepGoal(id: WatchId): Int? =
        (host?.lastValues(id)?.get("health.step_goal") as? Number)?.toInt()

    fun dashboardWanted(id: WatchId): Boolean =
        host?.storage(id)?.get(DASHBOARD_KEY) == ON

    fun dashboardDone(id: WatchId, result: DashboardResult) {
        logger("Home Assistant dashboard: " + result.message)
        // Building a new map, rather than changing the old one, is what makes the StateFlow emit;
        // a new message replaces the watch's earlier one.
        _dashboardStatus.value = _dashboardStatus.value + (id to result.message)
    }

    // After a 15-second delay, publishes the dashboard for every watch that wants one, or only for
    // id when it is given.
    private fun dashboardSoon(id: WatchId? = null) {
        val h = host ?: return
        val s = scope ?: return
        s.launch {
            delay(DASHBOARD_DELAY_MS)
            for (watch in h.watches()) {
                if (id != null && watch.id != id) continue
                if (dashboardWanted(watch.id)) dashboardDone(watch.id, dashboards.publish(watch))
            }
        }
    }

    fun dashboardYaml(id: WatchId, onYaml: (String) -> Unit) {
        val h = host ?: return
        val watch = h.watches().firstOrNull { it.id == id } ?: return
        scope?.launch {
            // onYaml is called from the scope's IO thread, not from the caller's thread.
            onYaml(dashboards.yaml(watch))
        }
    }

    fun setDashboard(id: WatchId, on: Boolean) {
        val h = host ?: return
        val s = scope ?: return
        s.launch {
            // Stores "on" or "off"; turning it off only stops later publishing here, it removes
            // nothing.
            h.storage(id).put(DASHBOARD_KEY, if (on) ON else "off")
            if (on) dashboardSoon(id)
        }
    }

    fun setShareHealth(share: Boolean) {
        val h = host ?: return
        val s = scope ?: return
        s.launch {
            h.storage().put("share_health", share.toString())
            // Restarts the connection after saving so start runs again.
            restart()
        }
    }

    fun shareHealth(): Boolean =
        host?.storage()?.get("share_health") != "false"

    override suspend fun missingPermissions(context: Context): Set<String> = super.missingPermissions(context)

    override suspend fun activate(host: PluginHost) {
        this.host = host
        // host and scope must exist before start, which returns early without them. SupervisorJob
        // keeps one failing child from cancelling the others.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        runLock.withLock {
            start()
        }
    }

    override suspend fun deactivate() {
        runLock.withLock {
            stop()
        }
        // Cancelling the scope after stop also drops pending delays, history uploads and dashboard
        // jobs.
        scope?.cancel()
        scope = null
        host = null
    }

    override suspend fun onEvent(event: WatchEvent) {
        // Events are ignored while no bridge exists: before setup, after stop, or while the config
        // is incomplete.
        val bridge = this.bridge ?: return
        when (event) {
            is WatchEvent.Connected -> {
                // The online map is updated under bridge.lock before publishWatch reads it.
                synchronized(bridge.lock) { bridge.online[event.watch] = true }
                bridge.publishWatch(event.watch)
                dashboardSoon(event.watch)
            }
            is WatchEvent.Disconnected -> {
                synchronized(bridge.lock) { bridge.online[event.watch] = false }
                bridge.publishWatch(event.watch)
            }
            is WatchEvent.ValuesUpdated -> bridge.publishWatch(event.watch)
            is WatchEvent.SettingChanged -> bridge.publishWatch(event.watch)
            is WatchEvent.HealthRead -> {
                bridge.publishWatch(event.watch)
                // A health read uploads 7 days of history; a stored workout below passes null
                // days.
                history(event.watch, 7L)
            }
            is WatchEvent.WorkoutStored -> {
                bridge.publishWatch(event.watch)
                history(event.watch, null)
            }
            is WatchEvent.ButtonPressed -> {
                synchronized(bridge.lock) {
                    val topic = bridge.topics.device(event.watch) + "/event/button"
                    val payload = MqttBridge.BUTTON_PAYLOAD
                    val message = PendingMessage(topic, payload)
                    // Button presses are published without the retained flag. When the link is
                    // down or publish returns false, the press is queued.
                    if (!bridge.link.isConnected() || !bridge.link.publish(topic, payload, false)) {
                        // Keep at most 50 unsent presses, dropping the oldest.
                        bridge.pending.addLast(message)
                        // Example: adding the 51st press removes the oldest, leaving 50.
                        while (bridge.pending.size > 50) {
                            bridge.pending.removeFirst()
                        }
                    }
                }
            }
            is WatchEvent.WatchRemoved -> {
                synchronized(bridge.lock) {
                    bridge.online.remove(event.watch)
                    // Forgets by the watch's key, then removes its dashboard off the event thread.
                    bridge.forget(setOf(event.watch.key))
                }
                scope?.launch {
                    dashboards.remove(event.watch)
                }
            }

            is WatchEvent.WatchRePaired -> {
                synchronized(bridge.lock) {
                    bridge.online.remove(event.from)
                    bridge.forget(setOf(event.from.key))
                    // The old identity is dropped and the new watch is announced, if the host
                    // already lists it.
                    bridge.host.watches().firstOrNull { it.id == event.watch }?.let { bridge.announce(it) }
                }
                scope?.launch {
                    dashboards.remove(event.from)
                }
                dashboardSoon(event.watch)
            }

            is WatchEvent.Wake -> wake(bridge)
            else -> {}
        }
    }

    override val icon: PluginIcon get() = PluginIcon.Vector(homeAssistantIcon)
    override fun permissionIntent(context: Context): Intent? = super.permissionIntent(context)

    companion object {
        const val ID = "home_assistant_mqtt"
        const val NAME = "Home Assistant"
        const val SUMMARY = "Your watch in Home Assistant, with live values, real controls and history."
        const val NOT_SET_UP  = "Not set up"
        const val DESCRIPTION = "Adds each watch as a device in Home Assistant: battery, steps, heart " +
            "rate, sleep and workouts as sensors, the watch's settings as controls. Send notifications " +
            "to the watch and use its button in automations. Hourly history goes into Home Assistant's " +
            "long-term statistics."
        const val VERSION = "0.1.2"
        const val ON = "on"
        const val REPO = "https://git.example/plugin-dev/smartsync-plugins"
        const val DASHBOARD_KEY = "dashboard"
        // Wake periods are in minutes (360 = 6 hours, 30 = half an hour). DAY_MILLIS is 24 × 60 ×
        // 60 × 1000.
        const val GAP_WAKE_MIN = 360
        const val HEARTBEAT_WAKE_MIN = 30
        const val DASHBOARD_DELAY_MS = 15_000L
        const val DAY_MILLIS = 86_400_000L

        private val ACCESS = PluginAccess(
            DataUse.entries.toSet() - DataUse.PHONE_LOCATION,
            Control.entries.toSet(),
            listOf(
                "your MQTT broker",
                "your Home Assistant (statistics, and a dashboard when you ask for one)",
            ),
            listOf(
                "MQTT broker address, user name and password",
                "Home Assistant address and token",
            ),
            uses = setOf(
                Capability.BATTERY, Capability.TEMPERATURE, Capability.STEPS,
                Capability.HEALTH_LOG, Capability.HEART_RATE, Capability.SLEEP, Capability.BLOOD_OXYGEN,
                Capability.WORKOUTS, Capability.NOTIFICATIONS,
                Capability.WATCH_SETTINGS, Capability.HEALTH_SETTINGS, Capability.FIRMWARE_INFO,
                Capability.HOME_TIME, Capability.TIMER,
            ),
        )
    }
}
