/*
 * Runs one setting read at a time against the watch and routes received frames to that read. A
 * read builds its packet, waits for connection setup to go idle, takes the send mutex and then the
 * exchange mutex, records a Pending as current, and sends. It then waits on the Pending's deferred
 * until the timeout. offer completes that deferred from incoming frames, and linkLost fails it.
 * modifySafe wraps a read-modify-write in a per-code mutex, giving SafeSettingWrite readFrame as
 * its reader and a writer that throws unless the send is confirmed.
 */
package org.galvotec.gshockapi.io

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.ble.Connection
import org.galvotec.gshockapi.casio.ConnectionKeepAlive
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.utils.Utils
import timber.log.Timber

object RawSettingIO {

    class Reply(val frame: ByteArray?, val failure: String?)

    class Failure(val text: String) : IllegalStateException(text)

    class NoAnswer(code: Int) : IllegalStateException("no answer to 0x%02X".format(code))

    /**
     * key is the hex of the whole packet and is used to spot an identical read already in flight.
     * code is the packet's first byte, and accept decides which matching frames finish the read.
     */
    class Pending(val key: String, val code: Int, val accept: (IntArray) -> Boolean) {
        val deferred = CompletableDeferred<IntArray>()
    }

    @Volatile
    var link: SettingLink = AndroidSettingLink.INSTANCE
    var settleMs = 0L
    var tryTimeoutMs = 3000L

    const val READ_TIMEOUT_MS = 10_000L
    private const val LOG_BYTES = 8

    var retryBaseDelayMs = 0L

    private const val TRIES = 1

    private val sendLock = Mutex()
    /**
     * Guarded by lock. It is set only while sendLock is held, so at most one read is waiting for
     * an answer at a time.
     */
    private var current: Pending? = null
    private val lock = Any()
    private val locks = ConcurrentHashMap<Int, Mutex>()

    /**
     * Only Failure and NoAnswer are retried, and the pause grows linearly. With retryBaseDelayMs
     * 100 and tries 3, it waits 100 ms and then 200 ms. With the default of one try there is no
     * pause.
     */
    suspend fun request(code: Int, tries: Int = TRIES): IntArray {
        val request = requestFor(code)
        var last: Throwable = NoAnswer(code)
        for (i in 0 until tries) {
            try {
                return attempt(request, tryTimeoutMs) { true }
            } catch (e: IllegalStateException) {
                if (e !is Failure && e !is NoAnswer) throw e
                last = e
                val n = i + 1
                Timber.w("0x%02X read try %d failed: %s".format(code, n, e.message))
                if (i < tries - 1) delay(retryBaseDelayMs * n)
            }
        }
        throw last
    }

    suspend fun modifySafe(
        code: Int,
        touched: Set<Int>,
        matches: (ByteArray, ByteArray) -> Boolean = { a, b -> a.contentEquals(b) },
        change: (ByteArray) -> ByteArray?
    ) = withLock(code) {
        // change receives a copy, so it cannot alter the frame that was read.
        safeWriter().update(code, touched, verify = matches) { read -> change(read.copyOf()) }
    }

    suspend fun read(
        packet: ByteArray,
        timeoutMs: Long = READ_TIMEOUT_MS,
        accept: (ByteArray) -> Boolean = { true }
    ): Reply = try {
        // Replies of one byte or less are rejected before the caller's accept is consulted.
        val reply = attempt(packet, timeoutMs) { it.size > 1 && accept(Utils.byteArrayOfIntArray(it)) }
        Reply(Utils.byteArrayOfIntArray(reply), null)
    } catch (failure: Failure) {
        Reply(null, failure.text)
    } catch (none: NoAnswer) {
        Reply(null, "The watch did not answer within ${timeoutMs / 1000} s.")
    }

    fun safeWriter(reader: suspend (Int) -> ByteArray? = ::readFrame): SafeSettingWrite = SafeSettingWrite(
        reader,
        { frame ->
            Timber.d("RawSettingIO write: ${toHex(frame)}")
            // A false result from sendChecked becomes WriteNotConfirmed, which aborts the update.
            if (!link.sendChecked(frame)) throw WriteNotConfirmed("no write result")
        },
        { delay(settleMs) }
    )

    private suspend fun attempt(packet: ByteArray, timeoutMs: Long, accept: (IntArray) -> Boolean): IntArray {
        val code = packet[0].toInt() and 0xFF
        val key = packet.joinToString("") { "%02X".format(it) }

        // An identical read still in flight is joined instead of sent again.
        val joined = synchronized(lock) {
            current?.takeIf { it.key == key && it.deferred.isActive }
        }
        // A joined caller waits only its own timeout. When that expires it throws NoAnswer without
        // disturbing the original read.
        if (joined != null) return withTimeoutOrNull(timeoutMs) { joined.deferred.await() } ?: throw NoAnswer(code)

        ConnectionSetup.awaitIdle()
        return sendLock.withLock {
            // tryLock does not wait. If a transfer holds the exchange mutex, the read fails at
            // once.
            if (!WatchExchange.mutex.tryLock()) throw Failure("The watch is busy with a transfer.")

            val pending = Pending(key, code, accept)
            synchronized(lock) { current = pending }
            try {
                // A read with the link down would only wait out its time (see [linkLost]).
                if (!Connection.isConnected()) throw Failure("The watch is not connected.")
                ConnectionKeepAlive.log("read tx ${toHex(packet)} (waits up to ${timeoutMs / 1000} s)")
                link.sendRequest(packet)
                await(pending, timeoutMs, code)
            } finally {
                // The identity check clears current only if it still belongs to this read.
                synchronized(lock) { if (current === pending) current = null }
                WatchExchange.mutex.unlock()
            }
        }
    }

