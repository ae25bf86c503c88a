/*
 * Shows a progress indicator driven by connection progress events. When it enters composition it
 * registers handlers under its own key: "ConnectionStarted" makes it visible, and each of four
 * ending events hides it. When it leaves composition it stops those handlers.
 */
package org.galvotec.gshockGoogleSync.ui.common

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.util.UUID
import org.galvotec.gshockapi.EventAction
import org.galvotec.gshockapi.ProgressEvents

/** Turns while a connection is under way: from "ConnectionStarted" until it is set up, fails or ends. */
@Composable
fun AppConnectionSpinner(modifier: Modifier = Modifier) {
    var visible by remember { mutableStateOf(false) }
    DisposableEffect(Unit) {
        // The random suffix gives each spinner instance its own key to register and stop under.
        val key = "AppConnectionSpinner-" + UUID.randomUUID()
        val hide = listOf("WatchInitializationCompleted", "ConnectionFailed", "Disconnect", "ApiError")
        ProgressEvents.runEventActions(
            key,
            (listOf(EventAction("ConnectionStarted") { visible = true }) + hide.map { EventAction(it) { visible = false } }).toTypedArray(),
        )
        onDispose { ProgressEvents.stop(key) }
    }
    // Only the events change visible, so the spinner stays hidden until the first
    // "ConnectionStarted".
    if (visible) CircularProgressIndicator(modifier)
}
