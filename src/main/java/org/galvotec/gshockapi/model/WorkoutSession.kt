package org.galvotec.gshockapi.model

/** One fully decoded workout session. */
data class WorkoutSession(
    val slot: Int,
    val sport: Int,
    val sportName: String,
    val startUtcMillis: Long?,
    val endUtcMillis: Long?,
    val utcOffsetRaw: Int,
    val hasGps: Boolean,
    val formatVersion: Int,
    val summary: WorkoutSummary,
    val laps: List<WorkoutLap>,
    val samples: List<WorkoutSample>,
    /** Defaults to [WorkoutUnits.UNCONFIRMED]. */
    val unconfirmed: Map<String, String> = WorkoutUnits.UNCONFIRMED,
    val warnings: List<String> = emptyList()
)
