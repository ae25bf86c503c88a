package org.galvotec.gshockapi.model

import java.time.DayOfWeek

/**
 * A reminder (calendar event) for the watch. The app reads startDate, endDate, repeatPeriod
 * and daysOfWeek by field name through reflection, so these stay plain properties of this class.
 *
 * @param daysOfWeek the days of a [RepeatPeriod.WEEKLY] event.
 * @param incompatible true when the watch cannot show this repeat.
 */
data class Event(
    val title: String,
    val startDate: EventDate?,
    val endDate: EventDate? = null,
    val repeatPeriod: RepeatPeriod = RepeatPeriod.NEVER,
    val daysOfWeek: List<DayOfWeek>? = null,
    val enabled: Boolean = false,
    val incompatible: Boolean = false,
    val selected: Boolean = false,
)
