package org.galvotec.gshockGoogleSync.ui.others

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.companion.CompanionDeviceManager
import android.content.pm.PackageManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.galvotec.gshockGoogleSync.GShockApplication
import org.galvotec.gshockGoogleSync.MainActivity
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.CompanionSystem
import stubs.StandInWatch
import unnamed.DeviceAddressStore

/** Pairing and connecting from the pre-connection screen, with MainActivity started as the README's start starts it. */
@RunWith(RobolectricTestRunner::class)
class PreConnectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GShockApplication>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var system: CompanionSystem

    private val addWatch = hasClickAction() and hasAnySibling(hasText(app.getString(R.string.add_watch)))
    private val tabs = hasText(Utils.shortenString(app.getString(R.string.settings), 7)) and hasClickAction()
    private fun listed(watch: StandInWatch) = hasText(watch.name) and hasClickAction()

    /** Waits for [matcher] to show (or, with [present] false, to go); generously, for a loaded machine. */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true, ms: Long = 30_000) =
        compose.waitUntil(ms) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    /** The app started, and the user adds [watch]: the system's chooser offers it, the user picks it, and it is listed. */
    private fun startAndPair(watch: StandInWatch): BluetoothDevice {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).grantPermissions(*requested)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device = watch.install(adapter)
        system = CompanionSystem(app).inRange(device)
        // The store outlives an app of an earlier test in this JVM.
        runBlocking { DeviceAddressStore.removeDeviceAddress(app, watch.address) }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNode(addWatch).performClick()
        compose.waitForIdle()
        scenario.onActivity { system.pick(it, device) }
        waitFor(listed(watch))
        return device
    }

    @After
    fun stop() {
        scenario.close()
        org.galvotec.gshockapi.disconnectAndWait { app.repository.disconnect() }
    }

    @Test
    fun aPairedWatchConnectsWhenChosenOrWhenNearAndItsLinkLossReturnsToPreConnection() {
        val watch = StandInWatch()
        val device = startAndPair(watch)
        assertEquals(listOf(watch.address), DeviceAddressStore.getDeviceAddresses(app))
        compose.onNode(listed(watch)).performClick()
        waitFor(tabs)

        watch.dropLink()
        waitFor(listed(watch))
        compose.onNode(addWatch).assertExists()

        // Out of range, then near again: the app connects by itself.
        system.disappear(device)
        system.appear(device)
        waitFor(tabs)
    }

    @Test
    fun removeDropsTheWatchFromTheListAndFromStorage() {
        val watch = StandInWatch()
        startAndPair(watch)
        compose.onNode(hasContentDescription("Remove paired watch")).performClick()
        waitFor(listed(watch), present = false)
        assertEquals(emptyList<String>(), DeviceAddressStore.getDeviceAddresses(app))
        assertEquals(emptyList<String>(), app.getSystemService(CompanionDeviceManager::class.java)!!.associations)
    }

    @Test
    fun aFailedConnectionReturnsToPreConnectionWithTheWatchListed() {
        // This watch never finishes the connection setup (it refuses the 0x39 value a self-connecting kind waits for).
        val watch = StandInWatch(kind = 13).apply { store.remove("39") }
        startAndPair(watch)
        compose.onNode(listed(watch)).performClick()
        val prompt = hasText(app.getString(R.string.connection_screen_info))
        waitFor(prompt)
        // The library gives up after its setup wait (20 s).
        waitFor(prompt, present = false, ms = 60_000)
        compose.onNode(addWatch).assertExists()
        compose.onNode(listed(watch)).assertExists()
        compose.onNode(tabs).assertDoesNotExist()
    }
}
