package org.galvotec.gshockGoogleSync.ui.events

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Semantics block that installs the measurer as the layout's design info provider.
 */
class DesignInfoSetter(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(provider: SemanticsPropertyReceiver) {
        provider.setDesignInfoProvider(measurer)
    }
}
