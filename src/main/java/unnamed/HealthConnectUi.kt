package unnamed

import org.galvotec.smartsync.plugin.api.PluginUi
import org.galvotec.smartsync.plugin.healthconnect.HealthConnectPlugin

/** The Health Connect plugin's settings screen, which the host shows. */
class HealthConnectUi(val plugin: HealthConnectPlugin) : PluginUi
