package org.galvotec.smartsync.plugin.api

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * One night's sleep summary.
 *
 * All aggregate fields are nullable: not every watch reports every field.
 */
public data class NightRecord(
    val date: LocalDate,
    val score: Int? = null,
    val fellAsleep: LocalDateTime? = null,
    val wokeUp: LocalDateTime? = null,
    val totalMin: Int? = null,
    val deepMin: Int? = null,
    val lightMin: Int? = null,
    val remMin: Int? = null,
    val awakeMin: Int? = null,
    val heartRate: Int? = null,
    val breathing: Float? = null,
    val stages: List<SleepStage> = emptyList(),   // optional hypnogram
    val stagesConfirmed: Boolean = false,
) : HistoryRecord
