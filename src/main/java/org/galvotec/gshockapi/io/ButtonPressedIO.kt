package org.galvotec.gshockapi.io

import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.utils.Utils

/**
 * The connection kind of the current link: byte 8 of the watch's 0x10 answer.
 * 0 = pairing, 1 = connected by the user (settings may be written), 2 = automatic time sync;
 * 9/10 reconnect and 13/14 self-connect as in [ConnectionSetup].
 */
object ButtonPressedIO {
    const val UNKNOWN = -1

    @Volatile
    private var answer: Int? = null

    /** The kind from the last 0x10 answer, else the one [ConnectionSetup] saw, else [UNKNOWN]. */
    val connectionKind: Int
        get() = answer ?: ConnectionSetup.lastKind ?: UNKNOWN

    /** True when the user pressed the watch's button to connect it (kind 1): the app runs its button actions. */
    fun isButtonPressed(): Boolean = connectionKind == 1

    fun onReceived(data: String) {
        val b = runCatching { Utils.toIntArray(data) }.getOrNull() ?: return
        if (b.firstOrNull() == 0x10) b.getOrNull(8)?.let { answer = it }
    }

    /** Called when a link starts over, so a kind from the previous link is not used. */
    fun forgetAnswer() {
        answer = null
    }
}
