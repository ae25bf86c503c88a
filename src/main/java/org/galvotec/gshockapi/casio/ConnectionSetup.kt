package org.galvotec.gshockapi.casio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.io.ButtonPressedIO
import org.galvotec.gshockapi.io.H5600HealthIO
import org.galvotec.gshockapi.io.H5600WorkoutIO
import org.galvotec.gshockapi.io.TimeIO
import org.galvotec.gshockapi.utils.Utils
import kotlin.time.Duration.Companion.milliseconds

/*
 * Connection setup, started by the watch's connection kind answer. It requests the
 * watch's values, writes them back (the changed fields are in [writeBackValue]) and
 * finally starts the time write. [step] holds the value the setup waits for next.
 */

object ConnectionSetup {
    private const val CODE_KIND = 0x10
    private const val CODE_BLE = 0x11
    private const val CODE_3B = 0x3B
    private const val CODE_3A = 0x3A
    private const val CODE_NAME = 0x23
    private const val CODE_CONDITION = 0x28
    private const val CODE_TIME_MANAGER = 0x39

    const val SETUP_WAIT_MS = 20000L

    /** Command codes the connection setup reacts to. */
    val WATCHED_CODES: Set<Int> = setOf(
        CODE_KIND, CODE_BLE, CODE_3A, CODE_3B, CODE_NAME, CODE_CONDITION, CODE_TIME_MANAGER
    )


    //    Connection kinds that also write back 0x3B and 0x3A after 0x11.
    private val ALWAYS_CONNECT_KINDS = setOf(9, 10)

    //    Connection kinds in which the watch connects by itself: 0x11, 0x3A and
    //    0x3B are not written.
    private val SELF_CONNECT_KINDS = setOf(13, 14)

    @Volatile
    var lastKind: Int? = null

    enum class Step { IDLE, WAIT_KIND, WAIT_11, WAIT_3B, WAIT_3A, WAIT_23, WAIT_39, DONE }

    @Volatile
    private var step = Step.IDLE

    @Volatile
    var watchSetupDone = false
        private set
    private var reconnectKind = false
    private var workoutsOffered = false
    private var selfConnect = false
    private var condition: List<Int> = emptyList()

    @Volatile
    var watchSetupWaitMs = SETUP_WAIT_MS

    // True while a transfer runs; the setup's writes wait until it ended.
    @Volatile
    var busy: () -> Boolean = { H5600HealthIO.isActive() || H5600WorkoutIO.isActive }

    @Volatile
    var afterSetup: (List<Int>) -> Unit = { condition -> H5600WorkoutIO.onSetupDone(condition) }

    @Volatile
    var timeWriter: () -> Unit = {
        CoroutineScope(Dispatchers.IO).launch {
            // A failing time write is only logged and does not reach the caller. The write runs on
            // its own scope, so the setup goes on without waiting for it.
            try {
                TimeIO.set()
            } catch (e: Throwable) {
                ConnectionKeepAlive.log("time write failed: ${e.message}")
            }
        }
    }

    /** True while the setup waits for a value of the watch, after the connection kind answer. */
    fun isRunning(): Boolean = when (step) {
        // WAIT_KIND does not count as running, so awaitIdle returns true at once while the setup
        // still waits for the kind answer.
        Step.WAIT_11, Step.WAIT_3B,
        Step.WAIT_3A, Step.WAIT_23, Step.WAIT_39 -> true

        else -> false
    }

    /** Suspends until the connection setup is no longer running, or the timeout is
     *  reached. Returns false on timeout. */
    suspend fun awaitIdle(timeoutMs: Long = SETUP_WAIT_MS, pollMs: Long = 100L): Boolean {
        if (!isRunning()) return true
        ConnectionKeepAlive.log("waiting for the connection setup ($step) before starting")
        // withTimeoutOrNull gives null on timeout, which becomes false.
        val done = withTimeoutOrNull(timeoutMs) {
            while (isRunning()) delay(pollMs)
            true
        } ?: false
        if (!done) {
            // Integer division, so 20000 ms is logged as 20 s.
            ConnectionKeepAlive.log("connection setup still at $step after ${timeoutMs / 1000L} s, going on")
        }
        return done
    }

    /** Waits for the running setup, then until [onWatchSetupDone] was called or the
     *  timeout is reached. */
    suspend fun awaitWatchSetup(timeoutMs: Long = watchSetupWaitMs): Boolean {
        // The result is ignored. The whole wait can therefore last up to SETUP_WAIT_MS plus
        // timeoutMs.
        awaitIdle()
        if (watchSetupDone) return true
        return withTimeoutOrNull(timeoutMs.milliseconds) {
            while (!watchSetupDone) delay(100.milliseconds)
            true
        } ?: false
    }

