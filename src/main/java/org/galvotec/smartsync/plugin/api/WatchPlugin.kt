package org.galvotec.smartsync.plugin.api

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * What a plugin implements. The host creates it with its no-argument constructor, checks
 * [apiVersion] with [PluginApi.compatible], calls [activate], hands it [WatchEvent]s through
 * [onEvent] and [deactivate]s it.
 */
public interface WatchPlugin {
    public val id: String
    public val name: String
    public val summary: String
    public val description: String
    public val setupNeeds: String
    public val infoUrl: String
    public val sourceUrl: String
    public val issuesUrl: String
    public val author: String
    public val license: String
    public val apiVersion: String
    public val version: String
    public val access: PluginAccess
    public val ui: PluginUi

    /** The system's default app icon, unless the plugin has its own. */
    public val icon: PluginIcon get() = PluginIcon.Drawable(android.R.drawable.sym_def_app_icon)

    public suspend fun activate(host: PluginHost)

    public suspend fun deactivate()

    public suspend fun onEvent(event: WatchEvent)

    /** The Android permissions of [access] that the app does not hold. */
    public suspend fun missingPermissions(context: Context): Set<String> =
        access.androidPermissions.map { it.name }
            .filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }.toSet()

    /** The intent that asks the user for the missing permissions, or null when the host asks. */
    public fun permissionIntent(context: Context): Intent? = null
}
