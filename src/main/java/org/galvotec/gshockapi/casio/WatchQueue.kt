package org.galvotec.gshockapi.casio

import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.ble.GetSetMode
import timber.log.Timber

/**
 * Queues the requests to the watch and sends them one at a time. A read waits for the
 * matching notification on the all-features characteristic, with a timeout.
 */
class WatchQueue(
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    @Volatile var transport: WatchTransport,
    private val readTimeoutMs: Long = CommandTable.REQUEST_TIMEOUT_MS
) {
    class Item(
        val handle: GetSetMode,
        val data: ByteArray
    ) {
        val done: CompletableDeferred<Outcome> = CompletableDeferred()
    }

    /** A read that waits for its answer. */
    class Waiting(val frame: ByteArray) {
        val answer: CompletableDeferred<ByteArray?> = CompletableDeferred()
    }

    private val items = Channel<Item>(Channel.UNLIMITED)
    private val lock = Any()

    // Guarded by [lock]; the read that is currently waiting for an answer, or null.
    private var waiting: Waiting? = null

    // Commands already logged as unsupported, so each one is logged only once.
    private val unsupportedLogged = ConcurrentHashMap.newKeySet<Int>()

    init {
        // One worker runs the requests one at a time.
        scope.launch { for (item in items) item.done.complete(runOne(item)) }
    }

    private suspend fun runOne(item: Item): Outcome = try {
        when (val verdict = CommandTable.check(item.handle, item.data)) {
            is Verdict.Reject -> {
                Timber.w("Watch request refused: ${verdict.reason}")
                Outcome.failed(verdict.reason)
            }
            is Verdict.Send -> send(WatchChannel.of(item.handle), verdict).also {
                if (!it.ok) logFailure(WatchChannel.of(item.handle), item.data[0].toInt() and 0xFF, it.reason)
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the worker stops instead of turning it into a failed
        // outcome.
        if (e is CancellationException) throw e
        Timber.e(e, "Watch request failed")
        Outcome.failed(e.message ?: "error")
    }

    /** An unsupported command is logged once, not on every failure. */
    private fun logFailure(channel: WatchChannel, cmd: Int, reason: String?) {
        if (channel == WatchChannel.NOTIFICATION) {
            ConnectionKeepAlive.log("notification write failed: $reason")
            return
        }
        // Status 81 means the watch does not support the command.
        if (reason?.endsWith("(status 81).") == true) {
            // add() returns true only the first time, so each command is logged once.
            if (unsupportedLogged.add(cmd)) {
                ConnectionKeepAlive.log("0x%02X is not supported by this watch (FF 81)".format(cmd))
            }
            return
        }
        ConnectionKeepAlive.log("request %02X failed: %s".format(cmd, reason))
    }

    private suspend fun send(channel: WatchChannel, verdict: Verdict.Send): Outcome {
        if (channel != WatchChannel.READ_REQUEST) {
            return if (transport.write(channel, verdict.frame)) Outcome(true)
            else Outcome.failed("The write to the watch failed.")
        }

        val waiter = Waiting(verdict.frame)
        // The waiter is registered before the write, so an answer that arrives before write()
        // returns still finds it.
        synchronized(lock) { waiting = waiter }
        try {
            if (!transport.write(channel, verdict.frame)) {
                return Outcome.failed("The read request could not be sent.")
            }
            val timeout = verdict.spec?.timeoutMs ?: readTimeoutMs
            // The read's own timeout can only shorten the wait. For example, a spec of 30000 ms
            // with the default 10000 ms still waits 10000 ms.
            val answer = withTimeoutOrNull(timeout.coerceAtMost(readTimeoutMs)) { waiter.answer.await() }
                ?: return Outcome.failed("The watch did not answer within ${readTimeoutMs / 1000} s.")
            // The answer is never empty here: onNotification drops empty values, and clear() sends
            // one byte.
            if (answer[0] == 0xFF.toByte()) {
                val status = answer.getOrNull(1)?.let { "%02X".format(it) } ?: "none"
                return Outcome.failed("The watch refused the read (status $status).")
            }
            if (!CommandTable.longEnough(verdict.frame, answer)) {
                return Outcome(false, "The answer is shorter than the layout needs.", answer)
            }
            return Outcome(true, null, answer)
        } finally {
            // Cleared in every exit path, so a late notification cannot complete a read that has
            // already ended.
            synchronized(lock) { waiting = null }
        }
    }

    /** Hands a notification on the all-features characteristic to the read that waits for it. */
    fun onNotification(channel: UUID, value: ByteArray) {
        when (channel) {
            CasioConstants.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID -> {
                if (value.isEmpty()) return
                val waiter = synchronized(lock) { waiting } ?: return
                // Logs every notification that arrives while a read is open.
                ConnectionKeepAlive.log(
                    "read 0x%02X waits, rx %s".format(
                        waiter.frame[0].toInt() and 0xFF,
                        value.take(10).joinToString(" ") { "%02X".format(it) }
                    )
                )
                // complete() succeeds only once, so later frames for the same read are ignored.
                if (value[0] == 0xFF.toByte() || CommandTable.matches(waiter.frame, value)) {
                    // An error frame or the matching answer completes the read.
                    waiter.answer.complete(value)
                }
            }
        }
    }

    fun enqueue(handle: GetSetMode, data: ByteArray): Deferred<Outcome> {
        // Copied so that changes the caller makes to the array after enqueueing do not alter the
        // queued frame.
        val item = Item(handle, data.copyOf())
        // An unlimited channel refuses a send only once it is closed.
        if (items.trySend(item).isFailure) item.done.complete(Outcome.failed("queue closed"))
        return item.done
    }

    /** Fails everything still waiting and releases a read that is on the air. */
    fun clear(why: String) {
        // A lone 0xFF byte makes send() report "refused the read (status none)", because there is
        // no second byte.
        synchronized(lock) { waiting?.answer?.complete(byteArrayOf(0xFF.toByte())) }
        while (true) {
            val item = items.tryReceive().getOrNull() ?: break
            item.done.complete(Outcome.failed(why))
        }
    }
}
