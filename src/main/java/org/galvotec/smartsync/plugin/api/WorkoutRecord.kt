package org.galvotec.smartsync.plugin.api

import java.time.Instant

/**
 * One workout record. [sport]/[sportName] identify the activity; the optional
 * measurements are null when not known, and [unconfirmed] names fields that are not
 * confirmed.
 */
data class WorkoutRecord(
    val id: String,
    val start: Instant,
    val end: Instant? = null,
    val sport: Int,
    val sportName: String,
    val totalSec: Int? = null,
    val distance: Double? = null,
    val distanceM: Double? = null,
    val kcal: Long? = null,
    val hrAvg: Int? = null,
    val hrMax: Int? = null,
    val hrMin: Int? = null,
    val ascent: Long? = null,
    val descent: Long? = null,
    /** Names of fields that are not confirmed for this record. */
    val unconfirmed: Set<String> = emptySet(),
) : HistoryRecord {
    /**
     * Field names for [unconfirmed]. Each string matches the name of the property it marks, so
     * renaming a property means renaming its constant too.
     */
    companion object {
        const val DISTANCE = "distance"
        const val KCAL = "kcal"
    }
}
