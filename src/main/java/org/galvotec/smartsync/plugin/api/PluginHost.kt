package org.galvotec.smartsync.plugin.api

import android.content.Context

/**
 * The host surface a plugin talks to.
 */
public interface PluginHost {
    /** The app context a plugin's view can hold. */
    public val context: Context

    /** The host's API version. */
    public val apiVersion: String

    /** The app's version name. */
    public val appVersion: String

    // ---- Watch selection ----

    /** The chosen watch, or null when none is selected. */
    public fun current(): WatchId?

    /** The connected watch, or null when none is connected. */
    public fun connected(): WatchId?

    /** Every paired watch, with capabilities and live status. */
    public fun watches(): List<PairedWatch>

    /** The display name of this watch. */
    public fun watchName(id: WatchId): String

    // ---- Data ----

    /** The latest values the host holds for this watch, snapshot. */
    public fun lastValues(id: WatchId): WatchValues

    /**
     * Past readings of [kind] for this watch over [range].
     */
    public suspend fun <T : HistoryRecord> history(
        id: WatchId,
        kind: DataKind<T>,
        range: HistoryRange,
    ): List<T>?

    /** This watch's current settings. */
    public fun settings(id: WatchId): SettingsSnapshot

    // ---- Intentions ----

    /**
     * Execute a command on this watch. Call from a coroutine.
     */
    public suspend fun command(
        id: WatchId,
        command: WatchCommand,
        delivery: Delivery = Delivery.Now,
    ): WriteOutcome?

    /** Push a notification to this watch. */
    public suspend fun notify(
        id: WatchId,
        notification: WatchNotification,
        delivery: Delivery = Delivery.Now,
    ): WriteOutcome?

    // ---- Catalogs ----

    /** The value ids this device can report. */
    public fun valueCatalog(): List<ValueInfo>

    /** Device settings of this watch. */
    public fun settingCatalog(id: WatchId): List<SettingInfo>

    // ---- Storage ----

    /** This plugin's scoped storage. */
    public fun storage(): PluginStorage

    /** This plugin's storage scoped to one watch. */
    public fun storage(id: WatchId): PluginStorage

    // ---- Needs ----

    /**
     * Declare what this plugin needs.
     */
    public fun declareNeeds(needs: PluginNeeds)

    // ---- Android permissions ----

    /**
     * The Android permissions this plugin needs that are not yet granted.
     */
    public fun missingPermissions(): Set<String>

    /**
     * Ask the user to grant this plugin its missing Android permissions.
     */
    public fun requestPermissions()

    // ---- Status ----

    public fun status(status: PluginStatus)
}
