package org.galvotec.gshockapi.model

/**
 * Names of the workout sport codes (the header's sport byte). 2, 3, 6 and 7 are inferred: they
 * are decoded as running or walking ([org.galvotec.gshockapi.io.WorkoutSportFamily]), and their
 * names are a guess from the watch's activity list.
 */
object WorkoutSports {
    private val NAMES = mapOf(
        1 to "Running",
        2 to "Treadmill running",
        3 to "Motion sensor running",
        4 to "Trail running",
        5 to "Walking",
        6 to "Treadmill walking",
        7 to "Motion sensor walking",
        8 to "Biking",
        9 to "Pool",
        10 to "Open water",
        11 to "Gym",
        12 to "Trekking",
        13 to "Other",
        14 to "Interval timer",
    )

    /** Unknown codes give a label rather than null: 19 becomes "Sport 19". */
    fun name(sport: Int): String = NAMES[sport] ?: "Sport $sport"
}
