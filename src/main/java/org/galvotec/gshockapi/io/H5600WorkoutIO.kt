package org.galvotec.gshockapi.io

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.galvotec.gshockapi.WatchInfo
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.CasioConstants
import org.galvotec.gshockapi.casio.ConnectionKeepAlive
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.casio.WatchLink
import org.galvotec.gshockapi.log.LibraryLog
import org.galvotec.gshockapi.model.WorkoutSession

import timber.log.Timber

object H5600WorkoutIO {
    /**
     * With a subscriber behind, up to 64 workouts wait in the buffer before emit suspends the
     * transfer.
     */
    private val _workouts = MutableSharedFlow<WorkoutSession>(
        extraBufferCapacity = 64,
    )
    val workouts: SharedFlow<WorkoutSession> = _workouts

    private val _status = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = _status

    @Volatile var sink: WorkoutSink? = null

    @Volatile var lastError: String? = null
        private set

    private val running = AtomicBoolean(false)
    private val blockCache = HashMap<String, ByteArray>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun log(s: String) {
        Timber.d("H5600 workouts: $s")
        ConnectionKeepAlive.log(s)
    }

    private fun problem(s: String) {
        Timber.w("H5600 workouts: $s")
        LibraryLog.log(LibraryLog.Source.Workouts, s)
    }

    @Volatile private var inbox: Channel<WorkoutMsg>? = null

    @Volatile internal var watch: () -> String = { WatchInfo.address }
    private val lastCheck = ConcurrentHashMap<String, Long>()

    // How long a read waits for the watch's setup (47 01) before it gives up.
    @Volatile internal var setupWaitMs = ConnectionSetup.SETUP_WAIT_MS

    // When the last successful workout read of the current watch ended (null: never). Keyed by
    // address, so each watch has its own time.
    val lastCheckMs: Long? get() = lastCheck[watch()]

    @Volatile internal var clock: () -> Long = System::currentTimeMillis

    private val lastFail = ConcurrentHashMap<String, Long>()

    // How long an address stays out of the automatic reads after a failed read, counted from the
    // failure. Button reads ignore it.
    const val RETRY_AFTER_FAIL_MS = 10 * 60_000L

    // Delay before the one retry after the watch refused the start.
    const val START_RETRY_MS = 3_000L

    // Writes the workout requests to the watch: DRSP requests on the data request characteristic,
    // bulk ones on the convoy characteristic.
    @Volatile internal var link: WorkoutLink = object : WorkoutLink {
        override fun drsp(request: ByteArray) { IO.writeCmd(GetSetMode.DATA_REQUEST, request) }
        override fun bulk(request: ByteArray) { IO.writeCmd(GetSetMode.CONVOY, request) }
    }

    private val automaticPending = AtomicBoolean(false)

    val isActive: Boolean get() = inbox != null

    /** Which characteristic a notified payload came from. Without a known source the channel is
     * guessed from the bytes' shape. */
    fun channelOf(hex: String): H5600Channel {
        return when (WatchLink.currentSource()) {
            CasioConstants.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID ->
                H5600Channel.DRSP
            CasioConstants.CASIO_CONVOY_CHARACTERISTIC_UUID ->
                H5600Channel.CONVOY
            // Only an unknown source falls back to the byte-shape guess; any other known
            // characteristic counts as STATUS.
            null -> channelOf(H5600HealthIO.bytesOf(hex))
            else -> H5600Channel.STATUS
        }
    }

    private fun push(channel: H5600Channel, payload: String) {
        // A payload that arrives while no transfer is running is dropped.
        val ch = inbox ?: return
        val bytes = H5600HealthIO.bytesOf(payload)
        log(
            "workout rx ${if (channel == H5600Channel.CONVOY) "bulk " else "drsp "}${bytes.joinToString(" ") { "%02X".format(it) }}"
        )
        // The inbox is unlimited, so trySend never waits on capacity and the notification path is
        // not held up.
        ch.trySend(WorkoutMsg(channel, bytes))
    }

