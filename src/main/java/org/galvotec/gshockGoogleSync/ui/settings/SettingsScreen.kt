/*
 * Builds the Settings tab from SettingsViewModel's state. SettingsTab asks the view model to read
 * the watch's settings, then shows a scrolling column of cards above a fixed row holding the help
 * text and the auto-configure and send chips. Each card appears only when its setting class is in
 * state.settingsMap, and some rows inside a card appear only when the connected watch reports the
 * matching feature. Every control reports a changed copy of its item to updateSetting, so edits
 * stay in the view model's state until a chip sends them to the watch.
 */
package org.galvotec.gshockGoogleSync.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.common.LocalWatchFeatureManager
import org.galvotec.gshockGoogleSync.utils.Utils
import org.galvotec.gshockapi.model.Settings

/** The Settings tab: the watch's settings are read each time it opens. */
@Composable
fun SettingsTab(viewModel: SettingsViewModel = viewModel()) {
    // Keyed on the view model, so the read runs when the tab enters composition and again each
    // time it returns, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.load() }
    Column(Modifier.fillMaxSize()) {
        // The weighted, scrolling column takes all the height the chip row leaves, so the chips
        // stay at the bottom however many cards there are.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) { SettingsCards(viewModel) }
        SettingsScreen(Modifier.padding(8.dp), viewModel)
    }
}

/** The help text and the two chips: auto-configure, then send to watch. */
@Composable
fun SettingsScreen(modifier: Modifier = Modifier, viewModel: SettingsViewModel = viewModel()) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                Text(stringResource(R.string.auto_fill_help), style = MaterialTheme.typography.bodySmall)
            }
            val autoConfigure = Utils.shortenStringNewLine(stringResource(R.string.auto_configure_settings), 15, "AUTO")
            // The row weights are 1, 2.5 and 0.5. Of the row's width, the help text gets a
            // quarter, the chips 62.5 % and the spacer 12.5 %. The order of the pairs is the order
            // of the chips, top to bottom.
            ChipGroup(
                listOf(autoConfigure to viewModel::setSmartDefaults, stringResource(R.string.send_to_watch) to viewModel::sendToWatch),
                Modifier.weight(2.5f),
            )
            Spacer(Modifier.weight(0.5f))
        }
    }
}

/**
 * One AssistChip per label and action, stacked and centred.
 */
@Composable
private fun ChipGroup(items: List<Pair<String, () -> Unit>>, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        items.forEach { (label, onClick) -> AssistChip(onClick = onClick, label = { Text(label) }) }
    }
}

