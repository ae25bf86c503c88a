/*
 * Supplies the body of a ConstraintLayout as a composable function object for the pre-connection
 * screen. Each composition first writes the content tracker and sets the composition source to
 * Content if it is still Unknown. It then clears the scope and declares a watch image, a
 * connection spinner and an info button, using constraint values defined elsewhere in the package.
 * After the children are declared, a remembered ConstraintSideEffect built from the scope, the
 * start and end states and the channel runs once each composition is applied.
 */
package org.galvotec.gShockPhoneSync.ui.others

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import org.galvotec.gShockPhoneSync.ui.common.AppConnectionSpinner
import org.galvotec.gShockPhoneSync.ui.common.InfoButton
import org.galvotec.gShockSmartSync.R

// ConstraintLayout content of the pre-connection screen: watch image,
// connection spinner and info button.
internal class PreConnectionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val imageIdOf: (String) -> Int,
    private val watchName: State<String>,
) : @Composable () -> Unit {

    @Composable
    final override fun invoke() {
        // Writing this state invalidates its readers, such as a measure policy that reads the same
        // tracker, so they measure again.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source already set to another value is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Cleared before createRefs so that each composition builds its refs and helpers afresh.
        scope.reset()

        with(scope) {
            // The three refs are destructured in order: image, spinner, info.
            val (imageRef, spinnerRef, infoRef) = createRefs()
            androidx.compose.foundation.Image(
                painter = androidx.compose.ui.res.painterResource(id = imageIdOf(watchNameValue(watchName))),
                contentDescription = stringResource(R.string.image_of_casio_watch),
                modifier = Modifier
                    .constrainAs(imageRef, imageConstraints)
                    .fillMaxSize(),
            )
            AppConnectionSpinner(modifier = Modifier.constrainAs(spinnerRef, spinnerConstraints))
            Box(
                modifier = Modifier
                    .padding(20.dp)
                    .constrainAs(infoRef, infoConstraints),
                contentAlignment = androidx.compose.ui.Alignment.TopStart,
            ) {
                // The literal "v20.3" is appended directly to the resource string, with no
                // separator.
                InfoButton(text = stringResource(id = R.string.connection_screen_info) + "v20.3")
            }
        }

        // Keyed only on scope and channel. A new start or end state object passed in later does
        // not rebuild the effect, which keeps the references it was created with.
        val sideEffect = remember(scope, channel) { ConstraintSideEffect(scope, start, end, channel) }
        SideEffect(sideEffect)
    }
}
