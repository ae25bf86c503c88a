package org.galvotec.gshockapi.model

/** The body datasets of one download. */
data class BodyReadings(
    val spo2: List<Spo2Reading>,
    val breathing: List<BreathingSession>,
    val cardio: CardioStatus?,                 // latest cardio record
    val stairs: List<StairsRecord>,
    val currentValues: CardioStatus? = null,   // cardio from the current-values block
)
