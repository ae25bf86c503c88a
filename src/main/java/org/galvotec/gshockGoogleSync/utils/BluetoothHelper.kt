/*
 * turnOnBLE is the only entry point. Each call ends in exactly one of four outcomes: the activity
 * finishes, the enable request is launched, cancelHandle runs, or callback runs at once. When the
 * request is launched, its answer arrives later through the launcher's registered result handler,
 * not through this method.
 */
package org.galvotec.gshockGoogleSync.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.PermissionChecker
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.R

/**
 * Makes sure Bluetooth is on: no adapter ends the activity with a message; an adapter that is off
 * is asked to turn on through [launcher], whose result calls [callback] (on) or [cancelHandle] (off).
 */
class BluetoothHelper @Inject constructor(
    @JvmField val context: Context,
    @JvmField val activity: Activity,
    @JvmField val launcher: ActivityResultLauncher<Intent>,
    @JvmField var callback: () -> Unit,
    @JvmField val cancelHandle: () -> Unit,
) {
    fun turnOnBLE() {
        // A missing BluetoothManager and a missing adapter are both treated as a device without
        // Bluetooth.
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        if (adapter == null) {
            Toast.makeText(context, context.getString(R.string.sorry_your_device_does_not_support_bluetooth_exiting), Toast.LENGTH_LONG).show()
            activity.finish()
        } else if (!adapter.isEnabled) {
            // Below API 31 there is no BLUETOOTH_CONNECT runtime permission, so the request is
            // launched without a check.
            if (Build.VERSION.SDK_INT < 31 ||
                PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PermissionChecker.PERMISSION_GRANTED
            ) {
                try {
                    launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } catch (e: SecurityException) {
                    Toast.makeText(context, context.getString(R.string.you_have_no_permissions_to_turn_on_bluetooth_please_turn_it_on_manually), Toast.LENGTH_LONG).show()
                    cancelHandle()
                }
            } else {
                Toast.makeText(context, context.getString(R.string.permission_required_to_turn_on_bluetooth), Toast.LENGTH_LONG).show()
                cancelHandle()
            }
        } else {
            // Bluetooth is already on, so callback runs synchronously and no dialog is shown.
            callback()
        }
    }
}
