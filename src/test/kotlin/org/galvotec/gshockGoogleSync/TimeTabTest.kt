package org.galvotec.gshockGoogleSync

import android.os.Looper
import android.telephony.TelephonyManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StandInWatch
import unnamed.DeviceAddressStore

@RunWith(RobolectricTestRunner::class)
class TimeTabTest : ConnectedApp(StandInWatch(battery = 80, temperature = 21)) {
    private val sendToWatch get() = app.getString(R.string.send_to_watch)

    /** The Time tab with the watch's values read. */
    private fun openTimeTab() {
        openTab(app.getString(R.string.time))
        // The watch's model name shows only after the tab has read the watch, so its presence
        // gates all later assertions.
        waitForText("GBD-H5600")
    }

    private fun sendTime() {
        // `onAllNodesWithText` lists matches in tree order, and index 0 relies on the time card
        // coming before the timer card.
        compose.onAllNodesWithText(sendToWatch)[0].performClick() // the time card's; the timer's is second
        // The send runs on the main looper: it is idled while waiting.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.showedToast(app.getString(R.string.time_set)) }
    }

    private fun assertClockNear(expected: LocalDateTime) {
        val clock = watch.clock()!!
        assertTrue("watch $clock, expected $expected", Duration.between(expected, clock).abs() < Duration.ofSeconds(3))
    }

    private fun setFineAdjustment(millis: String) {
        // The wait reads the value back through `getString`, so the next send sees the new
        // adjustment; a missing key reads as "0".
        DeviceAddressStore.putDeviceAddresses(app, "fineTimeAdjustment", millis)
        compose.waitUntil(5_000) { DeviceAddressStore.getString(app, "fineTimeAdjustment", "0") == millis }
    }

    @Test
    fun showsTheWatchsNameBatteryTemperatureHomeTimeAndTimer() {
        openTimeTab()
        compose.onNodeWithText("21°C").assertExists()
        compose.onNodeWithText("TOKYO").assertExists()
        compose.onNodeWithText("00:05:00").assertExists()
        compose.onNodeWithContentDescription(app.getString(R.string.battery_level))
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "80%"))
    }

    @Test
    fun aRecreatedActivityShowsTheTabsOfTheConnectionStillUp() {
        // Recreating the activity keeps the connection, so the Settings tab must come back without
        // a new connect.
        scenario.recreate()
        compose.waitUntil(10_000) { compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun showsFahrenheitWhereTheNetworkIsInTheUs() {
        // A US network country switches the temperature to Fahrenheit.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("us")
        // Opening the Alarms tab first makes the Time tab compose again after the country change.
        openTab(app.getString(R.string.alarms))
        openTimeTab()
        // 21°C is 21 × 9 / 5 + 32 = 69.8°F, shown as 69, so the fraction is cut off rather than
        // rounded.
        compose.onNodeWithText("69°F").assertExists()
    }

    @Test
    fun sendTimeSetsTheWatchToThePhonesTimePlusTheFineAdjustment() {
        openTimeTab()
        // 120000 ms is 2 minutes, which is why the expected clock below is `now().plusMinutes(2)`.
        setFineAdjustment("120000")
        try {
            sendTime()
            // This toast is shown before "time set", and `sendTime` has already waited for "time
            // set".
            assertTrue(ShadowToast.showedToast(app.getString(R.string.sending_time_to_watch)))
            assertClockNear(LocalDateTime.now().plusMinutes(2))
        } finally {
            // Resets the adjustment even when an assertion fails.
            setFineAdjustment("0")
        }
    }

    @Test
    fun theTimeZoneOptionOnTheWatchSendsUtc() {
        val phoneZone = TimeZone.getDefault()
        // With the phone in Tokyo, local time is 9 hours ahead of UTC, so a send in phone time
        // would fail the 3-second check against UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            openTimeTab()
            // The app's scratchpad on the watch: byte 0, the time settings, says UTC.
            watch.store["22"] = StandInWatch.bytes("22 01 00 00 00 00 00 00 00 00 00 00")
            sendTime()
            assertClockNear(LocalDateTime.now(ZoneOffset.UTC))
        } finally {
            // Restores the JVM-wide default zone that was changed above.
            TimeZone.setDefault(phoneZone)
        }
    }

    @Test
    fun settingTheTimerChangesTheWatchsTimer() {
        openTimeTab()
        // Clicking the timer's value opens its editor, whose three text fields are hours, minutes
        // and seconds, in that order.
        compose.onNodeWithText("00:05:00").performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("01")
        fields[1].performTextReplacement("02")
        fields[2].performTextReplacement("03")
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        // Index 1 is the timer card's send button; index 0 belongs to the time card.
        compose.onAllNodesWithText(sendToWatch)[1].performClick()
        // The watch's timer frame starts with the entered hours, minutes and seconds, here 01, 02
        // and 03.
        compose.waitUntil(10_000) { watch.frame("18")?.startsWith("18 01 02 03") == true }
        compose.onNodeWithText("01:02:03").assertExists()
    }

    @Test
    fun anHourOutOfRangeIsRefused() {
        openTimeTab()
        compose.onNodeWithText("00:05:00").performClick()
        // An hour of 24 is past the last hour of a day, so the dialog's OK button stays disabled.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("24")
        compose.onNodeWithText(app.getString(R.string.ok)).assertIsNotEnabled()
    }
}
