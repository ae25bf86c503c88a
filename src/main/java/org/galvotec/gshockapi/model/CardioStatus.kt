package org.galvotec.gshockapi.model

import java.time.LocalDate

/** Cardio load of one day; implausible values are null. */
data class CardioStatus(
    val date: LocalDate,
    val loadRatio: Float?,
    val level: Int?,                           // 1..4
    val strain: Int?,
    val tolerance: Int?,
)
