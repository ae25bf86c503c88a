package org.galvotec.gShockPhoneSync.ui.others

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Toggles the remeasure request state and marks the constraint set dirty.
internal class PreConnectionRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    /**
     * Flipping the value changes the state on every call, which the measure policy observes.
     * Marking the set dirty makes its constraints be applied again.
     */
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.isKnownDirty = true
    }
}
