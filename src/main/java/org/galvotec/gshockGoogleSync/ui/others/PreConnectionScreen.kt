package org.galvotec.gshockGoogleSync.ui.others

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.common.AppText
import org.galvotec.gshockGoogleSync.utils.Utils

/** The screen before a watch is connected: the connecting watch's name and the add-watch button. */
@Composable
fun PreConnectionContent(viewModel: PreConnectionViewModel = viewModel()) {
    val watchName by viewModel.watchName.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            if (watchName.isNotEmpty()) AppText(watchName)
            // Pairing (companion-device association) comes with its own issue.
            AddWatchButton(onAddWatch = {}, flashing = true)
        }
    }
}

/** "Add watch" and a round button that flashes while no watch is paired. */
@Composable
fun AddWatchButton(onAddWatch: () -> Unit, modifier: Modifier = Modifier, flashing: Boolean) {
    val alpha by rememberInfiniteTransition("flashing").animateFloat(
        1.0f, 0.2f, infiniteRepeatable(tween(1000), RepeatMode.Reverse), "alpha",
    )
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(Utils.wrapString(stringResource(R.string.add_watch), 10), style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.width(12.dp))
        Button(
            onClick = onAddWatch,
            modifier = Modifier.size(56.dp).alpha(if (flashing) alpha else 1.0f)
                .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape),
            shape = CircleShape,
            contentPadding = PaddingValues(0.dp),
        ) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }
}
