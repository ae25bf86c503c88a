package org.galvotec.gshockapi.model

/** Steps of one five-minute slot; index 0 is the newest. */
data class ActivityPeriod(
    val index: Int,
    val steps: Int,
    val values: IntArray,                      // further per-slot values; the decoder passes none
)
