package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** Floors climbed up and down, with their time. */
data class StairsRecord(
    val time: LocalDateTime,
    val up: Int,
    val down: Int,
)
