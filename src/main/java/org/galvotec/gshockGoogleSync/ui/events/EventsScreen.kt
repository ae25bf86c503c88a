/*
 * Shows the Events tab from the view model's two state flows and routes the user's actions back to
 * it. The calendar permission is requested once on entry, and a grant triggers loadEvents. In
 * manual mode a card click stores its index in selected, which opens EventEditorContent until OK
 * or dismissal resets it. The helpers below turn an event into the card's two strings: its date
 * range and its repeat.
 */
package org.galvotec.gshockGoogleSync.ui.events

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import java.time.format.TextStyle
import java.util.Locale
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.common.AppText
import org.galvotec.gshockGoogleSync.ui.common.ScreenTitle
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.EventDate
import org.galvotec.gshockapi.model.RepeatPeriod

/**
 * The Events tab: the title, the calendar's events (in manual mode a click edits one), the manual
 * switch and the send button. The calendar is read once the user allows it.
 */
@Composable
fun EventsScreen(viewModel: EventViewModel = viewModel()) {
    val context = LocalContext.current
    // A refusal leaves the list as it is; only a grant reloads.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.loadEvents()
    }
    // Keyed on Unit, so it runs once when the screen enters composition; with the permission
    // already granted nothing is launched here.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            launcher.launch(Manifest.permission.READ_CALENDAR)
        }
    }
    val events by viewModel.events.collectAsState()
    val manualMode by viewModel.manualMode.collectAsState()
    // -1 means no event is being edited.
    var selected by remember { mutableIntStateOf(-1) }
    Column(Modifier.fillMaxSize()) {
        ScreenTitle(stringResource(R.string.events))
        Spacer(Modifier.height(16.dp))
        // weight(1f) gives the scrolling list the height left over, so the switch and the send
        // button stay at the bottom.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).fillMaxWidth()) {
            // Out of manual mode the callback is null and the cards take no clicks.
            EventList(events, if (manualMode) { index -> selected = index } else null)
        }
        Box(Modifier.fillMaxWidth().padding(end = 8.dp), contentAlignment = Alignment.TopCenter) {
            LabeledSwitch(manualMode, viewModel::toggleManualMode, stringResource(R.string.manual))
        }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            // Sends the list as it stands, edits included.
            Button(onClick = viewModel::sendEventsToWatch, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.send_events_to_watch))
            }
        }
    }
    // getOrNull shows no dialog for -1, or for an index the list no longer has after a reload.
    events.getOrNull(selected)?.let { event ->
        EventEditorContent(event, onDismiss = { selected = -1 }) { edited ->
            viewModel.updateEvent(selected, edited)
            // Reset after the update, so the dialog closes.
            selected = -1
        }
    }
}

/** The events, each with its title and its dates and repeat; [onClick] (manual mode) gets the clicked one's index. */
@Composable
fun EventList(events: List<Event>, onClick: ((Int) -> Unit)?) {
    events.forEachIndexed { index, event ->
        val click = if (onClick != null) Modifier.clickable { onClick(index) } else Modifier
        // The click modifier follows the padding, so only the card itself, not its margin, is
        // clickable.
        Card(Modifier.fillMaxWidth().padding(8.dp, 4.dp).then(click)) {
            Column(Modifier.padding(12.dp)) {
                AppText(event.title)
                EventRow(period(event), frequency(event), Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
private fun LabeledSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppText(label, Modifier.padding(end = 8.dp))
        Switch(checked, onCheckedChange)
    }
}

/** "y-M-d" of a date, as the date field shows it. */
internal fun dateText(date: EventDate) = "${date.year}-${date.month.value}-${date.day}"

/** The start date, and the last day when it differs. */
private fun period(event: Event): String {
    val start = event.startDate?.let(::dateText) ?: ""
    // Without an end, or with an end equal to the start, only the start shows. Otherwise both
    // show, joined by " - ". With no start the start part is an empty string.
    return if (event.endDate == null || event.endDate == event.startDate) start else "$start - ${dateText(event.endDate!!)}"
}

/** The repeat: "Weekly Mon Wed", "Yearly", "Never"; an event whose repeat the watch cannot show: "Incompatible". */
@Composable
private fun frequency(event: Event): String {
    // An incompatible event shows only that word, whatever its repeat.
    if (event.incompatible) return stringResource(R.string.incompatible)
    // Each day adds a space and its short local name, so Monday and Wednesday give " Mon Wed" in
    // English. This is appended to the name only for a weekly repeat.
    val days = event.daysOfWeek.orEmpty().joinToString("") { " " + it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
    return periodName(event.repeatPeriod) + if (event.repeatPeriod == RepeatPeriod.WEEKLY) days else ""
}

/** The period's name in title case ("WEEKLY" to "Weekly"). */
internal fun periodName(period: RepeatPeriod) = period.name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
