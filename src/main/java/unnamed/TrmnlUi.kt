package unnamed

import org.galvotec.smartsync.plugin.api.PluginUi
import org.galvotec.smartsync.plugin.trmnl.TrmnlPlugin

/** The TRMNL plugin's settings screen, which the host shows. */
class TrmnlUi(val plugin: TrmnlPlugin) : PluginUi
