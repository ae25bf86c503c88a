package org.galvotec.smartsync.plugin.api

/**
 * A snapshot of the watch's settings: the raw key→value map read from [watch], and when it was
 * read.
 */
data class SettingsSnapshot(
    val watch: WatchId,
    val values: Map<String, Any>,
    val readAtMillis: Long?,
)
