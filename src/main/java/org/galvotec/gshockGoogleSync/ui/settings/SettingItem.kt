package org.galvotec.gshockGoogleSync.ui.settings

/** A setting of the watch as the Settings tab shows it. */
sealed interface SettingItem

/** Time format ("12h", "24h"), date format ("MM:DD", "DD:MM") and the day-of-week language. */
data class LocaleSettings(val timeFormat: String, val dateFormat: String, val language: String) : SettingItem

/**
 * The operation tone: the button sound, and vibration where the watch lists it (the library
 * has no vibration setting, so no watch lists "operation_tone.vibrate" yet).
 */
data class ToneSettings(val sound: Boolean, val vibrate: Boolean = false) : SettingItem

enum class LightDuration { TWO_SECONDS, FOUR_SECONDS }

data class IlluminationSettings(val autoLight: Boolean, val duration: LightDuration) : SettingItem

data class PowerSavingMode(val on: Boolean) : SettingItem

enum class FontChoice { STANDARD, CLASSIC }

data class FontSettings(val font: FontChoice) : SettingItem

/** The items in the tab's order, and each by its class. */
data class SettingsState(
    val items: List<SettingItem> = emptyList(),
    val settingsMap: Map<Class<out SettingItem>, SettingItem> = emptyMap(),
)
