package unnamed

import kotlin.jvm.internal.Ref
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.PluginStatus
import org.galvotec.smartsync.plugin.api.Redact
import org.galvotec.smartsync.plugin.homeassistant.HomeAssistantPlugin

/**
 * What the Home Assistant channel tells the plugin: on the through-HA route ([central]) its state
 * is the state of the broker link ([hubLink]); a refused token is the plugin's error.
 */
class ChannelEvents(
    private val plugin: HomeAssistantPlugin,
    private val central: Boolean,
    private val hubLink: Ref.ObjectRef<BrokerLink>,
    private val cfg: ConnectionConfig,
    private val host: PluginHost,
) : ChannelListener {
    override fun opened(channel: HaChannel) {
        plugin.logger("Home Assistant: connected to ${Redact.INSTANCE.url(cfg.haUrl)}")
        if (central) (hubLink.element as? HubLink)?.up()
    }

    override fun refused(reason: String) {
        val text = "Home Assistant refused the token: $reason"
        plugin.logger(text)
        plugin._status.value = text
        host.status(PluginStatus.Error(text))
    }

    override fun closed(reason: String) {
        plugin.logger("Home Assistant: $reason")
        if (central) (hubLink.element as? HubLink)?.down(reason)
    }
}
