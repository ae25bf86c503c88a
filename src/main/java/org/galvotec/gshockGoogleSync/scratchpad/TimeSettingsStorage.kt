package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton
import unnamed.TimeZoneOption

/**
 * The Time tab's settings, kept in the watch's scratchpad ([ScratchpadManager.Slice.TIME_SETTINGS],
 * one byte): the [TimeZoneOption]'s ordinal; a value that names no option reads as the first.
 */
@Singleton
class TimeSettingsStorage @Inject constructor(private val manager: ScratchpadManager) {
    private var timeZoneOption = TimeZoneOption.entries[0]

    /** Reads the settings from the watch. */
    suspend fun load() {
        val option = manager.load(ScratchpadManager.Slice.TIME_SETTINGS)[0].toInt() and 0xFF
        timeZoneOption = TimeZoneOption.entries.getOrElse(option) { TimeZoneOption.entries[0] }
    }

    /** Writes the settings to the watch. */
    suspend fun save() = manager.save(ScratchpadManager.Slice.TIME_SETTINGS, byteArrayOf(timeZoneOption.ordinal.toByte()))

    fun getTimeZoneOption(): TimeZoneOption = timeZoneOption

    fun setTimeZoneOption(option: TimeZoneOption) {
        timeZoneOption = option
    }
}
