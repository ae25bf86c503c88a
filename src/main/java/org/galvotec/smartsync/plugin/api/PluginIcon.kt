package org.galvotec.smartsync.plugin.api

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icon reference for a [SmartSyncPlugin]: a drawable resource or an ImageVector.
 */
sealed interface PluginIcon {
    /** A drawable or vector drawable resource id. */
    data class Drawable(@DrawableRes val id: Int) : PluginIcon

    /** A Compose vector image. */
    data class Vector(val image: ImageVector) : PluginIcon
}
