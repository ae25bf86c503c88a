package org.galvotec.gshockGoogleSync.ui.actions

import android.bluetooth.BluetoothManager
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.ConnectedApp
import org.galvotec.gshockGoogleSync.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import stubs.StandInWatch
import unnamed.DeviceAddressStore

/**
 * The Actions tab against the stand-in watch, whose button press is a connection of kind 1 (the
 * user connected it): the actions switched on in the tab run then, with their results on the
 * stand-in and on the phone.
 */
@RunWith(RobolectricTestRunner::class)
class ActionsTabTest : ConnectedApp() {
    /** The actions' switches, in the tab's order: set time, set alarms, set timer, phone call, prayer alarms, find phone. */
    private val switches get() = compose.onAllNodes(isToggleable())

    /** Waits for [condition]; the app's main-thread work (the Time tab's reads) runs meanwhile. */
    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** Waits with the app's main thread running. */
    override fun waitForText(text: String) = waitFor { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The Settings tab exists only while the main tabs are shown, so this tells the connected
     * screen apart from the others.
     */
    private fun mainTabsShown() = compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isNotEmpty()

    /** Turns action [index] on in the tab, and waits until the watch keeps it ([actionsByte]: the flags' first byte). */
    private fun switchOn(index: Int, actionsByte: String) {
        openTab(app.getString(R.string.actions))
        // Later switches can be below the visible area, so each one is scrolled into view before
        // it is clicked.
        switches[index].performScrollTo().performClick()
        waitFor { watch.frame("22")?.startsWith("22 00 $actionsByte 00") == true }
    }

    /** The watch's button: the watch connects again; [awaitTabs] waits until its actions have run and the tabs show. */
    private fun pressButton(awaitTabs: Boolean = true) {
        // Waiting for the tabs to disappear first keeps the later wait from passing on the old
        // connection's screen.
        app.repository.disconnect()
        waitFor { !mainTabsShown() }
        connect(app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(watch.address))
        if (awaitTabs) waitFor { mainTabsShown() }
    }

    private fun setStored(key: String, value: String) {
        // The read-back wait makes sure the value is stored before the watch connects and the
        // action reads it.
        DeviceAddressStore.putDeviceAddresses(app, key, value)
        waitFor { DeviceAddressStore.getString(app, key, "") == value }
    }

    @Test
    fun setTimeOnTheButtonSetsTheWatchsClock() {
        switchOn(0, "01")
        // 120000 ms is 2 minutes, matched by `plusMinutes(2)` below.
        setStored("fineTimeAdjustment", "120000")
        try {
            pressButton()
            val clock = watch.clock()!!
            val expected = LocalDateTime.now().plusMinutes(2)
            assertTrue("watch $clock, expected $expected", Duration.between(expected, clock).abs() < Duration.ofSeconds(3))
        } finally {
            setStored("fineTimeAdjustment", "0")
        }
    }

    @Test
    fun eachButtonPressListsOnlyItsOwnActions() {
        switchOn(2, "04")
        // Pressed twice: if the log kept the first press's actions, "Set Timer" would appear
        // twice.
        pressButton()
        pressButton()
        assertEquals("Set Timer\n", ActionContainer.graph(app).actionContainer().log.value)
    }

    @Test
    fun theWatchsOwnConnectionRunsOnlyTheConnectionTimeActions() {
        switchOn(0, "01")
        // The flags byte reads "09" because set time's 01 is still on together with the phone
        // call's 08, as the later test shows 08 alone for the phone call.
        switchOn(3, "09")
        setStored("fineTimeAdjustment", "120000")
        try {
            // Emptying the queue makes the null check below refer only to this connection.
            shadowOf(app).clearNextStartedActivities()
            // The watch connects by itself for its time sync (kind 2): no button was pressed.
            watch.store["10"] = StandInWatch.bytes("10 00 00 00 00 00 00 00 02")
            pressButton()
            // A clock 2 minutes ahead shows that set time ran on the watch's own connection.
            waitFor { Duration.between(LocalDateTime.now().plusMinutes(2), watch.clock()!!).abs() < Duration.ofSeconds(3) }
            // No dial activity was started: the phone call, although switched on, did not run.
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            setStored("fineTimeAdjustment", "0")
        }
    }

    @Test
    fun thePhoneCallDialsTheStoredNumberOnlyWhenSwitchedOn() {
        openTab(app.getString(R.string.actions))
        // "000-000-0000" is the number shown when none is stored, and clicking it opens the field
        // for editing.
        compose.onNodeWithText("000-000-0000").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("555-0100")
        // The IME action commits the edit; only then is the number stored.
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.onNodeWithText("555-0100").assertExists()
        try {
            waitFor { DeviceAddressStore.getString(app, ActionContainer.PHONE_NUMBER, "") == "555-0100" }
            shadowOf(app).clearNextStartedActivities()
            pressButton()
            // With the phone call switched off, the press starts no activity.
            assertNull(shadowOf(app).nextStartedActivity)

            switchOn(3, "08")
            pressButton()
            val dial = shadowOf(app).nextStartedActivity
            // The action opens the dialer with the number rather than placing the call.
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals(Uri.parse("tel:555-0100"), dial.data)
        } finally {
            setStored(ActionContainer.PHONE_NUMBER, "")
        }
    }

    @Test
    fun prayerAlarmsPutTheDaysPrayerTimesAtThePhonesLocationIntoTheWatch() {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 21.4225
            longitude = 39.8262
            time = System.currentTimeMillis()
        }
        // The app reads the phone's location from the last known GPS fix set here.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        switchOn(4, "10")
        pressButton()

        val today = LocalDate.now()
        // The expected times come from the adhan library with the same coordinates, today's date
        // and the Muslim World League method, so the app must use that method.
        val times = PrayerTimes(
            Coordinates(21.4225, 39.8262), DateComponents(today.year, today.monthValue, today.dayOfMonth),
            CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters,
        )
        // Formats a prayer time as the watch's alarm entry "40 00", then the local hour and minute
        // in hex; for example, 13:05 becomes "40 00 0D 05".
        fun on(time: Date) = time.toInstant().atZone(ZoneId.systemDefault()).let { "40 00 %02X %02X".format(it.hour, it.minute) }
        // Frame "16" holds alarms 2 to 5 (Dhuhr, Asr, Maghrib, Isha), and frame "15" holds alarm 1
        // (Fajr).
        waitFor { watch.frame("16") == "16 " + listOf(times.dhuhr, times.asr, times.maghrib, times.isha).joinToString(" ") { on(it) } }
        assertEquals("15 " + on(times.fajr), watch.frame("15"))
        // The names: Fajr, Dhuhr, Asr, Maghrib and Isha of the app's alarm names.
        assertEquals("22 00 10 00 00 01 03 04 05 06 00 00", watch.frame("22"))
    }