    /** Starts over: the setup waits for the next connection kind answer. */
    fun reset() {
        // Clearing deferredKind keeps a kind answer from the previous link from being replayed.
        watchSetupDone = false
        lastKind = null
        ButtonPressedIO.forgetAnswer()
        deferredKind = null
        step = Step.WAIT_KIND
        reconnectKind = false
        workoutsOffered = false
        selfConnect = false
        condition = emptyList()
    }

    fun onLinkLost() {
        reset()
    }

    fun onWatchSetupDone() {
        watchSetupDone = true
    }

    fun isAutomaticConnect() = SELF_CONNECT_KINDS.contains(lastKind)

    fun onKind(data: String) {
        // The kind is recorded even when the setup is skipped or deferred below, so
        // isAutomaticConnect always reflects the latest answer that carries a byte 8.
        val announcedKind = bytesOf(data).getOrNull(8)
        if (announcedKind != null) lastKind = announcedKind

        // The setup starts only after reset has set WAIT_KIND. While the step is IDLE or any later
        // step, a kind answer only updates lastKind.
        if (step != Step.WAIT_KIND) {
            ConnectionKeepAlive.log("Connection kind answer: setup skipped, already $step")
            return
        }
        // A transfer is active: the setup starts once it ended, see [onTransferEnded].
        if (busy()) {
            // Only the latest deferred answer is kept; onTransferEnded replays it through this
            // method.
            deferredKind = data
            ConnectionKeepAlive.log("Connection kind answer: setup deferred, a transfer is active")
            return
        }

        // An answer without byte 8 leaves the step at WAIT_KIND, so a later kind answer can still
        // start the setup.
        val kind = bytesOf(data).getOrNull(8) ?: return
        reconnectKind = kind in ALWAYS_CONNECT_KINDS
        selfConnect = kind in SELF_CONNECT_KINDS
        ConnectionKeepAlive.log("Connection kind $kind: setup starts")
        if (selfConnect) {
            ConnectionKeepAlive.log("kind $kind: 0x11, 0x3A and 0x3B are not written")
            nextName()
            return
        }
        // The step is set before the request, so an answer that comes back at once already finds
        // WAIT_11.
        step = Step.WAIT_11
        ConnectionKeepAlive.writer.request(CODE_BLE)
    }

    /** Values of a hex answer, empty if it cannot be parsed. */
    private fun bytesOf(data: String): List<Int> =
        runCatching { Utils.toIntArray(data) }.getOrDefault(emptyList())

    private fun nextName() {
        step = Step.WAIT_23
        ConnectionKeepAlive.writer.request(CODE_NAME)
    }

    /** Writes the 0x11 value back with bit 0x04 of b[5] cleared. */
    fun onBle(data: String) {
        if (step != Step.WAIT_11) return
        val b = bytesOf(data)
        // At least 6 values are needed, because writeBackValue changes index 5.
        if (b.size < 6 || b[0] != CODE_BLE) return
        ConnectionKeepAlive.writer.writeAllFeatures(writeBackValue(CODE_BLE, b.map { it.toByte() }.toByteArray()))
        ConnectionKeepAlive.log("0x11 written with bit 2 of byte 4 cleared")
        if (reconnectKind) {
            step = Step.WAIT_3B
            ConnectionKeepAlive.writer.request(CODE_3B)
        } else {
            nextName()
        }
    }

    // Step order: 0x11, then 0x3B and 0x3A for [ALWAYS_CONNECT_KINDS], then the name 0x23.
    fun on3b(data: String) {
        if (step != Step.WAIT_3B) return
        val b = bytesOf(data)
        if (b.firstOrNull() != CODE_3B) return
        ConnectionKeepAlive.writer.writeAllFeatures(b.map { it.toByte() }.toByteArray())
        ConnectionKeepAlive.log("0x3B written back unchanged")
        step = Step.WAIT_3A
        ConnectionKeepAlive.writer.request(CODE_3A)
    }

    /** Writes the 0x3A value back with b[8] and b[9] set to DC 05. */
    fun on3a(data: String) {
        if (step != Step.WAIT_3A) return
        val b = bytesOf(data)
        if (b.size < 10 || b[0] != CODE_3A) return
        ConnectionKeepAlive.writer.writeAllFeatures(writeBackValue(CODE_3A, b.map { it.toByte() }.toByteArray()))
        ConnectionKeepAlive.log("0x3A written with bytes 7 and 8 set to DC 05")
        nextName()
    }

