package org.galvotec.smartsync.plugin.api

/** A paired smartwatch, as seen by plugins. */
public data class PairedWatch(
    val id: WatchId,
    val name: String,
    val capabilities: Set<Capability>,
    val connected: Boolean,
)
