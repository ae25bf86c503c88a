/*
 * Holds app content back until the runtime permissions are granted. The permission list is built
 * once from the SDK level and checked on first composition, and a request is made only if some
 * permission is missing. Each launcher result sets one of three flags. granted shows the content.
 * rationale shows a dialog that asks again or closes the activity. denied shows a toast and opens
 * the app's settings page after a delay.
 */
package org.galvotec.gshockGoogleSync.ui.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.awaitCancellation
import org.galvotec.gshockGoogleSync.R

/**
 * Shows [content] once the app's permissions are granted. A refusal that Android lets the app
 * explain shows the rationale; a permanent one says so and opens the app's settings 6 s later.
 */
@Composable
fun RequestPermissionsGate(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // This cast throws ClassCastException unless LocalContext is the Activity itself.
    val activity = context as Activity
    // The list is remembered, so it and the launches that use it stay the same across
    // recompositions.
    val permissions = remember {
        buildList {
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            // Fine location is requested only up to API 30, while coarse location is requested on
            // every level.
            if (Build.VERSION.SDK_INT <= 30) add(Manifest.permission.ACCESS_FINE_LOCATION)
            // From API 31 the Bluetooth scan and connect permissions are requested together with
            // the companion watch profile.
            if (Build.VERSION.SDK_INT >= 31) {
                addAll(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
                add(Manifest.permission.REQUEST_COMPANION_PROFILE_WATCH)
            }
            if (Build.VERSION.SDK_INT >= 33) add(Manifest.permission.POST_NOTIFICATIONS)
            add(Manifest.permission.RECORD_AUDIO)
        }.toTypedArray()
    }
    var granted by remember { mutableStateOf(false) }
    var rationale by remember { mutableStateOf(false) }
    var denied by remember { mutableStateOf(false) }
    // The whole result map is judged at once, so a single refusal leaves granted false. If Android
    // allows a rationale for any permission in the list, the refusal is treated as one that can be
    // explained; otherwise it is treated as permanent.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        when {
            results.values.all { it } -> granted = true
            permissions.any { activity.shouldShowRequestPermissionRationale(it) } -> rationale = true
            else -> denied = true
        }
    }
    // Runs once, so when everything is already granted no system dialog appears.
    LaunchedEffect(Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            granted = true
        } else {
            launcher.launch(permissions)
        }
    }
    // Nothing under the gate composes while a request is pending or has been refused.
    if (granted) content()
    if (rationale) {
        // onDismissRequest does nothing, so the only ways out of the dialog are its two buttons.
        // OK clears the flag before it launches the request again, so a second refusal can set the
        // flag anew.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { rationale = false; launcher.launch(permissions) }) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { activity.finish() }) { Text("Exit") } },
            title = { Text("Permissions required") },
            text = { Text("The app needs these permissions to find and connect to your watch and to show its notifications.") },
        )
    }
    if (denied) {
        val message = stringResource(R.string.permissions_are_permanently_denied_please_enable_them_in_the_app_settings)
        // Keyed on Unit inside the branch, so the toast and the timer start once each time this
        // branch enters composition. The timer fires after 6000 ms on its own non-daemon thread.
        LaunchedEffect(Unit) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            val timer = Timer("SettingUp", false)
            timer.schedule(6000L) {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // awaitCancellation keeps the effect open. When the effect is cancelled, the finally
            // block cancels the timer, so settings do not open if the branch leaves composition
            // within those 6 s.
            try {
                awaitCancellation()
            } finally {
                timer.cancel()
            }
        }
    }
}
