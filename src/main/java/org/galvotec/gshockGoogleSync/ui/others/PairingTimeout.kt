package org.galvotec.gshockGoogleSync.ui.others

import kotlinx.coroutines.delay
import timber.log.Timber

/*
 * Waits for 1 minute and then logs a warning message.
 */
suspend fun pairingTimeout() {
    // Cancelling the calling coroutine before the minute ends skips the warning.
    delay(60000)
    Timber.w("Pairing timed out")
}
