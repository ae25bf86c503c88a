package org.galvotec.gshockGoogleSync.ui.events

import android.content.ContentValues
import android.provider.CalendarContract.Events
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import org.galvotec.gshockGoogleSync.ConnectedApp
import org.galvotec.gshockGoogleSync.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInCalendar
import stubs.StandInWatch

/** The Events tab with the watch in manual mode (bit 0 of the app's event byte in its memory). */
@RunWith(RobolectricTestRunner::class)
class EventsTabTest : ConnectedApp(StandInWatch(frames = mapOf("22" to StandInWatch.bytes("22 00 00 00 01 00 00 00 00 00 00 00")))) {
    private val bookClub = LocalDate.now().plusDays(1)
    /**
     * The first Monday strictly after tomorrow, so between 1 and 7 days after the book club.
     */
    private val gym = bookClub.with(TemporalAdjusters.next(DayOfWeek.MONDAY))
    private val dentist = LocalDate.now().plusDays(20)

    /** All-day events as a user's calendar holds them: one-off, weekly four times, and a rule the watch cannot repeat. */
    @Before
    fun calendar() {
        StandInCalendar.install()
        // Each event starts at midnight UTC in the UTC zone and is all-day; a null RRULE makes it
        // a one-off.
        fun insert(title: String, day: LocalDate, rrule: String?) = app.contentResolver.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.TITLE, title)
            put(Events.DTSTART, day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
            put(Events.ALL_DAY, 1)
            put(Events.EVENT_TIMEZONE, "UTC")
            put(Events.RRULE, rrule)
        })
        insert("Dentist", dentist, null)
        // Mondays and Wednesdays, 4 occurrences: Monday, Wednesday, then the next Monday and
        // Wednesday, ending 9 days after the start.
        insert("Gym", gym, "FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE;COUNT=4")
        // The second Tuesday of the month is a monthly rule by weekday, which RRuleValuesTest
        // shows to be incompatible.
        insert("Book club", bookClub, "FREQ=MONTHLY;BYDAY=2TU")
    }

    /**
     * Two-digit year, month and day as hex bytes; for example, 2026-03-05 becomes "1A 03 05".
     */
    private fun date(d: LocalDate) = "%02X %02X %02X".format(d.year % 100, d.monthValue, d.dayOfMonth)

    /** True once the watch got its last reminder [times] times; the app's main thread runs meanwhile. */
    private fun reminders(times: Int): Boolean {
        // `waitForIdle` lets queued main-thread work run before the writes are counted.
        compose.waitForIdle()
        // Counts writes that start 31 05. `>= times` still holds if a send repeats.
        return watch.written.count { it.second[0] == 0x31.toByte() && it.second[1] == 5.toByte() } >= times
    }

    @Test
    fun calendarEventsShowWithTheirRepeatAndManualModeHoldsThemUntilSent() {
        openTab(app.getString(R.string.events))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Dentist")).fetchSemanticsNodes().isNotEmpty() }
        val gymEnd = gym.plusDays(9)
        compose.onNodeWithText("Weekly Mon Wed").assertExists()
        // The range is shown with unpadded month and day numbers.
        compose.onNodeWithText("${gym.year}-${gym.monthValue}-${gym.dayOfMonth} - ${gymEnd.year}-${gymEnd.monthValue}-${gymEnd.dayOfMonth}").assertExists()
        compose.onNodeWithText(app.getString(R.string.incompatible)).assertExists()
        compose.onNodeWithText("Never").assertExists()

        // Manual mode: nothing went to the watch by itself; the send writes them, in order.
        assertTrue(watch.written.none { it.second[0] == 0x30.toByte() || it.second[0] == 0x31.toByte() })
        compose.onNodeWithText(app.getString(R.string.send_events_to_watch)).performClick()
        compose.waitUntil(10_000) { reminders(1) }
        // The incompatible one is switched off.
        assertEquals("31 01 00 ${date(bookClub)} ${date(bookClub)} 00", watch.frame("3101"))
        // The flag 21 matches the weekly edit in the last test. The last byte 05 is Monday's bit
        // 01 plus Wednesday's bit 04, following the `1 shl (day.value - 1)` rule in that test.
        assertEquals("31 02 21 ${date(gym)} ${date(gymEnd)} 05", watch.frame("3102"))
        assertEquals("31 03 01 ${date(dentist)} ${date(dentist)} 00", watch.frame("3103"))
        assertTrue(watch.frame("3002")!!.startsWith("30 02 47 79 6D 00"))
        // The fourth slot is written empty.
        assertEquals("31 04 00 00 00 00 00 00 00 00", watch.frame("3104"))
    }

    @Test
    fun leavingManualModeKeepsThatOnTheWatchAndSendsTheCalendarByItself() {
        openTab(app.getString(R.string.events))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Gym")).fetchSemanticsNodes().isNotEmpty() }
        // The screen's only toggle is the manual-mode switch; turning it off makes the app send
        // the calendar by itself.
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { reminders(1) }
        assertEquals("22 00 00 00 00 00 00 00 00 00 00 00", watch.frame("22"))
        assertEquals("31 03 01 ${date(dentist)} ${date(dentist)} 00", watch.frame("3103"))
    }

    @Test
    fun inManualModeAClickedEventIsEditedBeforeItIsSent() {
        openTab(app.getString(R.string.events))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Dentist")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Dentist").performScrollTo().performClick()
        compose.onNodeWithText("Weekly").performClick()
        // Choosing Weekly without days and confirming makes the app pick the start's weekday.
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        // A weekly repeat without days takes the start's weekday.
        val day = dentist.dayOfWeek
        compose.onNodeWithText("Weekly " + day.getDisplayName(TextStyle.SHORT, Locale.getDefault())).assertExists()
        compose.onNodeWithText(app.getString(R.string.send_events_to_watch)).performClick()
        compose.waitUntil(10_000) { reminders(1) }
        // The weekday bit is `1 shl (value - 1)`: Monday gives 01, Wednesday 04 and Sunday 40.
        assertEquals("31 03 21 ${date(dentist)} ${date(dentist)} %02X".format(1 shl (day.value - 1)), watch.frame("3103"))
    }
}
