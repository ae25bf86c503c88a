package org.galvotec.gshockGoogleSync.ui.others

import android.companion.CompanionDeviceManager
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import timber.log.Timber

/** The system's answers to an association: its chooser is launched through [launcher]; a failure ends the pairing. */
class AssociationCallback(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
    private val model: PreConnectionViewModel,
) : CompanionDeviceManager.Callback() {
    override fun onAssociationPending(intentSender: IntentSender) = launcher.launch(IntentSenderRequest.Builder(intentSender).build())

    /** Before API 33 the chooser comes here. */
    @Deprecated("Deprecated in Java")
    override fun onDeviceFound(intentSender: IntentSender) = onAssociationPending(intentSender)

    override fun onFailure(error: CharSequence?) {
        Timber.e("Association failed: $error")
        model.endPairing()
    }
}
