package org.galvotec.gshockapi.casio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.io.H5600HealthIO
import org.galvotec.gshockapi.io.H5600WorkoutIO
import timber.log.Timber

// Sends notification text to the watch in chunks, one send at a time.
object NotificationSender {
    enum class Outcome { SENT, HELD_TOO_LONG, WRITE_FAILED, EMPTY }

    // Serializes sends: only one notification text is written at a time.
    internal val mutex = Mutex()

    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the sends queued after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile var writer: suspend (ByteArray) -> Boolean = { bytes ->
        WatchLink.writeChecked(GetSetMode.NOTIFY, bytes)
    }

    // Pause after every chunk but the last.
    @Volatile var spacingMs: Long = LongProcess.NOTIFICATION_TEXTS.chunkGapMs ?: 2000L

    // Reports whether a health download or a workout is running on the link.
    @Volatile var busy: () -> Boolean = { H5600HealthIO.isActive() || H5600WorkoutIO.isActive }

    // Splits the text into chunks and writes them one by one, unless the gate
    // does not allow it; the outcome is logged.
    fun send(bytes: ByteArray): Job = scope.launch {
        // The gate is checked inside the lock, so it reflects the state when this send's turn
        // comes, not when it was launched.
        val outcome = mutex.withLock {
            if (!NotificationGate.INSTANCE.allowed()) Outcome.HELD_TOO_LONG else writePieces(bytes)
        }
        // Logging runs after the lock is released, so it never holds up the next send.
        ConnectionKeepAlive.log(
            when (outcome) {
                Outcome.SENT -> "notification text sent (${bytes.size} bytes)"
                Outcome.HELD_TOO_LONG -> "notification text dropped: the watch did not allow it"
                Outcome.WRITE_FAILED -> "notification text dropped: a chunk write failed"
                Outcome.EMPTY -> "notification text dropped: empty"
            }
        )
    }

    // Writes the chunks one by one through the writer. One failed chunk drops the
    // rest.
    internal suspend fun writePieces(bytes: ByteArray): Outcome {
        val chunks = chunks(bytes, NotificationGate.INSTANCE.chunkSize())
        if (chunks.isEmpty()) return Outcome.EMPTY

        chunks.forEachIndexed { index, chunk ->
            if (!writer(chunk)) {
                Timber.i(
                    "Notification text: chunk ${index + 1} of ${chunks.size} failed, " +
                        "the rest is dropped",
                )
                // This returns from writePieces itself, not just the lambda, so no later chunk is
                // written.
                return Outcome.WRITE_FAILED
            }
            // There is no pause after the last chunk. For example, 3 chunks give 2 pauses.
            if (index < chunks.size - 1) delay(spacingMs)
        }
        return Outcome.SENT
    }

    // Splits the bytes into chunks of chunkSize; none if chunkSize is not positive.
    fun chunks(bytes: ByteArray, chunkSize: Int): List<ByteArray> {
        // chunked throws on a size of 0 or less, so this guard is needed.
        if (chunkSize <= 0) return emptyList()
        // For example, 5 bytes with chunkSize 2 give chunks of 2, 2 and 1 bytes.
        return bytes.toList().chunked(chunkSize).map { it.toByteArray() }
    }
}
