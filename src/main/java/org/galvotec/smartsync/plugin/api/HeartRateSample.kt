package org.galvotec.smartsync.plugin.api

import java.time.LocalDateTime

/** A single heart-rate reading at [time] (local, naive). */
data class HeartRateSample(val time: LocalDateTime, val bpm: Int) : HistoryRecord
