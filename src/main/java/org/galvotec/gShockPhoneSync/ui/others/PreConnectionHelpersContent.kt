/*
 * Declares the same three children as the pre-connection content, but detects helper changes by
 * hash instead of creating a side-effect object. The scope's helpers hash is captured before the
 * scope is reset and compared after the children are declared. When the two values differ,
 * onHelpersChanged is scheduled through SideEffect, so the callback runs after the composition is
 * applied rather than during it.
 */
package org.galvotec.gShockPhoneSync.ui.others

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import org.galvotec.gShockPhoneSync.ui.common.AppConnectionSpinner
import org.galvotec.gShockPhoneSync.ui.common.InfoButton
import org.galvotec.gShockSmartSync.R

// ConstraintLayout content of the pre-connection screen; calls onHelpersChanged
// when the helpers of the scope changed during composition.
internal class PreConnectionHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val imageIdOf: (String) -> Int,
    private val watchName: State<String>,
) : @Composable () -> Unit {

    @Composable
    final override fun invoke() {
        // Writing the tracker makes readers of it, such as a measure policy, measure again.
        contentTracker.value = Unit
        // Captured before reset so that the comparison below checks the previous pass against this
        // one.
        val sHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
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
                InfoButton(text = stringResource(id = R.string.connection_screen_info) + "v20.3")
            }
        }
        // Schedules the callback only when the hash changed. A composition whose helpers hash
        // matches the previous one schedules nothing.
        if (scope.helpersHashCode != sHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
