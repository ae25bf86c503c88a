package org.galvotec.gshockapi.model

/**
 * The basic settings the library can read and write. The app turns this into JSON (Gson),
 * so the property names are the JSON keys.
 *
 * - [autoLight], [lightDuration] ("short" or "long"): basic settings 0x13, as LightSettingsCodec reads them.
 * - [timeAdjustment], [adjustmentTimeMinutes]: 0x11, as TimeAdjustmentIO reads them.
 */
data class Settings(
    var autoLight: Boolean = false,
    var lightDuration: String = "short",
    var timeAdjustment: Boolean = true,
    var adjustmentTimeMinutes: Int = 0,
)