    private suspend fun await(pending: Pending, timeoutMs: Long, code: Int): IntArray {
        val reply = withTimeoutOrNull(timeoutMs) { pending.deferred.await() }
        if (reply != null) return reply
        ConnectionKeepAlive.log("read 0x%02X: no answer within %d ms".format(code, timeoutMs))
        // Failing the deferred makes callers who joined this read fail now instead of waiting out
        // their own timeouts.
        pending.deferred.completeExceptionally(NoAnswer(code))
        throw NoAnswer(code)
    }

    // Hands a received frame to the pending read; true when it belonged to that read
    // and is not one of the watched codes.
    fun offer(s: String): Boolean {
        val pending = synchronized(lock) { current } ?: return false

        val frame = try {
            Utils.toIntArray(s).toIntArray().takeIf { it.isNotEmpty() }
        } catch (t: Throwable) { null }
        // Frames led by another code are left for other handlers. 0xFF marks a refusal of the
        // pending request.
        if (frame == null || (frame[0] != pending.code && frame[0] != 0xFF)) return false
        ConnectionKeepAlive.log("read 0x%02X rx %s".format(pending.code, toHex(frame.toList().take(LOG_BYTES).toIntArray())))
        Timber.d("RawSettingIO received: ${toHex(frame)}")

        if (frame[0] == 0xFF) {
            val status = failureStatus(frame, pending.code)
            pending.deferred.completeExceptionally(
                Failure(if (status < 0) "watch refused: no status" else "watch refused: status %02X".format(status))
            )
        } else if (pending.accept(frame)) {
            pending.deferred.complete(frame)
        }
        // A matching frame whose code is in WATCHED_CODES is handed on but reported as not
        // consumed, so it can still be handled elsewhere.
        return frame[0] == 0xFF || frame[0] !in ConnectionSetup.WATCHED_CODES
    }

    /** The link is gone: the read on the air fails now instead of waiting out its time. */
    fun linkLost() {
        synchronized(lock) { current?.deferred?.completeExceptionally(Failure("The link to the watch was lost.")) }
    }

    fun onReceived(s: String) {
        Timber.i("RawSettingIO: unsolicited answer ignored: $s")
    }

    /**
     * For example, with code 0x1D, FF 1D 05 gives 5, FF 07 gives 7, and FF alone gives -1.
     */
    fun failureStatus(reply: IntArray, code: Int): Int =
        when {
            reply.size >= 3 && reply[1] == code -> reply[2]
            reply.size >= 2 && reply[1] != code -> reply[1]
            else -> -1
        }

    /**
     * The notification manager code needs a second command byte. Every other code is sent as a
     * single byte.
     */
    fun requestFor(code: Int): ByteArray =
        if (code == NotificationManagerCodec.CODE) byteArrayOf(code.toByte(), NotificationManagerCodec.READ_COMMAND.toByte()) else byteArrayOf(code.toByte())

    /**
     * When the request has a second byte, the reply's second byte must equal it. For example, sent
     * 10 02 matches 10 02 …, while a one-byte request accepts any reply longer than one byte.
     */
    private fun answersRequest(sent: ByteArray, reply: IntArray): Boolean =
        reply.size > 1 && (sent.size < 2 || reply[1] == (sent[1].toInt() and 0xFF))

    internal fun toHex(bytes: ByteArray): String =
        bytes.joinToString(" ") { "%02X".format(it.toInt() and 0xFF) }

    /**
     * Mutexes are created per code on first use, so updates to different codes do not block each
     * other.
     */
    suspend fun <T> withLock(code: Int, block: suspend () -> T): T =
        locks.getOrPut(code) { Mutex() }.withLock { block() }

    suspend fun readFrame(code: Int): ByteArray? {
        val packet = requestFor(code)
        return read(packet, READ_TIMEOUT_MS) { frame ->
            answersRequest(packet, frame.map { it.toInt() and 0xFF }.toIntArray())
        }.frame
    }

    fun write(packet: IntArray) {
        Timber.d("RawSettingIO write: ${toHex(packet)}")
        // This sends without confirmation and without taking any read or per-code lock.
        link.sendPacket(packet)
    }

}

fun toHex(bytes: IntArray): String =
    bytes.joinToString(" ") { "%02X".format(it and 0xFF) }
