/*
 * Checks `RRuleValues.getValues`, which turns a calendar RRULE and a start date into the watch's
 * end date, weekdays and repeat period. A null rule means no repeat. COUNT and UNTIL give the last
 * day, and rules the watch cannot repeat all map to one incompatible value. All rules start from
 * Thursday 2026-03-05.
 */
package org.galvotec.gshockGoogleSync.ui.events

import androidx.test.core.app.ApplicationProvider
import java.time.DayOfWeek.MONDAY
import java.time.DayOfWeek.THURSDAY
import java.time.DayOfWeek.WEDNESDAY
import java.time.LocalDate
import org.galvotec.gshockapi.model.RepeatPeriod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Values

@RunWith(RobolectricTestRunner::class)
class RRuleValuesTest {
    private val rules = RRuleValues(ApplicationProvider.getApplicationContext())
    private val start = LocalDate.of(2026, 3, 5) // a Thursday

    /**
     * Every compatible case expects 2 as the last field; `incompatible` below expects 1 or 4 or 8
     * = 13.
     */
    private fun values(end: LocalDate?, days: List<Any>, period: RepeatPeriod) = Values(end, days, period, 2)

    @Test
    fun rulesBecomeTheWatchRepeatWithTheirLastDayOrIncompatible() {
        assertEquals(values(null, emptyList(), RepeatPeriod.NEVER), rules.getValues(null, start))
        // Five daily occurrences from the 5th run to the 9th.
        assertEquals(values(LocalDate.of(2026, 3, 9), emptyList(), RepeatPeriod.DAILY), rules.getValues("FREQ=DAILY;COUNT=5", start))
        // A weekly rule without days repeats on the start's weekday; UNTIL is a UTC date-time.
        assertEquals(values(LocalDate.of(2026, 6, 30), listOf(THURSDAY), RepeatPeriod.WEEKLY), rules.getValues("FREQ=WEEKLY;UNTIL=20260630T215959Z", start))
        // COUNT counts the occurrences on the rule's days from the start: Thu 5, Mon 9, Wed 11.
        assertEquals(values(LocalDate.of(2026, 3, 11), listOf(MONDAY, WEDNESDAY), RepeatPeriod.WEEKLY), rules.getValues("FREQ=WEEKLY;BYDAY=MO,WE;COUNT=3", start))
        // Without COUNT or UNTIL, the end stays null.
        assertEquals(values(null, emptyList(), RepeatPeriod.MONTHLY), rules.getValues("FREQ=MONTHLY;BYMONTHDAY=5", start))
        // Three yearly occurrences from 2026 end in 2028, on the start's month and day.
        assertEquals(values(LocalDate.of(2028, 3, 5), emptyList(), RepeatPeriod.YEARLY), rules.getValues("FREQ=YEARLY;BYMONTH=3;COUNT=3", start))

        val incompatible = Values(null, null, null, 1 or 4 or 8)
        for (rule in listOf("FREQ=WEEKLY;INTERVAL=2", "FREQ=MONTHLY;BYDAY=1TH", "FREQ=MONTHLY;BYMONTHDAY=6", "FREQ=DAILY;BYMONTH=3", "FREQ=HOURLY", "FREQ=YEARLY;BYYEARDAY=64")) {
            // The rule itself is the failure message, so a failure names the case.
            assertEquals(rule, incompatible, rules.getValues(rule, start))
        }
    }
}
