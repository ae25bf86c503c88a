package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** One decoded H5600 life-log download: steps, the health data and decoding warnings. */
data class StepCounterData(
    val watchTime: LocalDateTime,              // record time, in the local zone
    val dayId: Int,                            // day of week, 1 = Monday
    val month: Int,
    val day: Int,
    val slots: List<Pair<Int, Int>>,           // raw five-minute records; the decoder passes none
    val hourlySteps: List<Int?>,               // 24 entries; null for an hour with no slot
    val watchDailyStepTotal: Int?,             // the header total, when reported
    val healthData: H5600HealthData,
    val activityPeriods: List<ActivityPeriod>,
    val walkMinutes: List<Int?>,               // 24 entries: minutes of the hour's slots with steps
    val lifeLogStream: ByteArray,              // the whole inverted stream
    val warnings: List<String>,
)
