package org.galvotec.gshockapi.model

/** Statistics of the recent heart-rate samples, in BPM. */
data class HeartRateSamples(
    val count: Int,
    val min: Int,
    val max: Int,
    val average: Int,
)
