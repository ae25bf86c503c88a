package org.galvotec.smartsync.plugin.api

/** Watch identity; [key] is opaque and is also its string form. */
public data class WatchId(val key: String) {
    /**
     * Returns key unchanged, so WatchId(id.toString()) equals id.
     */
    override fun toString(): String = key
}
