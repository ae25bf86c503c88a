package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** One blood-oxygen reading. */
data class Spo2Reading(
    val time: LocalDateTime,
    val percent: Int,
)
