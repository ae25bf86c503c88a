package org.galvotec.gshockapi.model

import java.time.LocalDateTime

/** Decoded sleep: every night, the newest non-empty one, and the latest stage timeline. */
data class SleepData(
    val summary: SleepNight?,
    val nights: List<SleepNight>,
    val stages: List<SleepStage>,
    val start: LocalDateTime?,                 // start of the stage timeline
)
