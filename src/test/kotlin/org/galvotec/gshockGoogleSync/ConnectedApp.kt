package org.galvotec.gshockGoogleSync

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.galvotec.gshockGoogleSync.utils.Utils
import org.robolectric.Shadows.shadowOf
import stubs.StandInWatch

/**
 * Tests of the app with MainActivity started as the README's start starts it (permissions granted,
 * Bluetooth on, the stand-in [watch] in range) and the watch connected: the main tabs show.
 */
abstract class ConnectedApp(protected val watch: StandInWatch = StandInWatch()) {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app = ApplicationProvider.getApplicationContext<GShockApplication>()
    protected lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun startConnected() {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).grantPermissions(*requested)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device = watch.install(adapter)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        connect(device)
        compose.waitUntil(30_000) { compose.onAllNodes(tab(app.getString(R.string.settings))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Connects the watch the way the app does (its device manager, as when the watch is chosen or comes near). */
    protected open fun connect(device: android.bluetooth.BluetoothDevice) = app.deviceManager.connect(device)

    @After
    fun stop() {
        scenario.close()
        org.galvotec.gshockapi.disconnectAndWait { app.repository.disconnect() }
    }

    /** The bottom bar's tab labelled [label] (cut to 7 characters, as the bar shows it). */
    protected fun tab(label: String) =
        hasText(Utils.shortenString(label, 7)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /** Waits until [text] shows. */
    protected open fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the tab whose bottom-bar icon is labelled [label]. */
    protected fun openTab(label: String) {
        compose.onNode(tab(label)).performClick()
        compose.waitForIdle()
    }
}
