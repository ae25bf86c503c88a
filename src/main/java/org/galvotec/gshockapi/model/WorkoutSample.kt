/*
 * Holds one workout sample as an immutable value; elapsedSeconds and paused have no defaults, and
 * other readings default to null.
 */
package org.galvotec.gshockapi.model

/**
 * The extras map holds named numbers that have no field of their own.
 */
data class WorkoutSample(
    val elapsedSeconds: Int?,
    val paused: Boolean,
    val pace: Int? = null,
    val heartRate: Int? = null,
    val hrReliability: Int? = null,
    val altitude: Int? = null,
    val cadence: Int? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val speed: Double? = null,
    val totalDistance: Double? = null,
    val stride: Int? = null,
    val extras: Map<String, Double> = emptyMap(),
)
