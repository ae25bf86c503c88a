package org.galvotec.gshockGoogleSync

import android.bluetooth.BluetoothManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandInWatch

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest : ConnectedApp() {
    /**
     * Thirteen zero bytes that end each expected frame 13, after the bytes the tests check.
     */
    private val untouched = "00 00 00 00 00 00 00 00 00 00 00 00 00"

    private fun openSettingsShowing(text: String) {
        openTab(app.getString(R.string.settings))
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun waitForFrame(key: String, expected: String) {
        compose.waitUntil(10_000) { watch.frame(key) == expected }
    }

    @Test
    fun showsTheWatchSettingsSendsTwoChangesAndReadsThemBackAfterAReconnect() {
        // Frame 11 is taken before any change, so that the check after Send can show that sending
        // the settings left it alone.
        val timeAdjustment = watch.frame("11")
        openSettingsShowing("English")
        compose.onNodeWithText("12h").assertIsSelected()
        compose.onNodeWithText("MM:DD").assertIsSelected()
        compose.onNodeWithText("4s").assertIsSelected()
        compose.onNodeWithText("Standard").assertIsSelected()
        compose.onNodeWithText(app.getString(R.string.auto_light)).assertIsOn()
        compose.onNodeWithText("Button tone").assertIsOn()
        compose.onNodeWithText(app.getString(R.string.power_saving_mode)).assertIsOff()
        // The watch has no vibration setting: its row does not show.
        compose.onNodeWithText("Vibrate").assertDoesNotExist()

        compose.onNodeWithText("24h").performScrollTo().performClick()
        compose.onNodeWithText(app.getString(R.string.power_saving_mode)).performScrollTo().performClick()
        // Byte 3 is the language: 00 here is English, 2 is French and 3 is German.
        compose.onNodeWithText(app.getString(R.string.send_to_watch)).performClick()
        // 24-hour time (0x01) and power saving (0x10), nothing else.
        waitForFrame("13", "13 11 01 00 $untouched")
        assertEquals(timeAdjustment, watch.frame("11"))

        app.repository.disconnect()
        compose.waitUntil(10_000) { compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isEmpty() }
        // Meanwhile the language is set to French on the watch.
        watch.store["13"] = watch.store.getValue("13").copyOf().also { it[3] = 2 }
        connect(watch.install(app.getSystemService(BluetoothManager::class.java)!!.adapter))
        compose.waitUntil(10_000) { compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isNotEmpty() }
        // French can only show if the app read frame 13 again on reconnect, rather than keeping
        // what it sent.
        openSettingsShowing("French")
        compose.onNodeWithText("24h").assertIsSelected()
        compose.onNodeWithText(app.getString(R.string.power_saving_mode)).assertIsOn()
    }

    @Test
    fun sendingBeforeTheSettingsWereReadLeavesTheWatchsSettings() {
        val settings = watch.store.remove("13")!!
        // Counts the writes made so far, so the wait below sees only those made after the tab
        // opens.
        val asked = watch.written.size
        openTab(app.getString(R.string.settings))
        // The watch refuses the read; then it answers again.
        compose.waitUntil(10_000) { watch.written.drop(asked).any { it.second[0] == 0x13.toByte() } }
        Thread.sleep(500)
        compose.waitForIdle()
        watch.store["13"] = settings
        compose.onNodeWithText(app.getString(R.string.send_to_watch)).performClick()
        // The expected frame equals the stored one, so there is no change to wait for: a fixed
        // pause gives any wrong write time to land before the check.
        Thread.sleep(2_000)
        compose.waitForIdle()
        assertEquals(StandInWatch.hex(settings), watch.frame("13"))
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun autoConfigureSendsThePhoneLocaleSettings() {
        openSettingsShowing("English")
        compose.onNodeWithText("Auto-configure\nsettings").performClick()
        compose.onNodeWithText("German").assertExists()
        compose.onNodeWithText("24h").assertIsSelected()
        // Day-first and 24-hour combine in the second byte as 0x20 | 0x01 = 0x21.
        compose.onNodeWithText("DD:MM").assertIsSelected()
        // German is language 3; 24-hour time (0x01) and day first (0x20).
        waitForFrame("13", "13 21 01 03 $untouched")
    }
}
