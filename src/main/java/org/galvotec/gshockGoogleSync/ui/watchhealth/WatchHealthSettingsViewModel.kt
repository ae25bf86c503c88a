/*
 * Reads five settings blocks from a connected watch through WatchAccess, parses each with its
 * codec and publishes the combined result as one StateFlow of WatchHealthUiState. Reading starts
 * when the ViewModel is created and again on each refresh. Every setter goes through write, which
 * sends a byte patch for one command and then re-reads all blocks, so the state shows what the
 * watch reports back. The loading flag in the state also stops a second write from starting while
 * one is running.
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
import org.galvotec.gshockapi.io.BasicHealthFieldsCodec
import org.galvotec.gshockapi.io.HeartRateSettingCodec
import org.galvotec.gshockapi.io.LengthUnit
import org.galvotec.gshockapi.io.PhysicalSettingsCodec
import org.galvotec.gshockapi.io.ProfileCodec
import org.galvotec.gshockapi.io.StepGoalCodec

class WatchHealthSettingsViewModel(private val access: WatchAccess) : ViewModel() {

    /**
     * Starts with a false flag and every other field null, so the UI has a value before the first
     * read finishes.
     */
    private val _ui = MutableStateFlow(WatchHealthUiState(false, null, null, null, null, null, null, null))
    val ui: StateFlow<WatchHealthUiState> = _ui.asStateFlow()

    init {
        refresh()
    }

    /**
     * Each call starts its own coroutine in viewModelScope, so these reads stop when the ViewModel
     * is cleared.
     */
    fun refresh() {
        viewModelScope.launch { readAll() }
    }

    /**
     * Reads one command after another and parses each block only if its read returned bytes. Every
     * field is then overwritten, so a block that fails to read becomes null even if an earlier
     * read had filled it. The physical block's bytes feed two parsers, filling both physical and
     * physicalBody.
     */
    suspend fun readAll() {
        val hrBytes = access.read(HeartRateSettingCodec.CODE)
        val heartRate = hrBytes?.let { HeartRateSettingCodec.parse(it) }

        val physicalBytes = access.read(PhysicalSettingsCodec.CODE)
        val physicalSettings = physicalBytes?.let { PhysicalSettingsCodec.parse(it) }
        val physicalBody = physicalBytes?.let { PhysicalSettingsCodec.parseBody(it) }

        val flagsBytes = access.read(BasicHealthFieldsCodec.CODE)
        val basicFields = flagsBytes?.let { BasicHealthFieldsCodec.parse(it) }

        val stepGoalBytes = access.read(StepGoalCodec.CODE)
        val stepGoal = stepGoalBytes?.let { StepGoalCodec.INSTANCE.parse(it) }

        val profileBytes = access.read(ProfileCodec.CODE)
        val profile = profileBytes?.let { ProfileCodec.parse(it) }

        // True if at least one block parsed. For example, a parsed step goal alone is enough to
        // take the else branch below.
        val anyParsed = listOf(heartRate, physicalSettings, basicFields, stepGoal, profile)
            .any { it != null }

        _ui.update {
            // Only a missing profile replaces the previous message; other missing reads keep it.
            val message = if (!anyParsed) {
                // When nothing parsed, an error recorded for the profile command is shown first;
                // otherwise a generic message is used.
                access.errorFor(ProfileCodec.CODE)
                    ?: "The watch did not answer. Connect the watch and try again."
            } else {
                (if (profile == null) access.errorFor(ProfileCodec.CODE) ?: access.missingMessage(ProfileCodec.CODE) else null)
                    ?: it.error
            }
            // Fields not named here, such as loading, keep their current values.
            it.copy(
                error = message,
                heartRate = heartRate,
                physical = physicalSettings,
                basicFields = basicFields,
                stepGoal = stepGoal,
                profile = profile,
                physicalBody = physicalBody,
            )
        }
    }

    /**
     * A non-null return from access.write is a failure reason and is shown with the setting's name
     * in front, for example "Step goal: <reason>". A null return clears any previous error.
     */
    private fun write(
        commandId: Int,
        name: String,
        changedBytes: Set<Int>,
        patch: (ByteArray) -> ByteArray?,
    ) {
        // Ignore new changes while a write is still running.
        if (_ui.value.loading) return
        viewModelScope.launch {
            // Setting loading here, before the suspending write, is what the guard above checks.
            _ui.update { it.copy(loading = true) }
            val failure = access.write(commandId, changedBytes, patch)
            _ui.update { it.copy(loading = false, error = failure?.let { reason -> "$name: $reason" }) }
            // The re-read keeps the error set above unless the profile is missing or no block
            // parses, so a write failure stays visible after the refresh.
            readAll()
        }
    }

    fun setHeartRateMode(mode: Int) =
        write(HeartRateSettingCodec.CODE, "Heart rate measurement", HeartRateSettingCodec.MODE_BYTES) { bytes ->
            HeartRateSettingCodec.withMode(bytes, mode)
        }

    fun setTrainingBackground(value: Int) =
        write(PhysicalSettingsCodec.CODE, "Training background", PhysicalSettingsCodec.BACKGROUND_BYTES) { bytes ->
            PhysicalSettingsCodec.withTrainingBackground(bytes, value)
        }

    fun setRestingHeartRate(value: Int) =
        write(PhysicalSettingsCodec.CODE, "Resting heart rate", PhysicalSettingsCodec.RESTING_HR_BYTES) { bytes ->
            PhysicalSettingsCodec.withRestingHeartRate(bytes, value)
        }

    fun setMaxHeartRate(value: Int) =
        write(PhysicalSettingsCodec.CODE, "Highest heart rate", PhysicalSettingsCodec.MAX_HR_BYTES) { bytes ->
            PhysicalSettingsCodec.withMaxHeartRate(bytes, value)
        }

    fun setVo2max(value: Int) =
        write(PhysicalSettingsCodec.CODE, "VO2max", PhysicalSettingsCodec.VO2MAX_BYTES) { bytes ->
            PhysicalSettingsCodec.withVo2max(bytes, value)
        }

    /**
     * Hour and minute are passed to the codec as given; this method does no range check.
     */
    fun setWakeUp(hour: Int, minute: Int) =
        write(PhysicalSettingsCodec.CODE, "Wake-up time", PhysicalSettingsCodec.WAKE_BYTES) { bytes ->
            PhysicalSettingsCodec.withWakeUp(bytes, hour, minute)
        }

    fun setBedtime(hour: Int, minute: Int) =
        write(PhysicalSettingsCodec.CODE, "Bedtime", PhysicalSettingsCodec.BEDTIME_BYTES) { bytes ->
            PhysicalSettingsCodec.withBedtime(bytes, hour, minute)
        }

    fun setLengthUnit(unit: LengthUnit) =
        write(BasicHealthFieldsCodec.CODE, "Length unit", BasicHealthFieldsCodec.FLAGS_BYTES) { bytes ->
            BasicHealthFieldsCodec.withUnit(bytes, unit)
        }

    fun setStepReminder(enabled: Boolean) =
        write(BasicHealthFieldsCodec.CODE, "Step reminder", BasicHealthFieldsCodec.FLAGS_BYTES) { bytes ->
            BasicHealthFieldsCodec.withStepReminder(bytes, enabled)
        }

    /**
     * Each Pair is handed to the codec unchanged, as start and end.
     */
    fun setNightWindow(start: Pair<Int, Int>, end: Pair<Int, Int>) =
        write(BasicHealthFieldsCodec.CODE, "Night window", BasicHealthFieldsCodec.NIGHT_BYTES) { bytes ->
            BasicHealthFieldsCodec.withNightWindow(bytes, start, end)
        }

    /**
     * The changed-byte set comes from the codec instance itself, not from a named constant.
     */
    fun setStepGoal(steps: Int) =
        write(StepGoalCodec.CODE, "Step goal", StepGoalCodec.INSTANCE.bytes) { bytes ->
            StepGoalCodec.INSTANCE.withSteps(bytes, steps)
        }

    fun setFemale(female: Boolean) =
        write(ProfileCodec.CODE, "Sex", ProfileCodec.SEX_BYTES) { bytes ->
            ProfileCodec.withFemale(bytes, female)
        }

    /**
     * Height and weight go through one write, so they share one loading guard and one error
     * message.
     */
    fun setHeightAndWeight(height: Int, weight: Int) =
        write(ProfileCodec.CODE, "Profile", ProfileCodec.BYTES) { bytes ->
            ProfileCodec.withHeightAndWeight(bytes, height, weight)
        }

    fun setBirthDate(year: Int, month: Int, day: Int) =
        write(ProfileCodec.CODE, "Birth date", ProfileCodec.BIRTH_BYTES) { bytes ->
            ProfileCodec.withBirthDate(bytes, year, month, day)
        }
}
