package org.galvotec.gshockapi

import java.time.Duration
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.galvotec.gshockapi.model.Alarm
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.EventDate
import org.galvotec.gshockapi.model.RepeatPeriod
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInWatch

@RunWith(RobolectricTestRunner::class)
class GShockAPITest : ConnectedWatch(StandInWatch(name = "CASIO GW-B5600", battery = 64, temperature = -3)) {

    /**
     * Reads every 50 ms until the value equals expected. withTimeout throws after 5 s, which fails
     * the test.
     */
    private suspend fun <T> until(expected: T, read: suspend () -> T) =
        withTimeout(5_000) { while (read() != expected) delay(50) }

    @Test
    fun watchValuesAlarmsTimerAndSettingsRoundTrip() = runBlocking {
        assertEquals("GW-B5600", api.getWatchName())
        assertEquals(64, api.getBatteryLevel())
        assertEquals(-3, api.getWatchTemperature())
        assertEquals("TOKYO", api.getHomeTime())

        val alarms = api.getAlarms()
        assertEquals(Alarm(7, 0, enabled = true, hasHourlyChime = false), alarms[0])
        // Only alarms 0 and 3 are changed in the list that was read, and the whole list is written
        // back. The wait compares a full fresh read, so the unchanged alarms must survive too.
        alarms[0] = Alarm(6, 45, enabled = true, hasHourlyChime = true)
        alarms[3] = Alarm(22, 10, enabled = true)
        api.setAlarms(alarms)
        until(alarms) { api.getAlarms() }

        assertEquals(300, api.getTimer())
        api.setTimer(3725)
        until(3725) { api.getTimer() }

        val settings = api.getSettings().copy(timeFormat = "24h", dateFormat = "DD:MM", autoLight = true, language = "German", font = "Classic")
        api.setSettings(settings)
        until(settings) { api.getSettings() }

        api.setScratchpadData(2, byteArrayOf(5, 6))
        // Writing 5, 6 at offset 2 and reading 3 bytes from offset 1 gives 0, 5, 6: byte 1 was
        // untouched, and bytes 2 and 3 hold the write. Frame 22 shows the same bytes after its
        // code byte.
        assertArrayEquals(byteArrayOf(0, 5, 6), api.getScratchpadData(1, 3))
        assertEquals("22 00 00 05 06 00 00 00 00 00 00 00", watch.frame("22"))
    }

    @Test
    fun timeWriteSetsTheWatchClockAndRemindersAreWritten() = runBlocking {
        // The connection setup writes the time first.
        withTimeout(5_000) { while (watch.clock() == null) delay(50) }
        // The time is set one hour behind now, so the watch clock has to move away from the time
        // the setup wrote. The 2 s tolerance below absorbs the delay before the write lands.
        val phone = System.currentTimeMillis() - 3_600_000
        api.setTime(timeInMillis = phone)
        val expected = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(phone), ZoneId.systemDefault())
        withTimeout(5_000) { while (Duration.between(expected, watch.clock()!!).abs() > Duration.ofSeconds(2)) delay(50) }

        api.setEvents(arrayListOf(Event("Dentist", EventDate(2026, Month.DECEMBER, 20), repeatPeriod = RepeatPeriod.YEARLY, enabled = true)))
        // The reminder frames are checked only after 3105 has appeared on the watch.
        withTimeout(5_000) { while (watch.frame("3105") == null) delay(50) }
        assertEquals("31 01 41 1A 0C 14 1A 0C 14 00", watch.frame("3101"))
        assertTrue(watch.frame("3001")!!.startsWith("30 01 44 65 6E 74 69 73 74 00"))
        // The second reminder frame is written with all of its data bytes zero.
        assertEquals("31 02 00 00 00 00 00 00 00 00", watch.frame("3102"))
    }

    @Test
    fun aReadTheWatchRefusesFails() = runBlocking {
        watch.store.remove("2D")
        val start = System.currentTimeMillis()
        try {
            api.getExerciseProfile()
            fail("no refusal")
        } catch (e: IllegalStateException) {
            assertEquals("no answer to 0x2D", e.message)
        }
        // Refused at once, not after the read's timeout.
        assertTrue(System.currentTimeMillis() - start < 3_000)
    }
}
