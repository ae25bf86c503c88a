package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** One slice of the overnight hypnogram. */
data class SleepStage(
    val time: LocalDateTime,
    val stage: String,
)
