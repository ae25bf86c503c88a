package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** One heart-rate sample with its local time. */
data class HeartRateSlot(
    val time: LocalDateTime,
    val bpm: Int,
)
