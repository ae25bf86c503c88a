package org.galvotec.gshockGoogleSync.ui.events

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import org.galvotec.gshockapi.model.RepeatPeriod
import unnamed.Values

/**
 * Repeat rules of calendar events (RFC 5545 RRULE) as the watch can repeat a reminder: never,
 * daily, weekly on some days, monthly on the start's day, yearly on the start's date, until a
 * last day (UNTIL, or the COUNT-th occurrence). Any other rule is incompatible.
 */
class RRuleValues @Inject constructor(@ApplicationContext private val appContext: Context) {
    /** The watch's repeat of [rrule] for an event that starts on [startDate]; no rule: no repeat. */
    fun getValues(rrule: String?, startDate: LocalDate): Values {
        if (rrule.isNullOrBlank()) return Values(null, emptyList<DayOfWeek>(), RepeatPeriod.NEVER, 2)
        val parts = rrule.split(';').filter { '=' in it }.associate { it.substringBefore('=').uppercase() to it.substringAfter('=') }
        val period = PERIODS[parts["FREQ"]]
        val days = parts["BYDAY"]?.split(',')?.map { DAYS[it] }
        // BYMONTHDAY and BYMONTH may only repeat the start's day and month.
        val sameAsStart = mapOf("BYMONTHDAY" to "${startDate.dayOfMonth}", "BYMONTH" to "${startDate.monthValue}")
        if (period == null || !parts.keys.all { it in KEYS } || (parts["INTERVAL"] ?: "1") != "1" ||
            days != null && (period != RepeatPeriod.WEEKLY || null in days) ||
            !sameAsStart.all { (key, value) -> parts[key] == null || period >= RepeatPeriod.MONTHLY && parts[key] == value }
        ) {
            // Bit 2 clear: incompatible; no end, no days, no repeat.
            return Values(null, null, null, 1 or 4 or 8)
        }
        val weekDays = if (period == RepeatPeriod.WEEKLY) days?.filterNotNull() ?: listOf(startDate.dayOfWeek) else emptyList()
        val until = parts["UNTIL"]?.let { LocalDate.parse(it.take(8), DateTimeFormatter.BASIC_ISO_DATE) }
        val end = until ?: parts["COUNT"]?.toIntOrNull()?.let { lastOccurrence(startDate, period, weekDays, it) }
        return Values(end, weekDays, period, 2)
    }

    /** The day of the [count]-th occurrence from [start] (RFC 5545 COUNT). */
    private fun lastOccurrence(start: LocalDate, period: RepeatPeriod, days: List<DayOfWeek>, count: Int): LocalDate {
        val n = (count - 1).toLong().coerceAtLeast(0)
        return when (period) {
            RepeatPeriod.DAILY -> start.plusDays(n)
            RepeatPeriod.MONTHLY -> start.plusMonths(n)
            RepeatPeriod.YEARLY -> start.plusYears(n)
            // The start is the first occurrence, on one of the rule's days or not.
            else -> (sequenceOf(start) + generateSequence(start.plusDays(1)) { it.plusDays(1) }.filter { it.dayOfWeek in days })
                .elementAt(n.toInt())
        }
    }

    private companion object {
        val PERIODS = mapOf(
            "DAILY" to RepeatPeriod.DAILY, "WEEKLY" to RepeatPeriod.WEEKLY,
            "MONTHLY" to RepeatPeriod.MONTHLY, "YEARLY" to RepeatPeriod.YEARLY,
        )
        val DAYS = DayOfWeek.entries.associateBy { it.name.take(2) }
        val KEYS = setOf("FREQ", "UNTIL", "COUNT", "WKST", "INTERVAL", "BYDAY", "BYMONTHDAY", "BYMONTH")
    }
}
