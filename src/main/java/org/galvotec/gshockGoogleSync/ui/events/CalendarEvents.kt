package org.galvotec.gshockGoogleSync.ui.events

import android.content.Context
import android.provider.CalendarContract.Events
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import javax.inject.Inject
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.EventDate
import org.galvotec.gshockapi.model.RepeatPeriod

/** Reads the phone's calendar events as the watch's reminders. */
class CalendarEvents @Inject constructor(
    private val rRuleValues: RRuleValues,
    @ApplicationContext private val appContext: Context,
) {
    /**
     * The calendar's events that are not over (a one-off from today on, a repeat until its last
     * day), earliest first. An event whose repeat the watch cannot show is kept, switched off.
     */
    fun getEventsFromCalendar(): ArrayList<Event> {
        val today = LocalDate.now()
        val events = ArrayList<Event>()
        val projection = arrayOf(Events.TITLE, Events.DTSTART, Events.RRULE, Events.ALL_DAY, Events.EVENT_TIMEZONE)
        appContext.contentResolver.query(Events.CONTENT_URI, projection, "${Events.DELETED} != 1", null, "${Events.DTSTART} ASC")?.use { row ->
            while (row.moveToNext()) {
                // An all-day event starts at midnight UTC; the others in their own time zone.
                val zone = if (row.getInt(3) == 1) ZoneOffset.UTC else row.getString(4)?.let(ZoneId::of) ?: ZoneId.systemDefault()
                val start = Instant.ofEpochMilli(row.getLong(1)).atZone(zone).toLocalDate()
                val values = rRuleValues.getValues(row.getString(2), start)
                val last = values.localEndDate ?: if (values.repeatPeriod == RepeatPeriod.NEVER && !values.incompatible) start else null
                if (last != null && last.isBefore(today)) continue
                @Suppress("UNCHECKED_CAST")
                events += Event(
                    title = row.getString(0) ?: "",
                    startDate = EventDate.of(start),
                    endDate = values.localEndDate?.let(EventDate::of),
                    repeatPeriod = values.repeatPeriod,
                    daysOfWeek = values.daysOfWeek as List<DayOfWeek>,
                    enabled = !values.incompatible,
                    incompatible = values.incompatible,
                )
            }
        }
        return events
    }
}
