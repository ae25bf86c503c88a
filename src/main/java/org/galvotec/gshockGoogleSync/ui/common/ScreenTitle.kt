/*
 * Shows a screen's title as one headlineMedium text, padded by 16 dp on every side inside whatever
 * modifier the caller passes.
 */
package org.galvotec.gshockGoogleSync.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A screen's title line. */
@Composable
fun ScreenTitle(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier.padding(16.dp), style = MaterialTheme.typography.headlineMedium)
}
