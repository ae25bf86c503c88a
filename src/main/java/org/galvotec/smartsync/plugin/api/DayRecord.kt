package org.galvotec.smartsync.plugin.api

import java.time.LocalDate

/** Per-day activity summary. All columns optional. */
data class DayRecord(
    val date: LocalDate,
    val steps: Int? = null,
    val distanceM: Int? = null,
    val kcal: Int? = null,
    val activeMin: Int? = null,
    val walkSec: Int? = null,
    val runSec: Int? = null,
    val stillSec: Int? = null,
    val hrRest: Int? = null,
    val hrMin: Int? = null,
    val hrMax: Int? = null,
    val spo2: Int? = null,
    val stairsUp: Int? = null,
    val stairsDown: Int? = null,
) : HistoryRecord
