package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** One breathing session; a level is null when its byte is not valid BCD. */
data class BreathingSession(
    val time: LocalDateTime,
    val levels: List<Int?>,
)
