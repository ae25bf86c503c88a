package org.galvotec.smartsync.plugin.api

/**
 * A value or a typed failure.
 */
sealed interface PluginResult<out T> {
    data class Ok<T>(val value: T) : PluginResult<T>

    /**
     * Failed is PluginResult<Nothing>, so it fits any expected result type.
     */
    data class Failed(val reason: FailReason, val message: String) : PluginResult<Nothing>

    /** The value, or null for [Failed] — for call sites that treat any failure as absence. */
    fun valueOrNull(): T? = (this as? Ok<T>)?.value
}
