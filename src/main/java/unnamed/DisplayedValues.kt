package unnamed

import org.galvotec.smartsync.plugin.api.Capability
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.WatchId

/** The watch values a TRMNL screen shows. */
object DisplayedValues {
    /** Each shown value's key in the host's values, with the capability a watch needs to report it. */
    val keys: Map<String, Capability> = linkedMapOf(
        "health.steps" to Capability.STEPS,
        "health.step_goal" to Capability.STEPS,
        "health.heart_rate" to Capability.HEART_RATE,
        "watch.battery" to Capability.BATTERY,
    )

    /** The capabilities the shown values need. */
    val capabilities: Set<Capability> = keys.values.toSet()

    /**
     * The merge variables of watch [id]: its `name`, and each shown value it has, named by the last
     * part of its key (`health.steps` -> `steps`).
     */
    fun of(host: PluginHost, id: WatchId): Map<String, Any> {
        val values = host.lastValues(id)
        return mapOf("name" to host.watchName(id)) +
            keys.keys.mapNotNull { key -> values[key]?.let { key.substringAfter('.') to it } }
    }
}
