package unnamed

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import kotlin.reflect.KClass

/** Health Connect's client and its status, for the Health Connect plugin. */
object HealthClients {
    /**
     * The client to use instead of the system's Health Connect: a run where Health Connect (a
     * system app) is not installed hands in its stand-in here; then Health Connect is available.
     */
    @Volatile
    var client: HealthConnectClient? = null

    /** [HealthConnectClient.SDK_AVAILABLE], or why Health Connect can't be used. */
    fun sdkStatus(context: Context, providerPackage: String): Int =
        if (client != null) HealthConnectClient.SDK_AVAILABLE else HealthConnectClient.getSdkStatus(context, providerPackage)

    fun client(context: Context): HealthConnectClient = client ?: HealthConnectClient.getOrCreate(context)
}

/** Whether Health Connect can be used on this phone. */
enum class Availability { NOT_INSTALLED, UPDATE_REQUIRED, AVAILABLE }

/** The Health Connect record types the plugin writes, one write permission each. */
enum class HealthPermission(val record: KClass<out Record>) {
    STEPS(StepsRecord::class),
    HEART_RATE(HeartRateRecord::class),
    SLEEP(SleepSessionRecord::class),
    BLOOD_OXYGEN(OxygenSaturationRecord::class),
    WORKOUTS(ExerciseSessionRecord::class),
}

/** The Android permission that lets the app write [permission]'s records (`android.permission.health.WRITE_*`). */
fun permissionName(permission: HealthPermission): String =
    androidx.health.connect.client.permission.HealthPermission.getWritePermission(permission.record)
