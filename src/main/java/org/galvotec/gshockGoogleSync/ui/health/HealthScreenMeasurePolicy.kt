/*
 * Measure policy that hands all measuring to a shared Measurer2. performMeasure fills a fresh
 * placeable map and returns the layout size, and HealthScreenPlacement then places children from
 * that same map. Reading contentTracker and remeasureRequesterState inside measure makes them
 * state reads of the measure pass. As a result, writes made by HealthScreenContent and
 * HealthScreenRemeasureRequest cause this layout to be measured again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.health

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

import java.util.LinkedHashMap

internal class HealthScreenMeasurePolicy(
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
        // A new map is made on each pass; performMeasure fills it and the placement block reads
        // it, so the two stay tied to one pass.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Read so that content changes trigger a new measurement
        contentTracker.value
        // The size comes from the measurer solving constraintSet against the incoming constraints
        // and layout direction.
        val size =
            measurer.performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                placeableMap = placeableMap,
                optimizationLevel = optimizationLevel,
            )
        // Read so that remeasure requests trigger a new measurement
        remeasureRequesterState.value
        // Placement is deferred to the block, which runs later with the measurables and placeables
        // from this pass.
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = HealthScreenPlacement(measurer, measurables, placeableMap),
        )
    }
}
