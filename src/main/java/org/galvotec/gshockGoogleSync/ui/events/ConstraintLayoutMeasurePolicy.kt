/*
 * Measures and places the ConstraintLayout's children through Measurer2. measure reads
 * contentTracker and remeasureRequesterState, so a write from the content composable or from
 * RemeasureRequester invalidates this measurement. performMeasure fills the placeables map, and
 * the placement block passes that same map to performLayout, so both calls must see the same
 * measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.events

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A new map is built on each pass; performMeasure fills it and performLayout reads it
        // back.
        val placeables = mutableMapOf<Measurable, Placeable>()
        contentTracker.value // composition observation
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeables,
                optimizationLevel,
            )
        remeasureRequesterState.value // Observes the change in remeasureRequesterState so that this
        // layout is remeasured whenever it is invalidated.
        return layout(size.width, size.height) {
            val placementScope = this
            with(measurer) { placementScope.performLayout(measurables, placeables) }
        }
    }
}
