/*
 * Builds the Alarms tab UI. AlarmEditor loads the alarms once per view model and then feeds the
 * view model's event messages into a snackbar. AlarmEditorContent and AlarmList render the view
 * model's alarm list. Each row sends its edits back through change or onTimeChanged, which replace
 * one alarm in the state flow and so recompose the list. The send button runs setAlarms on the
 * view model's scope, and showAlarmTimePicker keeps only its own dialog and menu visibility.
 */
package org.galvotec.gshockGoogleSync.ui.alarms

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage
import org.galvotec.gshockGoogleSync.ui.common.AppText
import org.galvotec.gshockGoogleSync.ui.common.ScreenTitle
import unnamed.setAlarms

/**
 * The Alarms tab: the watch's alarms (read again each time the tab shows), the hourly chime where
 * the watch has one, and the send button; what the send says shows in a snackbar.
 */
@Composable
fun AlarmEditor(alarmViewModel: AlarmViewModel = viewModel()) {
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on the view model, so it reruns only for a new instance. loadAlarms
    // finishes before collection starts, and collect never returns. Only messages emitted after
    // collection begins reach the snackbar, because the shared flow has no replay. Each
    // showSnackbar suspends until its message is dismissed, so messages show one after another.
    LaunchedEffect(alarmViewModel) {
        alarmViewModel.loadAlarms()
        alarmViewModel._events.collect { snackbarHostState.showSnackbar(it) }
    }
    Scaffold(
        Modifier.fillMaxSize(),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        AlarmEditorContent(alarmViewModel, Modifier.padding(padding))
    }
}

@Composable
private fun AlarmEditorContent(model: AlarmViewModel, modifier: Modifier) {
    // This screen collects the list only for the chime switch; AlarmList collects the same flow
    // itself.
    val alarms by model.getAlarms().collectAsState()
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenTitle(stringResource(R.string.alarms))
        AlarmList(model)
        // When the watch lacks this feature the row is absent, and the first alarm's
        // hasHourlyChime stays as loaded.
        if (model.watchFeatureManager.isFeatureSupported("alarms.chime")) {
            // The first alarm carries the watch's hourly chime.
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                AppText(stringResource(R.string.hourly_chime), Modifier.weight(1f))
                // With no alarms the switch shows off and is disabled, because change(0) on an
                // empty list maps nothing and the toggle would have no effect.
                Switch(
                    checked = alarms.firstOrNull()?.hasHourlyChime ?: false,
                    onCheckedChange = { on -> model.change(0) { it.copy(hasHourlyChime = on) } },
                    enabled = alarms.isNotEmpty(),
                )
            }
        }
        // The send runs on viewModelScope instead of a composition scope, so leaving the tab does
        // not cancel a send already under way. Each tap starts another send with the whole view
        // model.
        Button(onClick = { model.viewModelScope.launch { setAlarms(model) } }, Modifier.padding(16.dp)) {
            Text(stringResource(R.string.send_to_watch))
        }
    }
}

/** One card per alarm of the model, in the watch's order. */
@Composable
fun AlarmList(alarmViewModel: AlarmViewModel = viewModel()) {
    val alarms by alarmViewModel.getAlarms().collectAsState()
    Column(Modifier.fillMaxWidth()) {
        // key(index) ties each card's remembered dialog and menu flags to its position. The flags
        // survive because change builds a new list on every edit.
        alarms.forEachIndexed { index, alarm ->
            key(index) {
                Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                    // A null or empty name falls back to the numbered alarm string, which is
                    // 1-based: index 2 is shown with the number 3.
                    showAlarmTimePicker(
                        alarm.hour, alarm.minute,
                        alarm.name?.ifEmpty { null } ?: stringResource(R.string.alarm_number, index + 1),
                        alarm.enabled,
                        onTimeChanged = { hour, minute -> alarmViewModel.onTimeChanged(index, hour, minute) },
                        onEnabledChanged = { on -> alarmViewModel.change(index) { it.copy(enabled = on) } },
                        onNameChanged = { name -> alarmViewModel.change(index) { it.copy(name = name) } },
                    )
                }
            }
        }
    }
}

/**
 * An alarm's row: its time (a tap opens the time picker), its name (a tap offers the app's alarm
 * names) and its on/off switch.
 */
@Composable
fun showAlarmTimePicker(
    hour: Int,
    minute: Int,
    label: String,
    enabled: Boolean,
    onTimeChanged: (Int, Int) -> Unit,
    onEnabledChanged: (Boolean) -> Unit,
    onNameChanged: (String?) -> Unit,
) {
    // These flags are local UI state only. The alarm's own values come from the parameters, so the
    // row always shows the view model's current data.
    var showDialog by remember { mutableStateOf(false) }
    var showNames by remember { mutableStateOf(false) }
    Surface(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Zero-padded 24-hour text whatever the phone's setting: hour 7 and minute 5 show as
            // 07:05.
            Text(
                "%02d:%02d".format(hour, minute),
                Modifier.clickable { showDialog = true },
                style = MaterialTheme.typography.headlineMedium,
            )
            Box(Modifier.weight(1f).padding(horizontal = 16.dp)) {
                AppText(label, Modifier.clickable { showNames = true })
                // The first menu entry is null and shows the no-name string. Choosing it clears
                // the alarm's name, so the list falls back to the alarm's number.
                DropdownMenu(expanded = showNames, onDismissRequest = { showNames = false }) {
                    (listOf(null) + AlarmNameStorage.NAMES).forEach { name ->
                        DropdownMenuItem(
                            text = { Text(name ?: stringResource(R.string.no_name)) },
                            onClick = { showNames = false; onNameChanged(name) },
                        )
                    }
                }
            }
            // The toggle goes straight to the caller, which replaces the alarm in the view model.
            Switch(checked = enabled, onCheckedChange = onEnabledChanged)
        }
    }
    // The dialog is composed only while it is open, so its picker state starts again from the
    // current hour and minute each time it opens.
    if (showDialog) {
        Dialog(onDismissRequest = { showDialog = false }) {
            // Confirm closes the dialog before it reports the time. Cancel or a tap outside closes
            // it and leaves the alarm unchanged.
            TimePickerDialog(
                onConfirm = { h, m -> showDialog = false; onTimeChanged(h, m) },
                onDismiss = { showDialog = false },
                initialHour = hour,
                initialMinute = minute,
            )
        }
    }
}

/** Time entry (hours 0-23 and minutes 0-59, in the phone's 12/24-hour style) with Cancel and OK. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(onConfirm: (Int, Int) -> Unit, onDismiss: () -> Unit, initialHour: Int, initialMinute: Int) {
    // Values are coerced into range before they reach the picker: hour 25 opens as 23 and minute
    // -1 opens as 0. The 12/24-hour flag changes only how TimeInput displays the time, since
    // state.hour stays within 0-23.
    val state = rememberTimePickerState(
        initialHour.coerceIn(0, 23), initialMinute.coerceIn(0, 59), DateFormat.is24HourFormat(LocalContext.current),
    )
    Column(Modifier.background(MaterialTheme.colorScheme.background).padding(16.dp)) {
        TimeInput(state, Modifier.padding(vertical = 16.dp))
        Spacer(Modifier.height(8.dp))
        Row {
            Button(onClick = onDismiss, Modifier.weight(1f)) { Text(stringResource(R.string.cancel)) }
            Spacer(Modifier.width(8.dp))
            // Reports the picker's values as they are at the moment of the tap, with no further
            // checks here.
            Button(onClick = { onConfirm(state.hour, state.minute) }, Modifier.weight(1f)) { Text(stringResource(R.string.ok)) }
        }
    }
}
