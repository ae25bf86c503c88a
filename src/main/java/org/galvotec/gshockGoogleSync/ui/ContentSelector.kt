/*
 * Maps the state holder's current stage to a screen and recomposes whenever its state store emits.
 * INITIAL triggers a move to the pre-connection stage. RUN_ACTIONS shows the find-phone screen
 * while that action is ringing and the running-actions screen otherwise. Stages with no branch
 * draw nothing.
 */
package org.galvotec.gshockGoogleSync.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.ui.actions.FindPhoneScreen
import org.galvotec.gshockGoogleSync.ui.actions.RunningActionsScreen
import org.galvotec.gshockGoogleSync.ui.common.AppText
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionContent
import unnamed.ErrorAwareStateHolder

/** The screen of the current stage; the first stage is the pre-connection screen. */
@Composable
fun ContentSelector(stateHolder: ErrorAwareStateHolder) {
    val state by stateHolder.stateStore.collectAsState()
    // Keyed on the stage, so the effect reruns only when the stage changes, and onPreConnection is
    // called once per entry into INITIAL rather than on every recomposition.
    LaunchedEffect(state.stage) {
        if (state.stage == ScreenStage.INITIAL) stateHolder.onPreConnection()
    }
    when (state.stage) {
        ScreenStage.PRE_CONNECTION -> PreConnectionContent()
        ScreenStage.MAIN_NAVIGATION -> MainTabs()
        ScreenStage.RUN_ACTIONS -> {
            val container = ActionContainer.graph(LocalContext.current).actionContainer()
            // On the main thread: the actions change it from a background one.
            val ringing by container.getAction(ActionContainer.FindPhoneAction::class.java).ringing.collectAsState(Dispatchers.Main)
            if (ringing) FindPhoneScreen() else RunningActionsScreen()
        }
        // An ERROR state with a null message shows empty centred text.
        ScreenStage.ERROR -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { AppText(state.message ?: "") }
        else -> {}
    }
}
