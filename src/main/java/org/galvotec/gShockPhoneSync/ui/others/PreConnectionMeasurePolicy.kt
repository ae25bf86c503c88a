/*
 * Measures and places the children through a shared Measurer, using the given constraint set and
 * optimization level. The two otherwise unused state reads register contentTracker and
 * remeasureRequesterState as measure dependencies. A write to either state, such as content
 * writing the tracker or the requester being toggled, therefore makes this measure run again.
 */
package org.galvotec.gShockPhoneSync.ui.others

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Measures and places the ConstraintLayout children through the measurer.
internal class PreConnectionMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content changes trigger a new measure.
        @Suppress("UNUSED_EXPRESSION") contentTracker.value

        // Returns the size the layout reports; the measurables are passed in the order received.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // Read so that remeasure requests trigger a new measure.
        @Suppress("UNUSED_EXPRESSION") remeasureRequesterState.value
        // performLayout runs inside the placement block, after performMeasure has run in this same
        // measure call.
        return layout(layoutSize.width, layoutSize.height) {
            measurer.performLayout(this, measurables)
        }
    }
}
