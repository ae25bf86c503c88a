package org.galvotec.smartsync.plugin.api

/**
 * A setting the watch exposes, advertised with its [SettingType].
 */
data class SettingInfo(
    val key: String,
    val type: SettingType,
    /** Allowed values; empty by default. */
    val choices: List<String> = emptyList(),
    /** Inclusive value range, or null. */
    val range: IntRange? = null,
    /** The values allowed to be set. null = any. */
    val only: Set<Int>? = null,
    val label: String = key,
    /**
     * Which Watch Settings panel owns the key.
     */
    val control: Control = Control.WATCH_SETTINGS,
)
