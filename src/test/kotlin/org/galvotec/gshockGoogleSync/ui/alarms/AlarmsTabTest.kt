package org.galvotec.gshockGoogleSync.ui.alarms

import android.bluetooth.BluetoothManager
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.galvotec.gshockGoogleSync.ConnectedApp
import org.galvotec.gshockGoogleSync.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInWatch

/**
 * The Alarms tab against the stand-in watch: alarm 1 at 07:00 (on, named "Work" in the watch's
 * memory), alarm 2 at 12:00 (off), alarms 3 to 5 at 00:00.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmsTabTest : ConnectedApp(StandInWatch(frames = mapOf("22" to StandInWatch.bytes("22 00 00 00 00 08 00 00 00 00 00 00")))) {
    /**
     * Toggleable nodes in screen order: the five alarm switches, followed by the chime switch at
     * index 5.
     */
    private val alarms get() = compose.onAllNodes(isToggleable())

    private fun openAlarms() {
        openTab(app.getString(R.string.alarms))
        // 07:00 is alarm 1's time, so its presence means the alarms have been read.
        waitForText("07:00")
    }

    @Test
    fun listsTheWatchsAlarmsWithTheirNames() {
        openAlarms()
        compose.onNodeWithText("Work").assertExists()
        compose.onNodeWithText("12:00").assertExists()
        // Alarm 2 has no name, so it shows its numbered label.
        compose.onNodeWithText(app.getString(R.string.alarm_number, 2)).assertExists()
        alarms[0].assertIsOn()
        alarms[1].assertIsOff()
    }

    @Test
    fun anEditedAlarmReachesTheWatchAndShowsAgainAfterAReconnect() {
        // The 24-hour setting lets the picker take 18 as an hour and makes the list show "18:45".
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        openAlarms()
        compose.onNodeWithText("12:00").performClick()
        compose.onNode(hasContentDescription("for hour")).performTextReplacement("18")
        compose.onNode(hasContentDescription("for minutes")).performTextReplacement("45")
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        alarms[1].performClick()
        // Clicking the label opens the name chooser, where "Medicine" is picked.
        compose.onNodeWithText(app.getString(R.string.alarm_number, 2)).performClick()
        compose.onNodeWithText("Medicine").performScrollTo().performClick()
        // The chime switch comes after the five alarm switches, so it may need scrolling.
        alarms[5].performScrollTo().performClick()
        compose.onNodeWithText(app.getString(R.string.send_to_watch)).performScrollTo().performClick()
        waitForText(app.getString(R.string.alarms_set_to_watch))
        // Alarm 1 keeps its time and gets the chime; alarm 2 is 18:45, on; "Medicine" is name 10.
        compose.waitUntil(10_000) { watch.frame("16") == "16 40 00 12 2D" + " 00 00 00 00".repeat(3) }
        // Compared with "15 40 00 07 00" in the failure test, only the first byte differs; that
        // byte carries the chime.
        assertEquals("15 C0 00 07 00", watch.frame("15"))
        // Byte 5 keeps alarm 1's name (08), and byte 6 now holds alarm 2's name, 0x0A = 10.
        assertEquals("22 00 00 00 00 08 0A 00 00 00 00 00", watch.frame("22"))

        app.repository.disconnect()
        compose.waitUntil(10_000) { compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isEmpty() }
        // Meanwhile alarm 5 is set on the watch itself.
        watch.store["16"] = watch.store.getValue("16").copyOf().also { it[15] = 22 }
        connect(app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(watch.address))
        compose.waitUntil(10_000) { compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isNotEmpty() }
        openAlarms()
        // 22:00 shows only if the app read the watch again after reconnecting instead of keeping
        // its old list.
        waitForText("22:00")
        compose.onNodeWithText("18:45").assertExists()
        compose.onNodeWithText("Medicine").assertExists()
        alarms[1].assertIsOn()
    }

    @Test
    fun aRefusedSendShowsTheFailureMessage() {
        openAlarms()
        // The watch keeps no memory for the app: it refuses the alarm names.
        watch.store.remove("22")
        compose.onNodeWithText(app.getString(R.string.send_to_watch)).performScrollTo().performClick()
        waitForText(app.getString(R.string.alarm_send_failed))
        // The alarm times were written before the refused names, so frame "15" holds alarm 1
        // unchanged.
        assertEquals("15 40 00 07 00", watch.frame("15"))
    }
}
