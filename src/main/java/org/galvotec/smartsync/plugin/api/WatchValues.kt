package org.galvotec.smartsync.plugin.api

/**
 * Values read for a single [watch], keyed by name, together with the time each key
 * was read in [readAtMillis].
 */
data class WatchValues(
    val watch: WatchId,
    val values: Map<String, Any?> = emptyMap(),
    val readAtMillis: Map<String, Long> = emptyMap(),
) {
    /** The value for [key], or null when absent. */
    operator fun get(key: String): Any? = values[key]
}
