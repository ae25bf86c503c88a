package org.galvotec.smartsync.plugin.api

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Half-open interval `[from, to)`. Both ends are naive local datetimes.
 */
data class HistoryRange(val from: LocalDateTime, val to: LocalDateTime) {
    init {
        // Equal ends are allowed and give an empty range, for which contains is always false.
        require(!to.isBefore(from)) { "to is before from" }
    }

    fun contains(time: LocalDateTime): Boolean = !time.isBefore(from) && time.isBefore(to)

    companion object {
        /**
         * Range covering all of [fromDay] through all of [toDay], inclusive.
         * Anchors on local-day boundaries; the late-night seconds of [toDay]
         * are included.
         */
        fun days(fromDay: LocalDate, toDay: LocalDate): HistoryRange {
            val f = fromDay.atStartOfDay()
            // The end is the exclusive next midnight, so days(d, d) covers all of d.
            val t = toDay.plusDays(1).atStartOfDay()
            return HistoryRange(f, t)
        }
    }
}