/** The cards of the settings the watch has read, in the tab's order. */
@Composable
fun SettingsCards(viewModel: SettingsViewModel = viewModel()) {
    // Cards look up their item by class in settingsMap rather than walking items, so the card
    // order here is fixed. A class absent from the map skips its card, as happens for every card
    // before the first read succeeds.
    val state by viewModel.state.collectAsState()
    val map = state.settingsMap
    val onChange: (SettingItem) -> Unit = viewModel::updateSetting
    val features = LocalWatchFeatureManager.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        (map[LocaleSettings::class.java] as? LocaleSettings)?.let { locale ->
            SettingsCard("locale_card") {
                Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.dp)) {
                    SettingRow("locale.time_format") {
                        val formats = listOf("12h", "24h")
                        // indexOf gives -1 when the watch reports a format not in the list, so no
                        // radio is marked. A tap maps the index back to its string; for example,
                        // index 1 sends a copy with timeFormat "24h".
                        ChoiceRow("Time format", formats, formats.indexOf(locale.timeFormat)) { onChange(locale.copy(timeFormat = formats[it])) }
                    }
                    SettingRow("locale.date_format") {
                        val formats = listOf("MM:DD", "DD:MM")
                        ChoiceRow("Date format", formats, formats.indexOf(locale.dateFormat)) { onChange(locale.copy(dateFormat = formats[it])) }
                    }
                    // The chosen string replaces only the language; copy keeps both formats as
                    // they were.
                    SettingRow("locale.week_language") { LanguageRow(locale.language) { onChange(locale.copy(language = it)) } }
                }
            }
        }
        (map[ToneSettings::class.java] as? ToneSettings)?.let { tone ->
            SettingsCard("operation_tone_card") {
                Column(Modifier.padding(horizontal = 12.dp)) {
                    SettingRow("operation_tone.sound") { SwitchRow("Button tone", tone.sound) { onChange(tone.copy(sound = it)) } }
                    // Each tone row is gated on its own feature, so a watch can show the sound
                    // switch without the vibrate one.
                    SettingRow("operation_tone.vibrate") { SwitchRow("Vibrate", tone.vibrate) { onChange(tone.copy(vibrate = it)) } }
                }
            }
        }
        (map[IlluminationSettings::class.java] as? IlluminationSettings)?.let { light ->
            SettingsCard("light_card") {
                Column(Modifier.padding(horizontal = 12.dp)) {
                    // The labels follow LightDuration's order, so the ordinal picks the marked
                    // label: TWO_SECONDS is 0, the short one. A tap on index 1 maps back to
                    // FOUR_SECONDS. These rows are not wrapped in SettingRow, so both show
                    // whenever the item exists.
                    val durations = listOf(features.getString("light.short_duration"), features.getString("light.long_duration"))
                    ChoiceRow(Utils.shortenString(stringResource(R.string.illumination_period), 20), durations, light.duration.ordinal) {
                        onChange(light.copy(duration = LightDuration.entries[it]))
                    }
                    SwitchRow(stringResource(R.string.auto_light), light.autoLight) { onChange(light.copy(autoLight = it)) }
                }
            }
        }
        (map[PowerSavingMode::class.java] as? PowerSavingMode)?.let { powerSaving ->
            SettingsCard("power_saving_card") {
                Column(Modifier.padding(horizontal = 12.dp)) {
                    SettingRow("settings.power_saving") {
                        // A new item replaces the old one; with a single field there is nothing to
                        // copy.
                        SwitchRow(stringResource(R.string.power_saving_mode), powerSaving.on) { onChange(PowerSavingMode(it)) }
                    }
                }
            }
        }
        (map[FontSettings::class.java] as? FontSettings)?.let { font ->
            SettingsCard("font_card") {
                Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                    // The labels must follow FontChoice's order, Standard as 0 for STANDARD and
                    // Classic as 1 for CLASSIC. The same index marks the radio and picks the
                    // choice sent back.
                    ChoiceRow(stringResource(R.string.font), listOf("Standard", "Classic"), font.font.ordinal) {
                        onChange(FontSettings(FontChoice.entries[it]))
                    }
                }
            }
        }
    }
}

@Composable
private fun SettingsCard(key: String, content: @Composable () -> Unit) {
    // The key becomes the card's test tag.
    Card(Modifier.fillMaxWidth().padding(8.dp).testTag(key)) { content() }
}

/** [content] only where the connected watch has [feature]. */
@Composable
private fun SettingRow(feature: String, content: @Composable () -> Unit) {
    // The feature is checked on every composition, so the row follows whatever feature manager the
    // composition local provides at that moment.
    if (LocalWatchFeatureManager.current.isFeatureSupported(feature)) content()
}

/**
 * A title and one radio per label. selected is an index into labels, and any value outside it,
 * such as -1, marks none.
 */
@Composable
private fun ChoiceRow(title: String, labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(title)
        Row(verticalAlignment = Alignment.CenterVertically) {
            labels.forEachIndexed { i, label ->
                Row(
                    Modifier.selectable(selected == i, role = Role.RadioButton) { onSelect(i) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The radio has no click handler of its own; the selectable row takes the tap,
                    // so the radio and its label form one target.
                    RadioButton(selected = selected == i, onClick = null, modifier = Modifier.padding(end = 4.dp))
                    Text(label, Modifier.padding(end = 8.dp))
                }
            }
        }
    }
}

@Composable
private fun SwitchRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The whole row toggles, and the Switch, with a null handler, only shows the state, so a tap
    // yields one change, not two.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, Modifier.weight(1f).padding(end = 6.dp))
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun LanguageRow(language: String, onSelect: (String) -> Unit) {
    // Whether the menu is open is local to this row and resets when the row leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("Language")
        Box {
            // The button shows the language held by the item, so its text changes only after the
            // update comes back through the state.
            TextButton(onClick = { expanded = true }) { Text(language) }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                Settings.LANGUAGES.forEach {
                    // Picking an entry closes the menu before reporting the choice. Every entry of
                    // Settings.LANGUAGES is offered.
                    DropdownMenuItem(text = { Text(it) }, onClick = { expanded = false; onSelect(it) })
                }
            }
        }
    }
}
