/*
 * Draws the Time tab from TimeViewModel's state. Every composable here collects the same
 * StateFlow, so a state change redraws each part that reads it, and user input goes back only
 * through the view model's onAction and sendTimeToWatch. TimeDisplay runs its own once-a-second
 * loop that adds the state's time offset to the phone's clock. The timer is held in seconds.
 * TimerRow splits it into hours, minutes and seconds for display and for TimerPicker, whose OK
 * sends a SetTimeAction that changes only the view model's timer. The row's Send to watch button
 * then sends the state's timer in a TimerDataHolder.
 */
package org.galvotec.gshockGoogleSync.ui.time

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.telephony.TelephonyManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.delay
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.common.LocalWatchFeatureManager
import unnamed.SetTimeAction
import unnamed.TimerDataHolder

/** The Time tab: the watch's name, battery and temperature, the time to send, the timer. */
@Composable
fun TimeScaffold(viewModel: TimeViewModel = viewModel()) {
    // Collected once here for the title and temperature; the children collect the same flow
    // themselves, so each one recomposes on its own.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Until the view model loads the watch, the name is empty and the title is blank.
        CasioTitle(Modifier, state.watchName)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            BatteryLevelIndicator(viewModel)
            // Keyed on the temperature, so the telephony lookup and the formatting run again only
            // when the watch reports a different value.
            Text(remember(state.temperature) { localizedTemperature(context, state.temperature) })
        }
        TimeCard(Modifier.fillMaxWidth(), viewModel)
        Card(Modifier.fillMaxWidth()) { TimerRow(viewModel) }
    }
}

/** The watch's name, with a line break after the brand. */
@Composable
fun CasioTitle(modifier: Modifier, text: String) {
    // Every exact, case-sensitive "CASIO" gets a line break after it, so "CASIO X" becomes "CASIO"
    // over " X"; "Casio" is left as it is.
    Text(
        text.replace(Regex("(CASIO)"), "$1\n"), modifier.fillMaxWidth().wrapContentHeight(),
        fontSize = 48.sp, textAlign = TextAlign.Center,
    )
}

/** The time that Send time gives the watch, the watch's home time, and Send to watch. */
@Composable
fun TimeCard(modifier: Modifier = Modifier, viewModel: TimeViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    Card(modifier) {
        Row(Modifier.fillMaxWidth().padding(vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(2f).padding(horizontal = 12.dp)) {
                // An empty starting text leaves the line blank until the first tick of
                // TimeDisplay's loop.
                TimeDisplay(Modifier, "", viewModel)
                // The home time is empty until the state is loaded, and the line is hidden while
                // it is.
                if (state.homeTime.isNotEmpty()) Text(state.homeTime)
            }
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                SendToWatchButton(onClick = viewModel::sendTimeToWatch)
            }
        }
    }
}

/** The phone's time shifted by the time-zone option's offset, each second; [text] until the first. */
@Composable
fun TimeDisplay(modifier: Modifier, text: String, viewModel: TimeViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    var time by remember { mutableStateOf(text) }
    val format = remember { DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM) }
    // Keyed on the home time and the offset, so changing the time-zone option cancels this loop
    // and starts it again with the new offset.
    LaunchedEffect(state.homeTime, state.timeOffset) {
        while (true) {
            // Epoch milliseconds of the phone's clock moved by the offset, which can be negative.
            val now = System.currentTimeMillis() + state.timeOffset
            time = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault()).format(format)
            // Sleeps until the next whole second of the shifted time, so the text turns over on
            // the second. For example, if now ends in 250 ms, the delay is 750 ms.
            delay(1000 - now % 1000)
        }
    }
    Text(time, modifier, style = MaterialTheme.typography.headlineMedium)
}

/** The watch's battery level as a 60 x 20 gauge, on watches that report it. */
@Composable
fun BatteryLevelIndicator(viewModel: TimeViewModel = viewModel()) {
    // Out-of-range readings are clamped, so 130 draws as 100 and -5 as 0.
    val level = viewModel.state.collectAsState().value.batteryLevel.coerceIn(0, 100)
    // On a watch without the "time.battery" feature, nothing is drawn and no space is taken.
    if (!LocalWatchFeatureManager.current.isFeatureSupported("time.battery")) return
    val label = stringResource(R.string.battery_level)
    val stripes = ImageBitmap.imageResource(R.drawable.stripes)
    val outline = MaterialTheme.colorScheme.outline
    // The canvas has no text, so the label and the percentage are given to screen readers through
    // semantics.
    Canvas(Modifier.width(60.dp).height(20.dp).semantics { contentDescription = label; stateDescription = "$level%" }) {
        // The stripes are scaled to the filled share of the width. On a 150 px wide canvas at
        // level 40, that is 150 * 40 / 100 = 60 px.
        drawImage(stripes, dstSize = IntSize((size.width * level / 100).toInt(), size.height.toInt()))
        // Drawn after the stripes, so the full-size outline stays on top of them.
        drawRect(outline, style = Stroke(2.dp.toPx()))
    }
}

