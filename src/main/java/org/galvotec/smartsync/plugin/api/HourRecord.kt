package org.galvotec.smartsync.plugin.api

import java.time.LocalDateTime

/** Per-hour step bucket plus optional heart rate. */
data class HourRecord(
    val start: LocalDateTime,
    val steps: Int? = null,
    val heartRate: Int? = null,
) : HistoryRecord
