/*
 * Robolectric tests of how MainActivity starts under three conditions: with every requested
 * permission granted and Bluetooth on, the pre-connection screen offers to add a watch. With no
 * Bluetooth adapter, the activity shows a toast and finishes. With permissions refused, the
 * rationale screen shows in place of the add-watch screen. Each test sets up the shadows first and
 * only then launches the activity, so the activity sees those conditions from its first check.
 */
package org.galvotec.gshockGoogleSync

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every permission the app's manifest requests. The !! relies on the manifest requesting at
     * least one, since Android gives null when none is requested.
     */
    private val permissions = app.packageManager
        .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!

    private fun bluetoothOn() = shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)

    @Test
    fun startsToThePreConnectionScreenWithPermissionsGranted() {
        shadowOf(app).grantPermissions(*permissions)
        bluetoothOn()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.add_watch)).assertExists()
        }
    }

    @Test
    fun withoutABluetoothAdapterItSaysSoAndFinishes() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        shadowOf(app).grantPermissions(*permissions)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            assertEquals(app.getString(R.string.sorry_your_device_does_not_support_bluetooth_exiting), ShadowToast.getTextOfLatestToast())
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun withPermissionsDeniedItShowsTheRationale() {
        bluetoothOn()
        // Flags each permission as one whose rationale should show, as Android does after a first
        // refusal.
        permissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                // Robolectric shows no system dialog, so the test answers the activity's last
                // request itself, with every permission denied.
                activity.onRequestPermissionsResult(
                    request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
                )
            }
            compose.onNodeWithText("Permissions required").assertExists()
            compose.onNodeWithText(app.getString(R.string.add_watch)).assertDoesNotExist()
        }
    }
}
