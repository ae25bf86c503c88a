/*
 * A single composable that wraps Material Text in the theme's bodyLarge style, used for labels on
 * the screens.
 */
package org.galvotec.gshockGoogleSync.ui.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Body text in the app's style. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.bodyLarge)
}
