package org.galvotec.gshockapi.model

/** The exercise profile of older models (code 0x2D). */
data class ExerciseProfile(
    val intervalType: Int = 0,
    val durationSeconds: Int = 0,
    val intensity: Int = 0,
)
