package org.galvotec.smartsync.plugin.api

/**
 * A plugin's status: a text line, either [Ok] or [Error].
 */
sealed interface PluginStatus {
    val text: String

    /**
     * Empty by default; Error, unlike Ok, must be given text.
     */
    data class Ok(override val text: String = "") : PluginStatus

    data class Error(override val text: String) : PluginStatus
}
