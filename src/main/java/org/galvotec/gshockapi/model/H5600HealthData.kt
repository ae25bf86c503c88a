package org.galvotec.gshockapi.model

/** Health values of one H5600 life-log download. */
data class H5600HealthData(
    val energyKcal: Int,
    val energyProvisional: Boolean,            // kcal reading not yet confirmed; the decoder passes true
    val heartRate: HeartRateSummary?,
    val recentHeartRate: HeartRateSamples?,
    val activityTimes: ActivitySeconds?,
    val batteryPercent: Int?,
    val lifeLogFlag: Boolean?,                 // watch condition byte 9 set
    val activityFlag: Boolean?,                // watch condition byte 8 set
    val sleep: SleepData,
    val body: BodyReadings,
    val dailySummary: DailySummary?,
    val heartRateSlots: List<HeartRateSlot>,
)
