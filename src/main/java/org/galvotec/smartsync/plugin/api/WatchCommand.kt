package org.galvotec.smartsync.plugin.api

/**
 * Host → plugin: what the user asked for.
 */
public sealed interface WatchCommand {
    /** Asks the plugin to read its values again. */
    public data object RefreshValues : WatchCommand

    /**
     * Apply the given settings (key → value).
     */
    public data class ChangeSettings(
        val values: Map<String, Any?>,
    ) : WatchCommand
}
