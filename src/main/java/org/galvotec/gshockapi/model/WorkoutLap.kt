/*
 * Holds one workout lap as an immutable value; index and manual must be given, and every
 * measurement defaults to null when absent.
 */
package org.galvotec.gshockapi.model

/**
 * Named numeric values without their own field go in extras, which is empty by default.
 */
data class WorkoutLap(
    val index: Int,
    val atSeconds: Int?,
    val lapSeconds: Int?,
    val manual: Boolean,
    val distance: Double? = null,
    val pace: Int? = null,
    val speed: Double? = null,
    val hrAvg: Int? = null,
    val hrMax: Int? = null,
    val hrMin: Int? = null,
    val ascent: Int? = null,
    val descent: Int? = null,
    val cadence: Int? = null,
    val stride: Int? = null,
    val totalDistance: Double? = null,
    val extras: Map<String, Double> = emptyMap(),
)