/** The watch's timer as HH:MM:SS (a click edits it) and Send to watch. */
@Composable
fun TimerRow(viewModel: TimeViewModel) {
    val state by viewModel.state.collectAsState()
    var editing by remember { mutableStateOf(false) }
    // The timer is in seconds. For example, 3725 shows as 01:02:05.
    val timer = state.timer
    Row(Modifier.fillMaxWidth().padding(vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(2f).padding(horizontal = 12.dp), verticalArrangement = Arrangement.Center) {
            Text(stringResource(R.string.timer), Modifier.padding(start = 6.dp))
            Text(
                String.format("%02d:%02d:%02d", timer / 3600, timer % 3600 / 60, timer % 60),
                Modifier.fillMaxWidth().padding(top = 8.dp).clickable { editing = true },
                style = MaterialTheme.typography.headlineMedium,
            )
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // The state is read when the click happens, so this sends the timer as last set by the
            // picker or loaded from the watch.
            SendToWatchButton(onClick = { viewModel.onAction(TimerDataHolder(state.timer)) })
        }
    }
    if (editing) {
        // Dismissing only closes the dialog. OK stores the new value in the view model, and the
        // watch gets it only after Send to watch.
        TimerPicker(timer / 3600, timer % 3600 / 60, timer % 60, onDismiss = { editing = false }) { h, m, s ->
            viewModel.onAction(SetTimeAction(h, m, s))
            editing = false
        }
    }
}

/** Hours, minutes and seconds to edit; OK only while each is in its range. */
@Composable
fun TimerPicker(hours: Int, minutes: Int, seconds: Int, onDismiss: () -> Unit, onTimeChange: (Int, Int, Int) -> Unit) {
    // The state is remembered without keys, so edits survive recomposition. The dialog leaves
    // composition when editing ends, so each opening starts again from the current timer.
    val h = remember { mutableStateOf(TextFieldValue("%02d".format(hours))) }
    val m = remember { mutableStateOf(TextFieldValue("%02d".format(minutes))) }
    val s = remember { mutableStateOf(TextFieldValue("%02d".format(seconds))) }
    // Worked out again on every recomposition. Hours allow 0 to 23, so a timer of 24 hours or more
    // opens with OK disabled.
    val valid = inRange(s, 59) && inRange(m, 59) && inRange(h, 23)
    // OK is enabled only when all three texts pass inRange, so the toInt calls in its handler get
    // text that parses.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onTimeChange(h.value.text.toInt(), m.value.text.toInt(), s.value.text.toInt()) }, enabled = valid) {
                Text(stringResource(R.string.ok))
            }
        },
        text = {
            Row(Modifier.fillMaxWidth()) {
                // The same maxima as in the validity check, so a field is marked in error exactly
                // when it keeps OK disabled.
                TimeField(h, "HH", Modifier.weight(1f), 23)
                Separator(Modifier.align(Alignment.CenterVertically))
                TimeField(m, "MM", Modifier.weight(1f), 59)
                Separator(Modifier.align(Alignment.CenterVertically))
                TimeField(s, "SS", Modifier.weight(1f), 59)
            }
        },
    )
}

/**
 * toIntOrNull gives null for empty text, letters or surrounding spaces, and null is never in the
 * range. "007" parses to 7 and passes.
 */
private fun inRange(field: MutableState<TextFieldValue>, max: Int) = field.value.text.toIntOrNull() in 0..max

@Composable
private fun TimeField(field: MutableState<TextFieldValue>, label: String, modifier: Modifier, max: Int) {
    // KeyboardType.Number only picks the keyboard and does not filter what is typed; inRange is
    // what rejects bad text.
    TextField(
        field.value, { field.value = it }, modifier,
        textStyle = MaterialTheme.typography.displaySmall.copy(fontSize = 40.sp),
        label = { Text(label) }, placeholder = { Text("00") }, isError = !inRange(field, max),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true,
    )
}

@Composable
private fun Separator(modifier: Modifier) {
    // Uses the same style and size as the fields, so the colons line up with the digits.
    Text(":", modifier.padding(horizontal = 2.dp), style = MaterialTheme.typography.displaySmall.copy(fontSize = 40.sp))
}

@Composable
private fun SendToWatchButton(onClick: () -> Unit) {
    // Shared by TimeCard and TimerRow, so both buttons carry the same label.
    Button(onClick = onClick) { Text(stringResource(R.string.send_to_watch)) }
}

/** [celsius] in the phone's locale: in Fahrenheit where the network's country is the US, else in Celsius. */
fun localizedTemperature(context: Context, celsius: Int): String {
    // This is the country of the network the phone is registered on, not the locale. With no
    // telephony service, the comparison below fails and Celsius is used.
    val country = context.getSystemService(TelephonyManager::class.java)?.networkCountryIso ?: ""
    // Uppercasing with Locale.ROOT keeps the comparison independent of the phone's language.
    // Integer division truncates toward zero, so -7 gives 32 + (-63 / 5) = 32 - 12 = 20.
    val measure = if (country.uppercase(Locale.ROOT) == "US") {
        // Whole degrees, as the watch gives them: 21 gives 32 + 189 / 5 = 69.
        Measure(32 + celsius * 9 / 5, MeasureUnit.FAHRENHEIT)
    } else {
        Measure(celsius, MeasureUnit.CELSIUS)
    }
    // The short unit symbol and the number format follow the phone's default locale, whichever
    // unit was chosen.
    return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(measure)
}
