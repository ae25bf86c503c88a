package org.galvotec.gshockGoogleSync.data.repository

import androidx.health.connect.client.records.ExerciseSessionRecord
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import kotlin.math.roundToInt
import org.galvotec.gshockGoogleSync.health.IHealthConnectManager

/** The Health tab's values, computed from the Health Connect records of a time range. */
class HealthRepository @Inject constructor(val healthManager: IHealthConnectManager) {
    suspend fun steps(start: Instant, end: Instant): Int = healthManager.readSteps(start, end).sumOf { it.count }.toInt()

    /** The lowest, average and highest heart rate of all samples (zeros without samples). */
    suspend fun heartRate(start: Instant, end: Instant): Triple<Int, Int, Int> {
        val bpm = healthManager.readHeartRate(start, end).flatMap { it.samples }.map { it.beatsPerMinute }
        if (bpm.isEmpty()) return Triple(0, 0, 0)
        return Triple(bpm.min().toInt(), bpm.average().roundToInt(), bpm.max().toInt())
    }

    /** Hours of sleep in the sessions. */
    suspend fun sleepHours(start: Instant, end: Instant): Float =
        healthManager.readSleepSessions(start, end).sumOf { Duration.between(it.startTime, it.endTime).toMinutes() } / 60f

    /** The exercise sessions by title (untitled ones by their exercise type), in the order read. */
    suspend fun exerciseSessions(start: Instant, end: Instant): String =
        healthManager.readExerciseSessions(start, end).joinToString(", ") {
            it.title ?: ExerciseSessionRecord.EXERCISE_TYPE_INT_TO_STRING_MAP[it.exerciseType].orEmpty()
        }
}
