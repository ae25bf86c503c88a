/*
 * Draws the Health tab's cards, each through HealthCard, which puts a titled column in a padded
 * full-width card. Every visible text is looked up through TranslateRepository.stringResource with
 * the current context, and the values are passed in ready to show. The permissions card only
 * forwards its two button clicks to the caller.
 */
package org.galvotec.gshockGoogleSync.ui.health

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository
import org.galvotec.gshockGoogleSync.ui.common.AppText

/** A card of the Health tab: its title, then its lines. */
@Composable
private fun HealthCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // 16 dp at the sides and 8 dp between cards; the content's lines follow the title in the inner
    // column.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** Asks for Health Connect's read permissions, or lets the user refuse them. */
@Composable
fun PermissionsCard(onClickPermissions: () -> Unit, onDenyPermissionsHandler: () -> Unit, translateApi: TranslateRepository) {
    val context = LocalContext.current
    HealthCard(translateApi.stringResource(context, R.string.health_connect)) {
        AppText(translateApi.stringResource(context, R.string.health_permissions_needed))
        // Grant comes first, 8 dp ahead of the outlined deny button.
        Row {
            Button(onClick = onClickPermissions, modifier = Modifier.padding(end = 8.dp)) {
                Text(translateApi.stringResource(context, R.string.grant_permissions))
            }
            OutlinedButton(onClick = onDenyPermissionsHandler) {
                Text(translateApi.stringResource(context, R.string.deny))
            }
        }
    }
}

@Composable
fun ExerciseSessionCard(sessionName: String, translateApi: TranslateRepository) {
    // The session text shows as given, empty included.
    HealthCard(translateApi.stringResource(LocalContext.current, R.string.exercise_session)) { AppText(sessionName) }
}

@Composable
fun StepsCard(steps: Int, translateApi: TranslateRepository) {
    HealthCard(translateApi.stringResource(LocalContext.current, R.string.steps)) { AppText(steps.toString()) }
}

/**
 * The bpm label is looked up once and reused. Each line reads as the label, a colon, the number
 * and bpm, so an average of 72 under an Avg label reads "Avg: 72 bpm".
 */
@Composable
fun HeartRateCard(minHeartRate: Int, avgHeartRate: Int, maxHeartRate: Int, translateApi: TranslateRepository) {
    val context = LocalContext.current
    val bpm = translateApi.stringResource(context, R.string.bpm)
    HealthCard(translateApi.stringResource(context, R.string.heart_rate)) {
        AppText("${translateApi.stringResource(context, R.string.min)}: $minHeartRate $bpm")
        AppText("${translateApi.stringResource(context, R.string.avg)}: $avgHeartRate $bpm")
        AppText("${translateApi.stringResource(context, R.string.max)}: $maxHeartRate $bpm")
    }
}

/** [sleepDuration] in hours, shown to a tenth. */
@Composable
fun SleepCard(sleepDuration: Float, translateApi: TranslateRepository) {
    val context = LocalContext.current
    HealthCard(translateApi.stringResource(context, R.string.sleep)) {
        // %.1f rounds to one decimal with the default locale's separator, so 7.46 hours shows as
        // 7.5, or 7,5 where a comma is used.
        AppText("%.1f %s".format(sleepDuration, translateApi.stringResource(context, R.string.hours)))
    }
}

/** The row under the cards; the tabs' own bar is the main tabs' (MainTabs). */
@Composable
fun BottomRow(modifier: Modifier) {
    // An empty full-width row: it takes the caller's modifier and holds no children.
    Row(modifier = modifier.fillMaxWidth()) {}
}
