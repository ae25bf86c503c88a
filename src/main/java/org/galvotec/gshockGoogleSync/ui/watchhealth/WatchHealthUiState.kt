package org.galvotec.gshockGoogleSync.ui.watchhealth

import org.galvotec.gshockapi.io.ActivityFaceCodec
import org.galvotec.gshockapi.io.BasicHealthFieldsCodec
import org.galvotec.gshockapi.io.HeartRateFlagsCodec
import org.galvotec.gshockapi.io.HeartRateSettingCodec
import org.galvotec.gshockapi.io.PhysicalSettingsCodec
import org.galvotec.gshockapi.io.ProfileCodec
import org.galvotec.gshockapi.io.RunMeasurementCodec
import org.galvotec.gshockapi.io.TrainingAlertCodec

/** The watch's health settings as last read; a field is null when its read gave nothing. */
data class WatchHealthUiState(
    val loading: Boolean,
    val error: String?,
    val heartRate: HeartRateSettingCodec.Setting?,
    val physical: PhysicalSettingsCodec.Sleep?,
    val basicFields: BasicHealthFieldsCodec.Fields?,
    val stepGoal: Int?,
    val profile: ProfileCodec.Profile?,
    val physicalBody: PhysicalSettingsCodec.Body?,
)

/** One activity's settings (0 before one is chosen); the face is its items in groups of three. */
data class ActivityUiState(
    val activity: Int = 0,
    val measurement: RunMeasurementCodec.Setting? = null,
    val heartRate: HeartRateSettingCodec.Setting? = null,
    val heartRateFlags: HeartRateFlagsCodec.Flags? = null,
    val trainingAlert: TrainingAlertCodec.Setting? = null,
    val face: List<List<Int>>? = null,
    val error: String? = null,
    val loading: Boolean = false,
)

/** The activities shown on the watch, in order; null when they could not be read. */
data class ActivityListUiState(
    val indices: List<Int>? = null,
    val message: String? = null,
    val loading: Boolean = false,
)

/** Which answer is the face of [activity]: 0x4E, the activity, then its items. */
fun activityFaceRequest(activity: Int): (ByteArray) -> Boolean =
    { ActivityFaceCodec.INSTANCE.parse(it, activity) != null }
