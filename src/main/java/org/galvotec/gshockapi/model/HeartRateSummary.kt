package org.galvotec.gshockapi.model

/** The day's heart rate as the watch reports it, in BPM; null when implausible. */
data class HeartRateSummary(
    val max: Int?,
    val min: Int?,
    val resting: Int?,
)
