/*
 * Pins a child to the parent's top-start corner; the period text uses it.
 */
package org.galvotec.gshockGoogleSync.ui.events

import androidx.constraintlayout.compose.ConstrainScope

object StartTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(constrain.parent.start)
        constrain.top.linkTo(constrain.parent.top)
    }
}
