package org.galvotec.gshockapi.model

/**
 * Summary values of a recorded workout. Values that were not reported are null;
 * the swim and profile maps are empty when absent.
 */
data class WorkoutSummary(
    val totalSeconds: Int? = null,
    val distance: Double? = null,
    val avgPace: Int? = null,
    val fastestPace: Int? = null,
    val slowestPace: Int? = null,
    val avgSpeed: Double? = null,
    val maxSpeed: Double? = null,
    val kcal: Long? = null,
    val fuel: List<Int>? = null,
    val cardioLoad: Int? = null,
    val loadFeedback: Int? = null,
    val runningIndex: Int? = null,
    val runningRating: Int? = null,
    val hrAvg: Int? = null,
    val hrMax: Int? = null,
    val hrMin: Int? = null,
    val altHigh: Int? = null,
    val altLow: Int? = null,
    val ascent: Long? = null,
    val descent: Long? = null,
    val cadenceAvg: Int? = null,
    val cadenceMax: Int? = null,
    val strideAvg: Int? = null,
    val verticalAvg: Int? = null,
    val lapCount: Int? = null,
    val cardioLoadFloat: Double? = null,
    val swim: Map<String, Long> = emptyMap(),
    val profile: Map<String, Int> = emptyMap()
)
