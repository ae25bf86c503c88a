/*
 * Reads the Health tab's four record types from Health Connect and reports whether it can be used
 * and whether read access is granted. The client is made on first use: the companion's client if
 * one was set, otherwise the system's. Availability makes that same choice again on every read.
 * All four read methods share one paged read over a time range.
 */
package org.galvotec.gshockGoogleSync.health

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

/** Health Connect through its client library: availability, read permissions and record reads. */
@Singleton
class HealthConnectManager @Inject constructor(@ApplicationContext private val context: Context) : IHealthConnectManager {
    /**
     * Lazy, so the choice is fixed on first use; a companion client set after that is not picked
     * up by this instance.
     */
    private val healthConnectClient by lazy { client ?: HealthConnectClient.getOrCreate(context) }

    /**
     * Read access to steps, heart rate, sleep and exercise; hasAllPermissions requires all four.
     */
    override val permissions: Set<String> = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getReadPermission(SleepSessionRecord::class),
        HealthPermission.getReadPermission(ExerciseSessionRecord::class),
    )

    /**
     * A set client counts as available without asking the system; otherwise the SDK status is
     * queried afresh each time.
     */
    override val availability: Int
        get() = if (client != null) HealthConnectClient.SDK_AVAILABLE else HealthConnectClient.getSdkStatus(context)

    /**
     * True only if every one of the four is granted; extra granted permissions make no difference.
     */
    override suspend fun hasAllPermissions(): Boolean =
        healthConnectClient.permissionController.getGrantedPermissions().containsAll(permissions)

    /** Health Connect's permission request, for an activity result launcher. */
    fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    override suspend fun readSteps(start: Instant, end: Instant) = read(StepsRecord::class, start, end)

    override suspend fun readHeartRate(start: Instant, end: Instant) = read(HeartRateRecord::class, start, end)

    override suspend fun readSleepSessions(start: Instant, end: Instant) = read(SleepSessionRecord::class, start, end)

    override suspend fun readExerciseSessions(start: Instant, end: Instant) = read(ExerciseSessionRecord::class, start, end)

    /**
     * Appends page after page until Health Connect returns a null or empty token, so the list
     * holds every record in the range. An empty range gives an empty list, and an exception from
     * any page ends the read.
     */
    private suspend fun <T : Record> read(type: KClass<T>, start: Instant, end: Instant): List<T> {
        val records = mutableListOf<T>()
        // Null asks for the first page.
        var pageToken: String? = null
        do {
            val response = healthConnectClient.readRecords(
                ReadRecordsRequest(type, TimeRangeFilter.between(start, end), pageToken = pageToken)
            )
            records += response.records
            pageToken = response.pageToken
        } while (!pageToken.isNullOrEmpty())
        return records
    }

    companion object {
        /**
         * The client to use instead of the system's Health Connect: a run where Health Connect (a
         * system app) is not installed hands in its stand-in here before the Health tab opens.
         */
        @Volatile
        @JvmStatic
        var client: HealthConnectClient? = null
    }
}
