/*
 * Holds one watch activity's settings in a single state flow and keeps it in step with the watch.
 * load picks the activity and starts readAll, which fetches the run measurement, heart-rate and
 * training-alert items through inner, reads the face separately, and publishes everything in one
 * update. Each setter goes through item and then writeItem, which marks the state as loading,
 * writes one item, records any failure and calls readAll again. readAll clears loading at the end,
 * and that lets the next edit through.
 */
package org.galvotec.gshockGoogleSync.ui.watchhealth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.galvotec.gshockapi.casio.WatchAccess
import org.galvotec.gshockapi.io.ActivityFaceCodec
import org.galvotec.gshockapi.io.ActivityItemCodec
import org.galvotec.gshockapi.io.HeartRateFlagsCodec
import org.galvotec.gshockapi.io.HeartRateSettingCodec
import org.galvotec.gshockapi.io.RunMeasurementCodec
import org.galvotec.gshockapi.io.TrainingAlertCodec

/** Activity-type settings: per-sport measurement, heart rate, training alert and face. */
class WorkoutActivityViewModel(
    private val access: WatchAccess,
) : ViewModel() {
    /**
     * Writers use update with copy, so fields a step does not set keep their values, such as the
     * error that writeItem sets just before readAll.
     */
    private val _ui = MutableStateFlow(ActivityUiState())
    val ui: StateFlow<ActivityUiState> = _ui.asStateFlow()

    /** Switches to [activity] and reloads its settings; does nothing if it is already shown. */
    fun load(activity: Int) {
        // Repeated calls for the same activity neither discard the loaded values nor read again.
        if (_ui.value.activity == activity) return
        // A fresh state drops the previous activity's values and error before the read finishes.
        _ui.value = ActivityUiState(activity = activity)
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { readAll() }
    }

    suspend fun readAll() {
        // The activity is taken once, so all four reads address the same index.
        val activity = _ui.value.activity
        val measurement = inner(activity, ActivityItemCodec.RUN)
            ?.let(RunMeasurementCodec::parse)
        val heartRatePayload = inner(activity, ActivityItemCodec.HEART_RATE)
        // One heart-rate payload is parsed twice, once as the setting and once as the flags, so
        // both are null together when it is missing.
        val heartRate = heartRatePayload?.let(HeartRateSettingCodec::parse)
        val flags = heartRatePayload?.let(HeartRateFlagsCodec::parse)
        val alert = inner(activity, ActivityItemCodec.TRAINING_ALERT)
            ?.let(TrainingAlertCodec::parse)
        // Face request: 0x4E followed by the activity index.
        val face = access.read(byteArrayOf(ActivityFaceCodec.CODE.toByte(), activity.toByte()), activityFaceRequest(activity))
            ?.let { ActivityFaceCodec.INSTANCE.parse(it, activity) }

        // The raw heart-rate payload is counted, not the parsed values, so a payload that fails to
        // parse still counts as an answer. If only the face answers, the earlier error is kept and
        // no new message appears.
        val anyAnswer = listOf(measurement, heartRatePayload, alert, face).any { it != null }
        _ui.update {
            it.copy(
                measurement = measurement,
                heartRate = heartRate,
                heartRateFlags = flags,
                trainingAlert = alert,
                face = face,
                error =
                    if (anyAnswer) it.error
                    else "The watch did not answer for this activity.",
                loading = false,
            )
        }
    }

    /**
     * Returns null when the watch returns no item or ActivityItemCodec.parse rejects it for this
     * activity and code; otherwise returns the payload that ActivityItemCodec.inner extracts.
     */
    suspend fun inner(activity: Int, code: Int) =
        access.readItem(activity, code)
            ?.let { value ->
                ActivityItemCodec.parse(value, activity, code)
                    ?.let { item -> ActivityItemCodec.inner(value, item) }
            }

    /**
     * Each setter passes a label for errors, the item code, the byte offsets handed to the write,
     * and an overlay that rewrites the item's bytes.
     */
    fun setAutoRunDetection(enabled: Boolean) =
        item("Auto run detection", ActivityItemCodec.RUN, RunMeasurementCodec.FLAG_BYTES) {
            RunMeasurementCodec.withAutoRunDetection(it, enabled)
        }

    fun setPhoneLocation(enabled: Boolean) =
        item("Use the phone's location", ActivityItemCodec.RUN, RunMeasurementCodec.FLAG_BYTES) {
            RunMeasurementCodec.withPhoneLocation(it, enabled)
        }

    fun setAutoPause(enabled: Boolean) =
        item("Auto pause", ActivityItemCodec.RUN, RunMeasurementCodec.FLAG_BYTES) {
            RunMeasurementCodec.withAutoPause(it, enabled)
        }

    fun setHeartRateMode(mode: Int) =
        item("Heart rate measurement", ActivityItemCodec.HEART_RATE, HeartRateSettingCodec.MODE_BYTES) {
            HeartRateSettingCodec.withMode(it, mode)
        }

    /**
     * The mode and the flags share the HEART_RATE item but pass different offset sets.
     */
    fun setZoneAlert(enabled: Boolean) =
        item("Zone alert", ActivityItemCodec.HEART_RATE, HeartRateFlagsCodec.FLAG_BYTES) {
            HeartRateFlagsCodec.withZoneAlert(it, enabled)
        }

    fun setUseTarget(enabled: Boolean) =
        item("Use target", ActivityItemCodec.HEART_RATE, HeartRateFlagsCodec.FLAG_BYTES) {
            HeartRateFlagsCodec.withUseTarget(it, enabled)
        }

    fun setInZoneNotice(enabled: Boolean) =
        item("In-zone notice", ActivityItemCodec.HEART_RATE, HeartRateFlagsCodec.FLAG_BYTES) {
            HeartRateFlagsCodec.withInZoneNotice(it, enabled)
        }

    /**
     * The value goes to the codec unchecked here.
     */
    fun setDistanceRepeat(value: Int) =
        item("Distance alert", ActivityItemCodec.TRAINING_ALERT, TrainingAlertCodec.DISTANCE_BYTES) {
            TrainingAlertCodec.withDistanceRepeat(it, value)
        }

    fun setCaloriesRepeat(value: Int) =
        item("Calories alert", ActivityItemCodec.TRAINING_ALERT, TrainingAlertCodec.CALORIES_BYTES) {
            TrainingAlertCodec.withCaloriesRepeat(it, value)
        }

    fun setAltitudeRepeat(value: Int) =
        item("Altitude alert", ActivityItemCodec.TRAINING_ALERT, TrainingAlertCodec.ALTITUDE_BYTES) {
            TrainingAlertCodec.withAltitudeRepeat(it, value)
        }

    private fun item(
        name: String,
        field: Int,
        offsets: Set<Int>,
        overlay: (ByteArray) -> ByteArray?,
    ) {
        // An edit made while a write or reread is running is dropped, not queued.
        if (_ui.value.loading) return
        viewModelScope.launch { writeItem(field, offsets, overlay, name) }
    }

    /** Writes the item [field] of the shown activity, then reads the activity again; a failure shows under [name]. */
    suspend fun writeItem(field: Int, offsets: Set<Int>, overlay: (ByteArray) -> ByteArray?, name: String) {
        // Set before the write so item rejects further edits until readAll clears it.
        _ui.update { it.copy(loading = true) }
        val failure = access.writeItem(_ui.value.activity, field, offsets, overlay)
        // A null result clears the error. A reason becomes "label: reason", for example "Auto
        // pause: timeout".
        _ui.update { it.copy(error = failure?.let { reason -> "$name: $reason" }) }
        // Reads again even after a failure, so the screen shows what the watch holds.
        readAll()
    }
}
