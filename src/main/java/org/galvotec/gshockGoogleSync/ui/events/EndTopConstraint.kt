/*
 * Pins a child to the parent's top-end corner; the frequency text uses it.
 */
package org.galvotec.gshockGoogleSync.ui.events

import androidx.constraintlayout.compose.ConstrainScope

object EndTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.end.linkTo(constrain.parent.end)
        constrain.top.linkTo(constrain.parent.top)
    }
}