    @Test
    fun findPhoneRingsUntilThePhoneIsLifted() {
        val sensors = app.getSystemService(SensorManager::class.java)!!
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // A non-zero ring volume and a default ringtone give the app something to play.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, Uri.parse("content://media/internal/audio/media/7"))
        // Every media source reports a 60-second length, so the shadowed player can prepare and
        // start the ringtone URI.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val players = java.util.concurrent.CopyOnWriteArrayList<ShadowMediaPlayer>()
        // Collects each created player so the test can check whether any of them is playing.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        switchOn(5, "20")

        // The find-phone screen replaces the tabs, so waiting for the tabs here would time out.
        pressButton(awaitTabs = false)
        waitForText(app.getString(R.string.find_phone) + "\n\n\n" + app.getString(R.string.when_found_lift_phone_to_stop_ringing))
        // The app listens to the accelerometer only while ringing, so a registered listener marks
        // the point where the phone can be lifted.
        waitFor { shadowOf(sensors).listeners.isNotEmpty() }
        assertTrue(players.any { it.state == ShadowMediaPlayer.State.STARTED })
        fun reading(vararg values: Float) =
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build())
        reading(0f, 0f, 9.81f)
        // Two readings that differ by at most 0.2 per axis leave the phone ringing, with the
        // listener still registered.
        reading(0.2f, 0.1f, 9.7f)
        assertTrue(shadowOf(sensors).listeners.isNotEmpty())
        // This reading moves the y axis by 4 from the first one, which counts as a lift: ringing
        // stops and the tabs return.
        reading(0f, 4f, 9f)
        waitFor { mainTabsShown() }
        // No player remains in the started state after the lift.
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.STARTED })
    }
}
