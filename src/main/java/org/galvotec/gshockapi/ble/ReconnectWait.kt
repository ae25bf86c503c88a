package org.galvotec.gshockapi.ble

import kotlinx.coroutines.delay

/**
 * Waits while the watch link is down, polling a connection check until the watch returns or a
 * patience window runs out.
 */
internal object ReconnectWait {

    /** Message returned when the watch doesn't come back within [WINDOW_MS]. */
    const val NOT_CONNECTED_MESSAGE = "The watch is not connected. Try again when it is back."

    /** Default patience window before giving up waiting for the watch (3 minutes). */
    const val WINDOW_MS = 3 * 60 * 1000L

    /** Poll interval while waiting for the watch to (re)connect. */
    const val POLL_MS = 250L

    /**
     * Waits until [check] is true or [windowMs] elapses. Returns true the moment the watch is back
     * (re-checks immediately, so a no-op when already connected), false if it never returns in time.
     */
    suspend fun awaitLink(
        check: () -> Boolean,
        windowMs: Long = WINDOW_MS,
        pollMs: Long = POLL_MS,
    ): Boolean {
        // Only sleep time is counted, not time spent inside check().
        var waited = 0L
        while (!check()) {
            // The window test follows a failed check, so one final check still runs once waited
            // reaches windowMs; defaults give 180000 / 250 = 720 sleeps before giving up.
            if (waited >= windowMs) return false
            delay(pollMs)
            waited += pollMs
        }
        return true
    }
}
