package org.galvotec.gshockapi.io

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import org.galvotec.gshockapi.casio.ConnectionSetup

/** One exchange at a time on the link: a settings read, the life-log, a workout or a tide transfer. */
object WatchExchange {
    val mutex = Mutex()

    /** The pause after a transfer before the next one starts. */
    const val SETTLE_MS = 1_000L

    @Volatile private var transferEndedAt = 0L

    fun onTransferEnded() {
        transferEndedAt = System.currentTimeMillis()
    }

    suspend fun awaitSettledAfterTransfer() {
        val left = transferEndedAt + SETTLE_MS - System.currentTimeMillis()
        if (left > 0) delay(left)
    }

    /** The connection setup's reads and writes are the settings exchange that can run beside a held lock. */
    suspend fun awaitNoSettingsExchange() {
        ConnectionSetup.awaitIdle()
    }
}
