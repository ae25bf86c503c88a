package org.galvotec.gshockGoogleSync.ui.common

import androidx.compose.runtime.staticCompositionLocalOf

/** What the connected watch supports, by feature key ("time.battery", "actions.reminders", ...). */
interface IWatchFeatureManager {
    fun isFeatureSupported(feature: String): Boolean

    /** The connected watch's text for [key] ("light.short_duration", ...). */
    fun getString(key: String): String
}

/** The feature manager for the screens; MainActivity provides its injected one. */
val LocalWatchFeatureManager = staticCompositionLocalOf<IWatchFeatureManager> { error("no IWatchFeatureManager provided") }
