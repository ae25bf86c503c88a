package org.galvotec.gshockGoogleSync.ui.common

import javax.inject.Inject
import org.galvotec.gshockapi.WatchInfo

/** The features and texts of the connected watch's model, as the library lists them. */
class WatchFeatureManager @Inject constructor() : IWatchFeatureManager {
    override fun isFeatureSupported(feature: String): Boolean = feature in WatchInfo.features
    override fun getString(key: String): String = WatchInfo.strings[key] ?: ""
}
