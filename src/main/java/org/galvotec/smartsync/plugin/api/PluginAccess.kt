package org.galvotec.smartsync.plugin.api

/**
 * A plain-language declaration of what a plugin can see and do.
 */
public data class PluginAccess(
    /** What the plugin reads. */
    val reads: Set<DataUse> = emptySet(),
    /** The behaviours the plugin is allowed to drive. */
    val controls: Set<Control> = emptySet(),
    /** Third parties the plugin sends data to, named in plain terms (empty if none). */
    val sendsTo: List<String> = emptyList(),
    /** What the plugin keeps on the device (empty if nothing). */
    val stores: List<String> = emptyList(),
    /** Capabilities the plugin requires to run at all. */
    val requires: Set<Capability> = emptySet(),
    /** Capabilities the plugin uses when present but can work without. */
    val uses: Set<Capability> = emptySet(),
    /** Android permissions the plugin needs. */
    val androidPermissions: List<AndroidPermission> = emptyList(),
)
