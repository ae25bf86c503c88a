package org.galvotec.smartsync.plugin.api

import unnamed.LocationNeed

/**
 * What a plugin needs read from the watch.
 *
 *  - [values]: ValueInfo keys the plugin needs.
 *  - [settings]: true wants the settings snapshot as well.
 *  - [buttonPress]: true wants button presses relayed.
 *  - [healthReads]: true wants health reads.
 *  - [wakeEveryMinutes]: an extra wakeup interval in minutes; null = none.
 *  - [requiredCapabilities]: the capabilities a watch needs for the plugin to use it.
 *  - [debouncedWrite]: true lets the host gather a burst of events before handing them on.
 *  - [location]: the phone location the plugin needs.
 */
data class PluginNeeds(
    val values: Set<String>? = emptySet(),
    val settings: Boolean = false,
    val buttonPress: Boolean = false,
    val healthReads: Boolean = false,
    val wakeEveryMinutes: Int? = null,
    val requiredCapabilities: Set<Capability> = emptySet(),
    val debouncedWrite: Boolean = false,
    val location: LocationNeed = LocationNeed.NONE,
)
