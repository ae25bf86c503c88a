/*
 * Lays out the same period and frequency texts as ConstraintLayoutContent, but it watches the
 * scope's helpers instead of snapshotting constraints. It records the helpers hash, resets the
 * scope and rebuilds the references and constraints. If the hash has changed, it schedules
 * onHelpersChanged as a side effect, which runs after the composition commits. Each composition
 * writes contentTracker, so the measure policy that reads it remeasures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.events

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import org.galvotec.gshockGoogleSync.ui.common.AppText

internal class HelpersChangedContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val period: String,
    private val frequency: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit // composition observation
        // The hash is read before reset so that the check below compares the old helpers with the
        // rebuilt ones.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (periodRef, frequencyRef) = scope.createRefs()
        val startTopConstraint = remember { StartTopConstraint }
        val periodModifier =
            with(scope) {
                Modifier.padding(start = 0.dp).constrainAs(periodRef, startTopConstraint)
            }
        AppText(
            text = period,
            modifier = periodModifier,
        )
        val endTopConstraint = remember { EndTopConstraint }
        val frequencyModifier =
            with(scope) {
                Modifier.constrainAs(frequencyRef, endTopConstraint)
            }
        AppText(
            text = frequency,
            modifier = frequencyModifier,
        )
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