    // Called after a LifeLog read: starts a workout read in the background when the watch flags
    // waiting workouts or the hourly check is due.
    fun afterRead(value: ByteArray, nowMs: Long = System.currentTimeMillis()) {
        // Without a sink nothing is read.
        sink ?: return
        val flag = WorkoutReadTrigger.flagOf(value)
        if (!WorkoutReadTrigger.shouldDownload(flag, lastCheckMs, nowMs)) return
        val reason = if (WorkoutReadTrigger.waiting(flag)) {
            "0x28 index 6 is $flag"
        } else {
            "hourly check (index 6 is $flag)"
        }
        log("Workout read after the LifeLog read: $reason")
        scope.launch { download() }
    }

    // Called before a LifeLog read: when the watch flags waiting workouts, [readWorkouts] runs
    // first. Its failures are logged and the LifeLog read goes on either way; returns whether the
    // workouts were read first.
    suspend fun beforeLifeLog(flagValue: ByteArray, readWorkouts: suspend () -> Unit): Boolean {
        val flag = WorkoutReadTrigger.flagOf(flagValue)
        if (!WorkoutReadTrigger.waiting(flag)) return false
        log("LifeLog: 0x28 index 6 is $flag, the waiting workouts are read first")
        try {
            readWorkouts()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            log("Workout read before the LifeLog failed: ${e::class.java.simpleName} ${e.message.orEmpty()}")
        }
        log("LifeLog read goes on after the workouts")
        return true
    }

    fun onDrsp(payload: String) = push(H5600Channel.DRSP, payload)
    fun onConvoy(payload: String) = push(H5600Channel.CONVOY, payload)

    // Starts a workout read when the setup payload flags waiting workouts.
    fun onSetupDone(setupPayload: List<Int>) {
        // A payload too short to hold the flag starts nothing.
        val flag = setupPayload.getOrNull(7) ?: return
        if (!WorkoutReadTrigger.waiting(flag)) return
        log("Workout read: 0x28 index 6 is $flag after the setup, workouts are waiting")
        scope.launch { download() }
    }

    internal fun resetBackoff() {
        lastFail.clear()
    }

    // First bytes of the short DRSP payloads, for the byte-shape guess when the source
    // characteristic is unknown.
    private val DRSP_FIRST = setOf(0x00, 0x03, 0x04, 0x06, 0x07, 0x08, 0x09)
    fun channelOf(payload: ByteArray): H5600Channel {
        // An empty payload is STATUS.
        val first = payload.firstOrNull()?.toInt()?.and(0xFF) ?: return H5600Channel.STATUS
        // A payload of at most 2 bytes with a listed first byte is DRSP, e.g. [03].
        if (payload.size <= 2 && first in DRSP_FIRST) return H5600Channel.DRSP
        // A longer one starting at 0..7 is CONVOY, e.g. [02 10 20], while [09 01 02] falls to
        // STATUS.
        if (payload.size > 2 && first <= BULK_LAST) return H5600Channel.CONVOY
        return H5600Channel.STATUS
    }

    private const val BULK_LAST = 7

    /**
     * Starts a workout read under the WatchExchange lock. A button read ([forced]) skips the
     * backoff and the one-at-a-time check of the automatic reads.
     */
    suspend fun download(forced: Boolean = false): WorkoutRunResult? {
        log("Workout read asked${if (forced) " (button)" else ""}")
        sink ?: run {
            log("Workout read not started: the app keeps no workouts")
            return null
        }
        // One automatic read at a time, waiting ones included.
        if (!forced && !automaticPending.compareAndSet(false, true)) {
            log("Workout read not started: one is already running or waiting")
            return null
        }
        try {
            // Inside the try, so an early return still clears automaticPending.
            if (!forced) backedOff()?.let {
                log(it)
                return null
            }
            // Waits for whatever exchange holds the link.
            val mutex = WatchExchange.mutex
            // tryLock first only to log that the read waits; both paths end holding the lock.
            if (!mutex.tryLock()) {
                log("Workout read waits: another exchange (a LifeLog or settings read) holds the link")
                mutex.lock()
                log("Workout read: the link is free")
            }
            try {
                return downloadHeld(forced = forced)
            } finally {
                mutex.unlock()
            }
        } finally {
            if (!forced) automaticPending.set(false)
        }
    }

