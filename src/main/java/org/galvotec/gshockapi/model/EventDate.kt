/*
 * Holds a reminder's date and converts it to and from LocalDate, field by field.
 */
package org.galvotec.gshockapi.model

import java.time.LocalDate
import java.time.Month

/** A calendar date of a reminder. */
data class EventDate(val year: Int, val month: Month, val day: Int) {
    /**
     * LocalDate.of throws DateTimeException for an impossible day, such as day 30 in February.
     */
    fun toLocalDate(): LocalDate = LocalDate.of(year, month, day)

    companion object {
        fun of(date: LocalDate) = EventDate(date.year, date.month, date.dayOfMonth)
    }
}
