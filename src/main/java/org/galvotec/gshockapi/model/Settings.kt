package org.galvotec.gshockapi.model

/**
 * The basic settings the library can read and write. The app turns this into JSON (Gson),
 * so the property names are the JSON keys.
 *
 * - [autoLight], [lightDuration] ("short" or "long"): basic settings 0x13, as LightSettingsCodec reads them.
 * - [timeAdjustment], [adjustmentTimeMinutes]: 0x11, as TimeAdjustmentIO reads them.
 * - [timeFormat] ("12h", "24h"), [dateFormat] ("MM:DD", "DD:MM"), [language], [buttonTone],
 *   [powerSavingMode], [font] ("Standard", "Classic"): 0x13 as StandardProtocol describes it.
 */
data class Settings(
    var autoLight: Boolean = false,
    var lightDuration: String = "short",
    var timeAdjustment: Boolean = true,
    var adjustmentTimeMinutes: Int = 0,
    var timeFormat: String = "12h",
    var dateFormat: String = "MM:DD",
    var language: String = "English",
    var buttonTone: Boolean = true,
    var powerSavingMode: Boolean = false,
    var font: String = "Standard",
) {
    companion object {
        /** The languages of the watch's day of week, by their number in 0x13. */
        val LANGUAGES = listOf("English", "Spanish", "French", "German", "Italian", "Russian")
    }
}