    // The read itself, for callers that already hold the WatchExchange lock.
    suspend fun downloadHeld(forced: Boolean = false): WorkoutRunResult? {
        val s = sink ?: run {
            log("Workout read not started: the app keeps no workouts")
            return null
        }
        // Button reads ignore the backoff.
        if (!forced) backedOff()?.let {
            log(it)
            return null
        }
        // Guards button and automatic reads alike, whichever path they came by.
        if (!running.compareAndSet(false, true)) {
            log("Workout read not started: one is already running")
            return null
        }
        // No read before the watch's setup is done.
        val ready = try {
            awaitWatchSetup()
        } catch (e: Throwable) {
            running.set(false)
            throw e
        }
        if (!ready) {
            running.set(false)
            return null
        }
        log("Workout read starts")
        try {
            _status.value = "Downloading workouts"
            lastError = null
            fun tally(r: WorkoutRunResult) {
                lastError = r.error
                // Success lifts the backoff and records the check time for this address; an error
                // restarts the backoff from now.
                if (r.error == null) lastFail.remove(watch()) else lastFail[watch()] = clock()
                if (r.error == null) lastCheck[watch()] = System.currentTimeMillis()
            }
            var r = runOnce(s)
            // A start the watch refused is tried once more after a short wait.
            if (r.failReason != null) {
                log("Workout read: the watch refused the start (fail reason ${r.failReason}), trying once more after the exchange")
                kotlinx.coroutines.delay(START_RETRY_MS)
                r = runOnce(s)
            }
            tally(r)
            if (r.error == null) {
                log("Workout read done: ${r.downloaded} new stored")
            } else {
                problem("Workout read stopped: ${r.error}${if (r.downloaded > 0) " (${r.downloaded} stored before)" else ""}")
            }
            return r
        } catch (e: Throwable) {
            // A read that threw counts as failed for the backoff too.
            lastFail[watch()] = clock()
            if (e !is CancellationException) {
                problem("Workout read stopped: ${e::class.java.simpleName} ${e.message.orEmpty()}")
            }
            throw e
        } finally {
            // From here on, notifications find no inbox and are dropped.
            inbox = null
            ConnectionSetup.onTransferEnded()
            _status.value = null
            running.set(false)
        }
    }

    // Why an automatic read must not start yet, or null when it may.
    private fun backedOff(): String? {
        val failed = lastFail[watch()] ?: return null
        val left = failed + RETRY_AFTER_FAIL_MS - clock()
        if (left <= 0) return null
        // Minutes are rounded up, so 1 ms left shows 1 min and 60_001 ms shows 2 min.
        return "Workout read not started: the last one failed, next automatic try in ${(left + 59_999) / 60_000} min (the button reads now)"
    }

    // Waits for the watch's setup (47 01); true once it is done.
    private suspend fun awaitWatchSetup(): Boolean {
        // With the setup already done, the wait happens without the log lines.
        if (ConnectionSetup.watchSetupDone) return ConnectionSetup.awaitWatchSetup(setupWaitMs)
        log("Workout read waits for 47 01 (the watch's setup)")
        val got = ConnectionSetup.awaitWatchSetup(setupWaitMs)
        log(
            if (got) "Workout read: 47 01 came"
            else "Workout read left out: no 47 01 in ${setupWaitMs / 1000} s on this link",
        )
        return got
    }

    // One workout transfer on a fresh inbox.
    private suspend fun runOnce(sink: WorkoutSink): WorkoutRunResult {
        // Cleared before the waits, so notifications during them are dropped instead of reaching
        // the previous run's channel.
        inbox = null
        // Lets a transfer that just ended settle first.
        WatchExchange.awaitSettledAfterTransfer()
        // Waits until no settings exchange is running.
        WatchExchange.awaitNoSettingsExchange()
        // A fresh channel per run keeps the refused first attempt's leftovers out of the retry.
        val ch = Channel<WorkoutMsg>(Channel.UNLIMITED)
        inbox = ch
        return WorkoutTransfer(
            link,
            ch,
            { workout ->
                val stored = sink(workout)
                // The workout goes to the sink before the flow; if the sink throws, it is not
                // emitted.
                _workouts.emit(workout)
                stored
            },
            blockCache,
            log = ::log,
        )
            .run()
            .also { WatchExchange.onTransferEnded() }
    }
}
