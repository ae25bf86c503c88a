/*
 * Placement block that passes the measurables and the placeable map from one measure pass to the
 * measurer's performLayout. It must be built with the map from the same pass, so that the measurer
 * places the Placeables it just produced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.health

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class HealthScreenPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside the measurer, so it is
        // only callable within with(measurer).
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
