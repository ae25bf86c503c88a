package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.galvotec.smartsync.plugin.api.NotificationKind
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.PluginStatus
import org.galvotec.smartsync.plugin.api.SettingType
import org.galvotec.smartsync.plugin.api.WatchCommand
import org.galvotec.smartsync.plugin.api.WatchNotification
import org.galvotec.smartsync.plugin.homeassistant.HomeAssistantPlugin

/**
 * What the broker link tells the plugin. On each connection: the plugin is online, the watches are
 * announced, the button presses kept meanwhile go out and the command topics are subscribed. A
 * message on a watch's `set/<key>` topic becomes the host's ChangeSettings of that setting, one on
 * its `notify` topic a notification to the watch.
 */
class LinkEvents(
    private val plugin: HomeAssistantPlugin,
    private val bridge: MqttBridge,
    private val central: Boolean,
    private val cfg: ConnectionConfig,
    private val host: PluginHost,
    private val scope: CoroutineScope,
) {
    private val where get() = if (central) "Home Assistant" else cfg.brokerHost

    fun connected() {
        synchronized(bridge.lock) {
            // the broker may hold the will's "offline" now: every state topic goes out again
            bridge.published.keys.removeAll { !it.endsWith("/config") }
            bridge.publish(bridge.topics.availability, "online")
            for (watch in host.watches()) bridge.announce(watch)
            while (bridge.pending.isNotEmpty()) {
                val message = bridge.pending.first()
                if (!bridge.link.publish(message.topic, message.payload, false)) break
                bridge.pending.removeFirst()
            }
        }
        bridge.topics.commands.forEach { bridge.link.subscribe(it) }
        val text = "Connected to $where"
        plugin.logger("MQTT: $text")
        plugin._status.value = text
        host.status(PluginStatus.Ok(text))
    }

    fun lost(reason: String) {
        val text = "No connection to $where ($reason), trying again"
        plugin.logger("MQTT: $text")
        plugin._status.value = text
        host.status(PluginStatus.Error(text))
    }

    fun message(topic: String, payload: String) {
        val parts = topic.split('/')
        val watch = host.watches().firstOrNull { MqttBridge.objectId(it.id) == parts.getOrNull(1) } ?: return
        when {
            parts.size == 4 && parts[2] == "set" -> {
                val setting = host.settingCatalog(watch.id).firstOrNull { it.key == parts[3] }
                if (setting == null) {
                    plugin.logger("MQTT: no setting ${parts[3]} on ${watch.name}")
                    return
                }
                val value: Any? = when (setting.type) {
                    SettingType.BOOL -> payload.equals("ON", ignoreCase = true) || payload == "true"
                    SettingType.WHOLE -> payload.toDoubleOrNull()?.toInt() ?: return
                    else -> payload
                }
                scope.launch { host.command(watch.id, WatchCommand.ChangeSettings(mapOf(setting.key to value))) }
            }
            parts.size == 3 && parts[2] == "notify" -> scope.launch {
                host.notify(watch.id, WatchNotification(NotificationKind.GENERIC, "Home Assistant", "Home Assistant", payload))
            }
        }
    }
}
