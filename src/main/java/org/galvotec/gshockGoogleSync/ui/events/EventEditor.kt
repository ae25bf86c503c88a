/*
 * Edits one calendar event in an alert dialog and hands the edited copy back through onConfirm.
 * The dialog's fields hold local state keyed on the event. A launched effect keeps the repeat's
 * days and last day consistent with the start, and the OK button folds that state into a copy of
 * the event. DateLabel shows a date as read-only text and opens the platform date picker through
 * pickDate, which converts between the picker's zero-based months and LocalDate.
 */
package org.galvotec.gshockGoogleSync.ui.events

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockapi.model.Event
import org.galvotec.gshockapi.model.EventDate
import org.galvotec.gshockapi.model.RepeatPeriod

/**
 * The dialog that edits [event] (manual mode): title, start date, repeat (with the days of a
 * weekly one) and a last day, which shows only when the event has one that differs from its start.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EventEditorContent(event: Event, onDismiss: () -> Unit, onConfirm: (Event) -> Unit) {
    val startDate = event.startDate
    val endDate = event.endDate
    // Keyed on event, so opening the dialog for a different event discards the previous edits.
    var title by remember(event) { mutableStateOf(event.title) }
    // An event with no start date is edited from today.
    var start by remember(event) { mutableStateOf(startDate?.toLocalDate() ?: LocalDate.now()) }
    var period by remember(event) { mutableStateOf(event.repeatPeriod) }
    var days by remember(event) { mutableStateOf(event.daysOfWeek ?: emptyList()) }
    var showEndDate by remember(event) { mutableStateOf(endDate != null && endDate != (startDate ?: EventDate(0, Month.JANUARY, 1))) }
    // One month after the start by default, following the start as it changes.
    var end by remember(event, start) {
        // Keyed on start too, so each change of start recomputes this value. A distinct stored
        // last day comes back; otherwise it is start plus one month, which java.time clamps, so
        // the 31st of January gives the last day of February.
        mutableStateOf(if (endDate != null && endDate != startDate) endDate.toLocalDate() else start.plusMonths(1))
    }
    // Runs on first show and whenever period or start changes. Days is not a key, so clearing
    // every weekday chip afterwards leaves it empty until one of those keys changes.
    LaunchedEffect(period, start) {
        // A weekly repeat with no days takes the start's weekday; a repeat's last day is not before its start.
        if (period == RepeatPeriod.WEEKLY && days.isEmpty()) days = listOf(start.dayOfWeek)
        if (period != RepeatPeriod.NEVER && end.isBefore(start)) end = start
    }
    // OK builds the result with copy, so fields the dialog does not edit are carried over. The
    // last day is kept only when ticked and repeating, and the weekdays only for a weekly repeat.
    // Cancel and dismissal return nothing.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onConfirm(
                    event.copy(
                        title = title,
                        startDate = EventDate.of(start),
                        endDate = if (showEndDate && period != RepeatPeriod.NEVER) EventDate.of(end) else null,
                        repeatPeriod = period,
                        daysOfWeek = if (period == RepeatPeriod.WEEKLY) days else emptyList(),
                    ),
                )
            }) { Text(stringResource(R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        text = {
            Column {
                TextField(title, { title = it }, Modifier.fillMaxWidth(), singleLine = true)
                DateLabel(start, null) { start = it }
                // One radio row per RepeatPeriod entry, in the enum's order; the whole row is
                // clickable, not just the button.
                RepeatPeriod.entries.forEach { option ->
                    Row(Modifier.fillMaxWidth().clickable { period = option }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(period == option, { period = option })
                        Text(periodName(option))
                    }
                }
                if (period == RepeatPeriod.WEEKLY) {
                    FlowRow {
                        // Chips run Monday to Sunday. A click adds or removes that day, so the
                        // list keeps click order rather than week order.
                        DayOfWeek.entries.forEach { day ->
                            FilterChip(
                                selected = day in days,
                                onClick = { days = if (day in days) days - day else days + day },
                                label = { Text(day.getDisplayName(TextStyle.SHORT, Locale.getDefault())) },
                            )
                        }
                    }
                }
                if (period != RepeatPeriod.NEVER) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(showEndDate, { showEndDate = it })
                        // The last-day picker opens with start as its minimum, so the picker
                        // cannot end a repeat before it begins.
                        if (showEndDate) DateLabel(end, start) { end = it }
                    }
                }
            }
        },
    )
}

/** A read-only field with [date] ("y-M-d"); a click opens the date picker (from [minDate] on, if given). */
@Composable
fun DateLabel(date: LocalDate, minDate: LocalDate?, onDateChanged: (LocalDate) -> Unit) {
    val context = LocalContext.current
    // The text field is disabled so it takes no focus or keyboard and the click reaches the Box;
    // the colors below keep it from looking disabled.
    Box(Modifier.fillMaxWidth().clickable { pickDate(context, date, minDate, onDateChanged) }) {
        val colors = MaterialTheme.colorScheme
        TextField(
            dateText(EventDate.of(date)), {}, Modifier.fillMaxWidth(), enabled = false, readOnly = true,
            colors = TextFieldDefaults.colors(
                disabledTextColor = colors.onSurface,
                disabledIndicatorColor = colors.outline,
                disabledLabelColor = colors.onSurfaceVariant,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
            ),
        )
    }
}

private fun pickDate(context: Context, date: LocalDate, minDate: LocalDate?, onDateChanged: (LocalDate) -> Unit) {
    // DatePickerDialog counts months from 0, hence month + 1 here and monthValue - 1 below.
    val dialog = DatePickerDialog(context, { _, year, month, day -> onDateChanged(LocalDate.of(year, month + 1, day)) },
        date.year, date.monthValue - 1, date.dayOfMonth)
    // The minimum is midnight of minDate in the phone's zone, in epoch milliseconds, as
    // DatePicker.minDate expects.
    if (minDate != null) dialog.datePicker.minDate = minDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    dialog.show()
}
