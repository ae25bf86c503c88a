/*
 * Holds one night of sleep data, with every figure except the date nullable. The isEmpty getter
 * reads those fields to decide whether the night carries any main sleep value.
 */
package org.galvotec.gshockapi.model

import java.time.LocalDate
import java.time.LocalDateTime

/** One night of sleep. */
data class SleepNight(
    val date: LocalDate,
    val zoneQuarterHours: Int?,           // time zone, in quarter hours
    val sleepScore: Int?,
    val rechargeStatus: Int?,
    val rechargeLevel: Int?,
    val fellAsleep: LocalDateTime?,
    val wokeUp: LocalDateTime?,
    val totalSleepMinutes: Int?,
    val deepMinutes: Int?,
    val lightMinutes: Int?,
    val remMinutes: Int?,
    val awakeMinutes: Int?,
    val heartRateNight: Int?,
    val heartRateBaseline: Int?,
    val heartRateVariability: Int?,
    val breathingRate: Float?,
    val breathingBaseline: Float?,
) {
    /**
     * True only when all eleven listed fields are null; the zone, awake minutes, baselines and
     * variability are not checked, so a night with only awakeMinutes = 30 still counts as empty.
     */
    val isEmpty: Boolean get() =
        sleepScore == null && rechargeStatus == null && rechargeLevel == null &&
            fellAsleep == null && wokeUp == null && totalSleepMinutes == null &&
            deepMinutes == null && lightMinutes == null && remMinutes == null &&
            heartRateNight == null && breathingRate == null
}
