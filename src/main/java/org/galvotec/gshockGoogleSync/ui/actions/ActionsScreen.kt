/*
 * Shows the view model's actions as a scrolling column of cards, each with a switch that sends the
 * new on/off state to the view model. The phone-dial action gets a card that also shows its number
 * and swaps it for a text field on tap. The number is saved through the view model when the
 * keyboard's Done is pressed. Switch and number state are held locally and reset whenever the view
 * model emits a new list.
 */
package org.galvotec.gshockGoogleSync.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.galvotec.gshockGoogleSync.ActionContainer
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.common.AppText
import org.galvotec.gshockGoogleSync.ui.common.ScreenTitle

/** The Actions tab: one card per action with its switch; the phone call's card also holds its number. */
@Composable
fun actionsContent(actionsViewModel: ActionsViewModel = viewModel()) {
    val actions by actionsViewModel.getActions().collectAsState()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenTitle(stringResource(R.string.actions))
        actions.forEach { action ->
            if (action is ActionContainer.PhoneDialAction) {
                // The title row is passed in as a lambda, so PhoneDialButton draws it for
                // whichever dial action it resolves, not necessarily this loop's element.
                PhoneDialButton({ ActionSwitchRow(it, actionsViewModel) }, actionsViewModel)
            } else {
                Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) { ActionSwitchRow(action, actionsViewModel) }
            }
        }
    }
}

/** An action's title and the switch that turns it on for the watch. */
@Composable
fun ActionSwitchRow(action: ActionContainer.Action, actionsViewModel: ActionsViewModel) {
    val actions by actionsViewModel.getActions().collectAsState()
    // A local copy lets the switch move at once on tap; keyed on the list and the action, it
    // resets to action.enabled whenever the view model emits a new list.
    var enabled by remember(actions, action) { mutableStateOf(action.enabled) }
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        AppText(action.title, Modifier.weight(1f))
        Switch(checked = enabled, onCheckedChange = { enabled = it; actionsViewModel.setEnabled(action, it) })
    }
}

/** What the phone call's card shows while it has no number. */
private const val NO_NUMBER = "000-000-0000"

/**
 * The phone call's card: [content] (its title and switch), then the number it dials, "000-000-0000"
 * while none is set; a tap on the number edits it.
 */
@Composable
fun PhoneDialButton(content: @Composable (ActionContainer.PhoneDialAction) -> Unit, viewModel: ActionsViewModel) {
    val actions by viewModel.getActions().collectAsState()
    // Prefers the dial action in the current list; if the list holds none, asks the view model for
    // it directly.
    val action = actions.filterIsInstance<ActionContainer.PhoneDialAction>().firstOrNull()
        ?: viewModel.getAction(ActionContainer.PhoneDialAction::class.java)
    // Blank or missing numbers fall back to a placeholder.
    var shown by remember(actions, action) { mutableStateOf(action.phoneNumber.ifBlank { null }?.trim() ?: NO_NUMBER) }
    // Also resets to false whenever a new list arrives, which closes an open field.
    var editing by remember(actions, action) { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        content(action)
        if (editing) {
            // Seeded with the stored number, not the placeholder, and remembered only while the
            // field is shown, so leaving edit mode drops any unsaved typing.
            var number by remember { mutableStateOf(action.phoneNumber) }
            // On Done the number is saved as typed, while the shown text is trimmed: " 555-1234 "
            // displays as "555-1234", and an all-blank entry shows 000-000-0000.
            OutlinedTextField(
                value = number,
                onValueChange = { number = it },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    viewModel.setPhoneNumber(number)
                    shown = number.ifBlank { null }?.trim() ?: NO_NUMBER
                    editing = false
                }),
            )
        } else {
            // Tapping the shown text, the placeholder included, opens the editor.
            AppText(shown, Modifier.padding(16.dp).clickable { editing = true })
        }
    }
}
