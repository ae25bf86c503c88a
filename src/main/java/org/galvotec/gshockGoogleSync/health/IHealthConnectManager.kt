package org.galvotec.gshockGoogleSync.health

import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import java.time.Instant

/** Health Connect as the Health tab reads it. */
interface IHealthConnectManager {
    /** The read permissions the tab asks for. */
    val permissions: Set<String>

    /** Health Connect's SDK status (`HealthConnectClient.SDK_AVAILABLE` where it can be used). */
    val availability: Int

    suspend fun hasAllPermissions(): Boolean

    suspend fun readSteps(start: Instant, end: Instant): List<StepsRecord>

    suspend fun readHeartRate(start: Instant, end: Instant): List<HeartRateRecord>

    suspend fun readSleepSessions(start: Instant, end: Instant): List<SleepSessionRecord>

    suspend fun readExerciseSessions(start: Instant, end: Instant): List<ExerciseSessionRecord>
}
