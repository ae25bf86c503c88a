package org.galvotec.gshockGoogleSync.scratchpad

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The names of the watch's alarms, kept in the watch's memory (the [ScratchpadManager.Slice.ALARM_NAMES]
 * slice): one byte per alarm, in the watch's order, 0 for no name, else 1 + the name's index in
 * [NAMES]. The app names alarms only from that list, so every name it sets comes back as set.
 */
@Singleton
class AlarmNameStorage @Inject constructor(private val manager: ScratchpadManager) {
    /** Each alarm's name, null where it has none. */
    suspend fun load(): List<String?> =
        manager.load(ScratchpadManager.Slice.ALARM_NAMES).map { NAMES.getOrNull((it.toInt() and 0xFF) - 1) }

    /** Keeps [names], one per alarm; null, "" or a name not in [NAMES] is kept as no name. */
    suspend fun save(names: List<String?>) =
        manager.save(ScratchpadManager.Slice.ALARM_NAMES, names.map { (NAMES.indexOf(it) + 1).toByte() }.toByteArray())

    companion object {
        /** The names the app gives alarms: the prayer times (the prayer alarms), then everyday ones. */
        val NAMES = listOf(
            "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha",
            "Wake up", "Work", "School", "Medicine", "Workout", "Bedtime",
        )
    }
}
