/*
 * Holds two full-screen composables for the actions flow. RunningActionsScreen collects the action
 * container's log and shows it as text in a fixed-height box that scrolls, moving to the end each
 * time the log changes. FindPhoneScreen shows a centred title with a hint below it.
 */
package org.galvotec.gshockGoogleSync.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.R

/** The actions the watch's button runs, in a bordered box that scrolls to the newest. */
@Composable
fun RunningActionsScreen() {
    val scrollState = rememberScrollState()
    // The container comes from the app's graph, looked up on each composition of this function.
    val container = ActionContainer.graph(LocalContext.current).actionContainer()
    // On the main thread: the actions write it from a background one.
    val actions by container.log.collectAsState(Dispatchers.Main)
    // The effect is keyed on the log text, so each new value restarts it, cancels any scroll still
    // animating and scrolls to the state's current maxValue, which is the end of the content.
    LaunchedEffect(actions) { scrollState.animateScrollTo(scrollState.maxValue) }
    // Centres the column on the screen, and the 16 dp padding keeps the bordered box away from the
    // edges.
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.running_actions), style = MaterialTheme.typography.headlineMedium)
            Box(
                Modifier.fillMaxWidth().height(200.dp)
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp)).padding(8.dp),
            ) {
                // The text fills the fixed 200 dp box and scrolls inside it, moved by the same
                // scrollState that the effect above drives.
                Text(actions, Modifier.fillMaxSize().verticalScroll(scrollState), color = MaterialTheme.colorScheme.onBackground)
            }
        }
    }
}

/** What the phone shows while it rings for the watch. */
@Composable
fun FindPhoneScreen() {
    val title = stringResource(R.string.find_phone)
    val hint = stringResource(R.string.when_found_lift_phone_to_stop_ringing)
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        // The three newlines leave a wide gap between the title and the hint. The join is
        // remembered per pair of strings, so it is rebuilt only when one of the string resources
        // changes.
        val message = remember(title, hint) { title + "\n\n\n" + hint }
        Text(
            message, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium,
        )
    }
}
