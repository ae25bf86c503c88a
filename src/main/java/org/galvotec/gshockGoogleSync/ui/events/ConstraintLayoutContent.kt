/*
 * Builds the content of a ConstraintLayout row: a period text pinned to the parent's top-start
 * corner and a frequency text pinned to its top-end corner. Each composition resets the shared
 * scope, creates two references and constrains both texts with the shared constraint objects.
 * After the composition commits, it snapshots the scope's constraints: the first snapshot seeds
 * both the start and end states, and later ones go out through the channel. Writing contentTracker
 * pairs with its read in ConstraintLayoutMeasurePolicy, so a recomposition here also triggers
 * remeasurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.events

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

import org.galvotec.gshockGoogleSync.ui.common.AppText

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val period: String,
    private val frequency: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit // composition observation
        if (compositionSource.value == CompositionSource.Unknown) { // Don't overwrite if explicitly set
            compositionSource.value = CompositionSource.Content
        }
        // Reset has to come before createRefs so that each composition starts from an empty set of
        // references.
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
        SideEffect(
            remember(scope, channel) {
                {
                    // Cloning the container keeps this snapshot apart from the scope, which the
                    // next composition resets and fills again.
                    val set = RawConstraintSet(scope.containerObject.clone())
                    // While either state is null, both states get the same set, so start and end
                    // match after the first composition. trySend does not suspend, and a set the
                    // channel cannot take is dropped.
                    if (start.value == null || end.value == null) {
                        start.value = set
                        end.value = start.value
                    } else {
                        channel.trySend(set)
                    }
                }
            },
        )
    }
}