    /** Writes the name back, then either reads the values for the 0x39 exchange
     *  (self-connecting kinds) or requests 0x28 and starts the time write. */
    fun on23(data: String) {
        if (step != Step.WAIT_23) return
        val b = bytesOf(data)
        if (b.firstOrNull() != CODE_NAME) return
        ConnectionKeepAlive.writer.writeAllFeatures(b.map { it.toByte() }.toByteArray())
        ConnectionKeepAlive.log("0x23 name written back")
        if (selfConnect) {
            step = Step.WAIT_39
            // 0x28 is requested twice. Because selfConnect is set, on28 overwrites condition each
            // time, so the later answer is the one the time check uses.
            for (code in listOf(0x26, CODE_CONDITION, 0x20, CODE_CONDITION, CODE_TIME_MANAGER)) {
                ConnectionKeepAlive.writer.request(code)
            }
            ConnectionKeepAlive.log("read 0x26, 0x28, 0x20, 0x28, 0x39; waiting for the 0x39 value")
            return
        }
        // DONE is set before 0x28 is requested, so on28 passes that answer to afterSetup.
        step = Step.DONE
        ConnectionKeepAlive.writer.request(CODE_CONDITION)
        ConnectionKeepAlive.log("0x28 watch condition requested")
        timeWriter()
        ConnectionKeepAlive.log("time and DST write started")
    }

    fun onTransferEnded() {
        val pending = deferredKind ?: return
        // While a transfer is still active the deferred answer stays stored, and another call is
        // needed to start the setup.
        if (busy()) return
        deferredKind = null
        ConnectionKeepAlive.log("transfer ended: deferred setup starts")
        onKind(pending)
    }

    /** The first 0x28 answer after the setup goes to [afterSetup]. Self-connecting
     *  kinds keep the answer in [condition] for the time check. */
    fun on28(data: String) {
        // workoutsOffered limits afterSetup to one call per connection; reset clears it.
        if (step == Step.DONE && !workoutsOffered) {
            val b = bytesOf(data)
            if (b.firstOrNull() == CODE_CONDITION) {
                workoutsOffered = true
                afterSetup(b)
            }
        }
        if (selfConnect) {
            condition = bytesOf(data)
            ConnectionKeepAlive.log(
                "0x28 received: " + condition.take(12)
                    .joinToString(" ") { "%02X".format(it) }
            )
        }
    }

    /** The 0x39 value of self-connecting kinds: 00 asks whether the time may change,
     *  02 starts the time update, 04 is answered with 04, 05 is ignored. */
    fun on39(data: String) {
        // A 0x39 value that arrives during a transfer is dropped, not deferred.
        if (!selfConnect || busy()) return
        val value = bytesOf(data).getOrNull(1) ?: return
        ConnectionKeepAlive.log("39 %02X received".format(value))
        when (value) {
            0x02 -> {
                timeUpdate()
                step = Step.DONE
            }
            // Answer 03 leaves the step at WAIT_39, so the watch's next 0x39 value is still
            // handled.
            0x00 -> if (timeChangeAllowed()) answer(0x03) else answer(0x05)
            0x04 -> answer(0x04)
            0x05 -> ConnectionKeepAlive.log("39 05: the watch aborted (ignored)")
            else -> ConnectionKeepAlive.log("39 %02X: not handled".format(value))
        }
    }

    /** Starts the time write and requests 0x28; the leap-second write is skipped. */
    private fun timeUpdate() {
        ConnectionKeepAlive.log("leap-second write 25 18 18 17 20 01 01 skipped (values not confirmed)")
        timeWriter()
        ConnectionKeepAlive.writer.request(CODE_CONDITION)
        ConnectionKeepAlive.log("time update: time and DST write started, 0x28 requested")
    }

    /** Writes the 0x39 answer; any answer other than 03 ends the setup and passes a
     *  received 0x28 answer to [afterSetup]. */
    private fun answer(value: Int) {
        ConnectionKeepAlive.writer.writeAllFeatures(byteArrayOf(CODE_TIME_MANAGER.toByte(), value.toByte()))
        ConnectionKeepAlive.log("39 %02X written".format(value))
        // Every answer except 03 ends the setup. Since condition must be non-empty, afterSetup
        // runs only if a 0x28 answer was already received.
        if (value != 0x03) {
            step = Step.DONE
            if (!workoutsOffered && condition.isNotEmpty()) {
                workoutsOffered = true
                afterSetup(condition)
            }
        }
    }

    /** Bit 0x04 of byte 8 of the 0x28 answer blocks the time change; an unknown
     *  value allows it. */
    private fun timeChangeAllowed(): Boolean {
        val byte = condition.getOrNull(8)
        if (byte == null) {
            ConnectionKeepAlive.log("0x28 unknown: time change taken as allowed")
            return true
        }
        // For example, 0x0C and 0x04 block the change, while 0x08 allows it.
        return (byte and 0x04) == 0
    }

    /** A copy of the announced value with the fields the setup changes; everything
     *  else stays unchanged. */
    fun writeBackValue(code: Int, data: ByteArray): ByteArray {
        val b = data.copyOf()
        // Only bit 0x04 of index 5 is cleared; for example, 0x0E becomes 0x0A and 0x0A stays 0x0A.
        if (code == CODE_BLE && b.size >= 6) b[5] = (b[5].toInt() and 0x04.inv()).toByte()
        if (code == CODE_3A && b.size >= 10) {
            b[8] = 0xDC.toByte()
            b[9] = 0x05
        }
        return b
    }

    @Volatile
    private var deferredKind: String? = null
}
