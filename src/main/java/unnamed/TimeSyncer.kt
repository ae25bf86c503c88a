package unnamed

import android.content.Context

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage

/**
 * Writes the phone's current time, shifted by the saved fine time adjustment, to the watch.
 */
open class TimeSyncer(
    private val repository: GShockRepository,
    private val timeSettings: TimeSettingsStorage,
    private val context: Context
) {
    suspend fun syncTime(): Any? {
        // Load saved settings first
        timeSettings.load()

        // A missing or non-numeric value gives an offset of 0. The offset is in milliseconds:
        // "-500" sends a time half a second early.
        val offset =
            DeviceAddressStore.getString(context, "fineTimeAdjustment", "0")?.toIntOrNull() ?: 0

        // Read after load() so the saved option applies.
        val timeZoneOption = timeSettings.getTimeZoneOption()
        val currentTimeInMillis = DateConverter.currentTime(context, timeZoneOption)

        AppLog.log(timeZoneOption.toString())
        return repository.setTime(
            dateTime = null,
            timeInMillis = currentTimeInMillis + offset
        )
    }
}
