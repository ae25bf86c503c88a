package org.galvotec.gshockapi.model

/** Units of the decoded workout values. */
object WorkoutUnits {
    /**
     * Values whose unit is assumed, not confirmed against a watch: field name (as in
     * [WorkoutSummary], [WorkoutLap], [WorkoutSample]) to the assumed unit.
     */
    val UNCONFIRMED: Map<String, String> = mapOf(
        "distance" to "km",
        "totalDistance" to "km",
        "kcal" to "kcal",
        "pace" to "s/km",
        "speed" to "km/h",
        "altitude" to "m",
        "ascent" to "m",
        "descent" to "m",
        "stride" to "cm",
    )
}
