/*
 * Lays out an event's date range and repeat text with constraintlayout-compose's internal types,
 * which the file-wide suppression lets it call directly. With an animation spec it builds the
 * animated path: start and end constraint sets, a scope set to animate changes and a conflated
 * channel, all fed to LateMotionLayout. Without one it builds a Measurer2, an inline constraint
 * set and a measure policy for MultiMeasureLayout. Every such object is remembered, so it lasts
 * across recompositions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.galvotec.gshockGoogleSync.ui.events

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.LateMotionLayout
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.core.widgets.Optimizer
import kotlinx.coroutines.channels.Channel

/**
 * The line under an event's title: its dates ([period]) top-start and its repeat ([frequency])
 * top-end, laid out by the body of constraintlayout-compose's inline `ConstraintLayout`; with an
 * [animateChangesSpec] its changes animate.
 */
@Composable
fun EventRow(
    period: String,
    frequency: String,
    modifier: Modifier = Modifier,
    animateChangesSpec: AnimationSpec<Float>? = null,
) {
    val optimizationLevel = Optimizer.OPTIMIZATION_STANDARD
    // The path is chosen on each composition by whether a spec is passed.
    if (animateChangesSpec != null) {
        val start = remember { mutableStateOf<ConstraintSet?>(null) }
        val end = remember { mutableStateOf<ConstraintSet?>(null) }
        val scope = remember { ConstraintLayoutScope().apply { isAnimateChanges = true } }
        // neverEqualPolicy makes every write of Unit count as a change, so rewriting this value
        // invalidates whoever reads it.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val compositionSource = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
        // Conflated, so only the latest constraint set waits for the layout; older ones are
        // dropped.
        val channel = remember { Channel<ConstraintSet>(Channel.CONFLATED) }
        val content = ConstraintLayoutContent(contentTracker, compositionSource, scope, channel, start, end, period, frequency)
        LateMotionLayout(
            start, end, animateChangesSpec, channel, contentTracker, compositionSource, optimizationLevel, null, modifier,
        ) { content() }
        // Returning here keeps the static path below from composing a second layout.
        return
    }
    val density = LocalDensity.current
    val measurer = remember { Measurer2(density) }
    val scope = remember { ConstraintLayoutScope() }
    val remeasureRequesterState = remember { mutableStateOf(false) }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // The policy is built anew on each composition, around the remembered measurer, constraint
    // set, tracker and remeasure flag.
    val measurePolicy = ConstraintLayoutMeasurePolicy(contentTracker, measurer, constraintSet, optimizationLevel, remeasureRequesterState)
    val content = HelpersChangedContent(contentTracker, scope, RemeasureRequester(remeasureRequesterState, constraintSet), period, frequency)
    @Suppress("DEPRECATION")
    MultiMeasureLayout(modifier.semantics(properties = DesignInfoSetter(measurer)), { content() }, measurePolicy)
}
