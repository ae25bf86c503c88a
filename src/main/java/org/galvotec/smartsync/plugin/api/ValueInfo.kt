package org.galvotec.smartsync.plugin.api

/**
 * A value the watch exposes, with its [DataUse] and [ValueType].
 */
data class ValueInfo(
    val key: String,
    val description: String,
    val use: DataUse,
    val type: ValueType,
    val unit: String? = null,
)
