package org.galvotec.smartsync.plugin.api

/**
 * The plugin API's own version and the compatibility rule the host applies.
 *
 * A plugin built against one version runs against any host that has the same
 * major and an equal or newer minor. A different major breaks compatibility.
 * Experimental majors (0.x) must match exactly on minor, and the host patch
 * must be equal or newer.
 */
public object PluginApi {
    /** This host's API version. */
    public const val VERSION: String = "0.1.0"

    /**
     * Whether a plugin built against [pluginApi] can run on a host whose API is
     * [hostApi]. Both are `MAJOR.MINOR[.PATCH]`; patch is only compared for major 0.
     */
    public fun compatible(pluginApi: String, hostApi: String = VERSION): Boolean {
        val plugin = parse(pluginApi) ?: return false
        val host = parse(hostApi) ?: return false
        return when {
            plugin.first != host.first -> false        // different major: break
            // Major 0 needs the same minor, and the host patch must be equal or newer: plugin
            // "0.1.2" on host "0.1.0" is false.
            host.first == 0 -> plugin.second == host.second && plugin.third <= host.third
            else -> plugin.second <= host.second       // same major: host minor must be >= plugin's
        }
    }

    /** Parses `MAJOR.MINOR[.PATCH]` into non-negative numbers, or null if malformed. */
    public fun parse(version: String): Triple<Int, Int, Int>? {
        val parts = version.trim().split('.')
        if (parts.size !in 2..3) return null
        // A failed number or a negative one returns null from parse itself, not from the lambda,
        // so "1.-2" or "1." is malformed.
        val nums = parts.map { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: return null }
        // A missing patch counts as 0, so "1.2" equals "1.2.0".
        return Triple(nums[0], nums[1], nums.getOrElse(2) { 0 })
    }

    /**
     * Whether a version [built] is at least [needed], comparing major, then
     * minor, then patch, numerically.
     */
    public fun atLeast(built: String, needed: String): Boolean {
        val b = parse(built) ?: return false
        val n = parse(needed) ?: return false
        for (pick in listOf<(Triple<Int, Int, Int>) -> Int>({ it.first }, { it.second }, { it.third })) {
            val cmp = pick(b) - pick(n)
            // The first differing field decides, numerically: "1.10" is at least "1.9".
            if (cmp != 0) return cmp >= 0
        }
        return true
    }
}
