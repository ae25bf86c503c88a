package org.galvotec.smartsync.plugin.api

import java.time.LocalDateTime

/**
 * One sleep-stage sample: its local start time and the stage code.
 */
data class SleepStage(
    val start: LocalDateTime,
    val stage: String,
) {
    /** The closed-vocabulary stage, or null when [stage] is not one of [SleepStageKind]. */
    val kind: SleepStageKind?
        get() = SleepStageKind.entries.firstOrNull {
            // Whitespace around the code and letter case are ignored when matching entry names.
            it.name.equals(stage.trim(), ignoreCase = true)
        }
}
