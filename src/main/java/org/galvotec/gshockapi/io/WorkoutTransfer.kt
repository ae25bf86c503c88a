package org.galvotec.gshockapi.io

import java.io.ByteArrayOutputStream
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.casio.LongProcess
import org.galvotec.gshockapi.model.WorkoutSession

/**
 * Reads every workout the watch reports as new and hands each, complete, to
 * [sink] before the next workout is read. A stored workout is then marked as
 * fetched on the watch.
 *
 * Driven by category codes: the blocks of a workout are found by following
 * the chain that starts at the addresses named in its header.
 *
 * @param blockCache chain blocks already read, keyed by workout start,
 *   category and address; another attempt at the same workout reuses them
 *   instead of reading them again. They are dropped once the workout is
 *   stored and marked.
 */
class WorkoutTransfer(
    private val link: WorkoutLink,
    private val inbox: ReceiveChannel<WorkoutMsg>,
    private val sink: suspend (WorkoutSession) -> Boolean,
    private val blockCache: MutableMap<String, ByteArray> = hashMapOf(),
    private val capture: (WorkoutMsg?, ByteArray?) -> Unit = { _, _ -> },
    private val replyTimeoutMs: Long = LongProcess.WORKOUT.answerMs!!,
    private val sessionTimeoutMs: Long = LongProcess.WORKOUT.totalMs!!,
    private val readTimeoutMs: Long = 10_000L,
    private val log: (String) -> Unit = {},
) {

    private var sessionOpen = false
    private var paramsSent = false

    /**
     * @param refused the watch declined the transfer (battery too low, too
     *   cold, or busy for too long), as opposed to a stall.
     * @param failReason the reason byte of a fail answer from the watch;
     *   null for any other cause.
     */
    class Fail(
        val text: String,
        val refused: Boolean = false,
        val failReason: Int? = null,
    ) : Exception(text)

    /**
     * Runs the transfer. Both a finished run and a failed one end with the
     * closing exchange.
     */
    suspend fun run(): WorkoutRunResult {
        var fetched = 0
        try {
            log("Workout read: session 1C requested")
            start()
            log("Workout read: 1C the watch is ready")

            val group = readGroup()
            val pending = WorkoutGroup.pendingSlots(group)
            val known = WorkoutGroup.transferredSlots(group).toMutableSet()
            log("Workout read: 1D group header read, ${WorkoutGroup.usedSlots(group).size} " +
                "on the watch, ${pending.size} new (slots $pending)")

            val headers = pending.mapNotNull { slot ->
                readHeader(slot)?.let { slot to it }
            }
            if (headers.size < pending.size) throw Fail("a workout header could not be read")
            log("Workout read: 1E ${headers.size} workout headers read")

            val sorted = headers.sortedBy { it.second.startUtcMillis }
            sorted.forEachIndexed { index, (slot, header) ->
                val session = fetchWorkout(slot, header)
                // A sink that throws counts as not stored.
                val stored = runCatching { sink(session) }.getOrDefault(false)
                if (!stored) throw Fail("the workout could not be stored; it stays on the watch")
                known += slot
                // Marked only after it is stored; the mark names every
                // fetched slot and whether this is the last workout.
                bulk("step 7", WorkoutGroup.fetchedMark(known, index == sorted.lastIndex))
                awaitBulk("step 7", KIND_MARK) ?: throw Fail("no answer to the fetched mark")
                log("Workout read: slot $slot stored and marked as fetched")
                if (index < sorted.lastIndex) delay(AFTER_MARK_MS)
                blockCache.keys.removeAll { it.startsWith("${header.startUtcMillis}:") }
                fetched++
            }

            finish(false)
            return WorkoutRunResult(fetched, null, false, null)
        } catch (e: Fail) {
            finish(true)
            return WorkoutRunResult(fetched, e.text, e.refused, e.failReason)
        } finally {
            if (sessionOpen) close(true)
        }
    }

    // region One workout

    private suspend fun fetchWorkout(slot: Int, header: WorkoutHeader): WorkoutSession {
        val data = chain(header, CAT_DATA, header.dataAddress, header.dataBytes)
            ?: throw Fail("workout in slot $slot: data blocks could not be read")
        log("Workout read: slot $slot 1F ${data.size} data blocks")

        val lap = chain(header, CAT_LAPS, header.lapAddress, header.lapBytes)
            ?: throw Fail("workout in slot $slot: lap blocks could not be read")
        val minute = chain(header, CAT_LAPS, header.minuteLapAddress, header.minuteLapBytes)
            ?: throw Fail("workout in slot $slot: minute lap blocks could not be read")
        log("Workout read: slot $slot 20 ${lap.size} lap blocks, ${minute.size} minute lap blocks")

        return WorkoutSessionBuilder.INSTANCE.build(slot, header, data, lap)
    }

    /**
     * Reads data from storage, chain block by chain block: each block names
     * the address of the next one. Blocks already in [blockCache] are not read
     * again.
     *
     * @return the blocks in chain order, or null when one could not be read.
     */
    private suspend fun chain(
        header: WorkoutHeader, category: Int, firstAddress: Long, bytes: Long,
    ): List<ByteArray>? {
        if (bytes == 0L || firstAddress == 0xFFFFFFFFL) return emptyList()

        val blocks = ArrayList<ByteArray>()
        val seen = HashSet<Long>()
        var fromWatch = false
        var address: Long? = firstAddress

        while (address != null && seen.add(address) && blocks.size < MAX_BLOCKS) {
            val key = "${header.startUtcMillis}:$category:$address"
            var block = blockCache[key]
            if (block == null) {
                block = read(category, address, 4096, 512) ?: return null
                fromWatch = true
            }
            blockCache[key] = block
            blocks.add(block)
            address = WorkoutRecords.INSTANCE.nextAddress(block)
        }

        // A fully cached walk read nothing, so there is no read to close.
        if (fromWatch) drsp("read %02X".format(category), byteArrayOf(0x04, category.toByte()))
        return blocks
    }

    // endregion

    // region Reading one category

    class ReadCall(val category: Int, val length: Int, val chunk: Int, val ours: ByteArray) {
        val step = "read %02X".format(category)
        var assembler = WorkoutChunkAssembler(length, chunk)
        var badSectors = 0
        var resent = false
        var stale: ByteArray? = null

        /** Starts a new attempt with a fresh assembler. */
        fun restart() {
            assembler = WorkoutChunkAssembler(length, chunk)
            stale = null
            badSectors = 0
        }
    }

    sealed class ReadStep {
        object Next : ReadStep()
        object Again : ReadStep()
        class End(val bytes: ByteArray?) : ReadStep()
    }

    /**
     * @return the category's bytes, or null when the watch did not deliver
     *   them in two attempts.
     */
    private suspend fun read(category: Int, address: Long, length: Int, chunk: Int): ByteArray? {
        val call = ReadCall(category, length, chunk, request(category, address, length))
        repeat(2) {
            call.restart()
            // Data and lap reads wait a moment before the request.
            if (category == CAT_DATA || category == CAT_LAPS) delay(BLOCK_GAP_MS)
            drsp(call.step, call.ours)

            when (val outcome = readAttempt(call)) {
                is ReadStep.End -> return outcome.bytes
                else -> Unit   // another attempt with a fresh assembler
            }
        }
        return null
    }

    private suspend fun readAttempt(call: ReadCall): ReadStep {
        var msg = next(readTimeoutMs)
        while (true) {
            if (msg == null) {
                log("Workout read: ${call.step} rx nothing in ${readTimeoutMs / 1000} s" +
                    " (${call.assembler.receivedBytes}/${call.length} bytes)")
                return ReadStep.End(null)
            }
            when (val step = onReadFrame(call, msg)) {
                is ReadStep.Next -> msg = next(readTimeoutMs)
                else -> return step
            }
        }
    }

    private suspend fun onReadFrame(call: ReadCall, msg: WorkoutMsg): ReadStep {
        if (msg.channel == H5600Channel.CONVOY) {
            if (call.stale == null && msg.data.size > 1 && msg.data[0] == BULK_DATA)
                call.assembler.feed(msg.data.copyOfRange(1, msg.data.size))
            return ReadStep.Next
        }

        // Another read's echo: remember it, the chunks that follow are not ours.
        if (isOtherEcho(msg.data, call.ours)) {
            call.stale = msg.data
            return ReadStep.Next
        }

        val kind = msg.data.firstOrNull()?.toInt()

        // An end marker behind another read's echo answers that replay.
        val stale = call.stale
        if (stale != null && (kind == SECTOR_END || kind == ALL_SENT))
            return answerReplay(call, msg.data, stale)

        return when (kind) {
            SECTOR_END -> onSectorEnd(call, msg.data)
            DROP_SECTOR -> {
                call.assembler.dropSector()
                ReadStep.Next
            }
            ALL_SENT -> onAllSent(call, msg.data)
            ABORTED -> ReadStep.End(null)
            else -> ReadStep.Next
        }
    }

    /** 09 received: the watch has finished sending this read. */
    private fun onAllSent(call: ReadCall, frame: ByteArray): ReadStep {
        drsp(call.step, echo(frame, call.category))
        drsp(call.step, byteArrayOf(0x04, call.category.toByte()))

        val complete = call.assembler.result()
        if (complete != null) {
            capture(null, complete)
            return ReadStep.End(complete)
        }
        log("Workout read: ${call.step} incomplete (${call.assembler.receivedBytes}" +
            "/${call.length} bytes, ${call.assembler.partialBytes} in an open chunk)")
        drsp(call.step, byteArrayOf(0x03, call.category.toByte()))
        return ReadStep.Again
    }

    /** 07 received: a sector has ended. */
    private fun onSectorEnd(call: ReadCall, frame: ByteArray): ReadStep {
        if (!call.assembler.endSector()) {
            // A bad sector is dropped and asked for again; a second one ends the attempt.
            call.badSectors++
            if (call.badSectors >= 2) return ReadStep.End(null)
            call.assembler.dropSector()
            drsp(call.step, byteArrayOf(0x08, call.category.toByte()))
            drsp(call.step, byteArrayOf(0x06, call.category.toByte()))
            return ReadStep.Next
        }
        drsp(call.step, echo(frame, call.category))

        val complete = call.assembler.result()
        if (complete != null) {
            capture(null, complete)
            return ReadStep.End(complete)
        }

        return ReadStep.Next
    }

    /**
     * Another read's answer was replayed instead of ours: repeat our request
     * once and go back to receiving, or give up when it happens again.
     */
    private suspend fun answerReplay(call: ReadCall, frame: ByteArray, stale: ByteArray): ReadStep {
        drsp(call.step, echo(frame, stale[1].toInt() and 0xFF))

        if (call.resent) {
            log("Workout read: ${call.step} stale replay again, read given up")
            return ReadStep.End(null)
        }
        call.resent = true
        call.stale = null
        // The repeated read starts with a fresh assembler.
        call.assembler = WorkoutChunkAssembler(call.length, call.chunk)
        log("Workout read: stale replay of ${describe(stale)}, request sent again")
        delay(BLOCK_GAP_MS)
        drsp(call.step, call.ours)
        return ReadStep.Next
    }

    /** The group header: four reads of 0x100 bytes each. */
    private suspend fun readGroup(): ByteArray {
        val buffer = ByteArrayOutputStream()
        for (i in 0 until 4) {
            val block = read(CAT_GROUP, i * 0x100L, 0x100, 0x100)
                ?: throw Fail("the group header could not be read")
            buffer.write(block)
        }
        return buffer.toByteArray()
    }

    /** One workout header, 0x100 bytes per slot from [HEADERS_FROM] on. */
    private suspend fun readHeader(slot: Int): WorkoutHeader? {
        val raw = read(CAT_HEADER, slot * 0x100L + HEADERS_FROM, 0x100, 0x100)
            ?: return null
        return WorkoutHeader.decode(raw)
    }

    // endregion

    // region Start and finish

    class StartState(val open: ByteArray) {
        // Set once a frame repeats our own open.
        var echoed = false
    }

    private suspend fun start() {
        val state = StartState(request(CAT_SESSION, 0L, 0))

        sessionOpen = true   // every path from here on ends the session
        drsp("step 1", state.open)

        val ok = withTimeoutOrNull(sessionTimeoutMs + 30_000L) {
            awaitReady(state)
            // the echo can already have arrived while waiting for the ready state
            while (!state.echoed) sawEcho(take(), state)
            true
        }

        if (ok == null) throw Fail(
            if (state.echoed) "the watch did not answer the start"
            else "the watch did not open the session (no 00 1C echo in ${sessionTimeoutMs / 1000} s)"
        )

        // Armed before the parameters, so that finish() sends the closing exchange.
        paramsSent = true
        sendParameters()
    }

    /** Asks for the start state until the watch is no longer busy. */
    private suspend fun awaitReady(state: StartState) {
        var tries = 0
        while (true) {
            dropQueued(state)
            bulk("step 2", ByteArray(0))
            val answer = awaitStartState(state)
            log("Workout read: step 2 rx ${hex(answer)} (start state)")
            val busy = answer.getOrElse(1) { 0 }.toInt() and 0xFF
            val reason = answer.getOrElse(2) { 0 }.toInt() and 0xFF
            if (busy == 0) return
            tries = busyOrRefused(reason, tries)
        }
    }

    private suspend fun awaitStartState(state: StartState): ByteArray {
        val answer = withTimeoutOrNull(replyTimeoutMs) {
            var found: ByteArray? = null
            while (found == null) {
                val msg = take()
                if (!sawEcho(msg, state) && msg.channel == H5600Channel.CONVOY &&
                    msg.data.firstOrNull()?.toInt() == KIND_START
                ) found = msg.data
            }
            found
        }
        return answer ?: throw Fail("the watch did not answer the start")
    }

    /** @return the number of busy answers so far, after waiting for the next try. */
    private suspend fun busyOrRefused(reason: Int, tries: Int): Int {
        if (reason == 1) throw Fail("the watch battery is too low for the workout transfer", true)
        if (reason == 2) throw Fail("the watch is too cold for the workout transfer", true)
        if (tries + 1 >= BUSY_TRIES) throw Fail("the watch stayed busy (reason $reason)", true)
        delay(BUSY_RETRY_MS)
        return tries + 1
    }

    private suspend fun sendParameters() {
        // Connection parameters
        val paramsA = ByteArray(10).also { it[0] = 0x04 }
        bulk(STEP_3, paramsA)
        awaitBulk(STEP_3, KIND_PARAMS) ?: throw Fail("no answer to the connection parameters")

        bulk(STEP_3, ByteArray(0))
        awaitBulk(STEP_3, KIND_PARAMS) ?: throw Fail("no answer to the interval")

        val paramsB = ByteArray(14).also { it[0] = 0x06 }
        bulk(STEP_3, paramsB)
        val countered = awaitBulk(STEP_3, KIND_SIZES) ?: throw Fail("no answer to the transfer parameters")

        // Takes the watch's values back as they are.
        bulk(STEP_3, countered)
        awaitBulk(STEP_3, KIND_SIZES)
    }

    /**
     * Sends the closing parameters and an empty bulk frame, each awaiting the
     * watch's answer, when the parameters were sent; then closes the session.
     */
    private suspend fun finish(refused: Boolean) {
        if (paramsSent) {
            bulk(STEP_8, ByteArray(10).also { it[0] = 0x04 })
            awaitBulk(STEP_8, KIND_PARAMS)
            bulk(STEP_8, ByteArray(0))
            awaitBulk(STEP_8, KIND_PARAMS)
        }
        close(refused)
    }

    private fun close(refused: Boolean) {
        sessionOpen = false
        drsp(STEP_8, ByteArray(0))
    }

    // endregion

    // region Receiving

    /** Next message within [timeoutMs], mirrored to [capture]; null on timeout. */
    private suspend fun next(timeoutMs: Long): WorkoutMsg? {
        val msg = withTimeoutOrNull(timeoutMs) { inbox.receive() } ?: return null
        capture(msg, null)
        return msg
    }

    private suspend fun take(): WorkoutMsg = inbox.receive().also { capture(it, null) }

    /** Waits for a bulk frame of the given kind; null when none arrives in time. */
    private suspend fun awaitBulk(step: String, kind: Int): ByteArray? {
        val answer = withTimeoutOrNull(replyTimeoutMs) {
            var found: ByteArray? = null
            while (found == null) {
                val msg = take()
                if (msg.channel == H5600Channel.CONVOY && msg.data.firstOrNull()?.toInt() == kind)
                    found = msg.data
            }
            found
        }
        log("Workout read: $step rx " +
            (if (answer != null) "bulk ${hex(answer)}" else "nothing in ${replyTimeoutMs / 1000} s"))
        return answer
    }

    /** Drains the inbox before a request is sent. */
    private fun dropQueued(state: StartState) {
        while (true) {
            val msg = inbox.tryReceive().getOrNull() ?: return
            capture(msg, null)
            sawEcho(msg, state)
        }
    }

    /**
     * Step 1: the echo repeats exactly our own open. Any other frame is
     * checked for a fail answer.
     */
    private fun sawEcho(msg: WorkoutMsg, state: StartState): Boolean {
        if (msg.data.contentEquals(state.open)) {
            state.echoed = true
            log("Workout read: step 1 rx ${hex(msg.data)} (session echo)")
            return true
        }
        failReason(msg.data)
        return false
    }

    private fun failReason(frame: ByteArray) {
        if (frame.firstOrNull()?.toInt() == 3 && frame.size >= 2) {
            log("Workout read: rx ${hex(frame)} (fail reason)")
            val reason = frame[1].toInt() and 0xFF
            throw Fail("the watch refused the transfer (fail reason $reason)", failReason = reason)
        }
    }

    /** A request echo of the same size for another category or address. */
    private fun isOtherEcho(frame: ByteArray, ours: ByteArray): Boolean {
        if (frame.size == ours.size && frame[0] == 0.toByte()) {
            val category = frame[1].toInt() and 0xFF
            if (category in CAT_GROUP..CAT_LAPS && !frame.contentEquals(ours)) return true
        }
        return false
    }

    // endregion

    // region Sending helpers

    /** Request: 00, category, address (4 bytes LE), length (4 bytes LE). */
    private fun request(category: Int, address: Long, length: Int): ByteArray =
        ByteArray(10).also {
            it[0] = KIND_START.toByte()
            it[1] = category.toByte()
            for (i in 0 until 4) {
                it[i + 2] = (address shr (8 * i)).toByte()
                it[i + 6] = (length shr (8 * i)).toByte()
            }
        }

    private fun echo(frame: ByteArray, category: Int): ByteArray =
        if (frame.size >= 2) frame.copyOf() else byteArrayOf(frame[0], category.toByte())

    private fun bulk(step: String, bytes: ByteArray) {
        log("Workout read: $step tx bulk ${hex(bytes)}")
        link.bulk(bytes)
    }

    private fun drsp(step: String, bytes: ByteArray) {
        log("Workout read: $step tx drsp ${hex(bytes)}")
        link.drsp(bytes)
    }

    private fun hex(bytes: ByteArray): String = bytes.joinToString(" ") { "%02X".format(it) }

    /** Category and address of a request frame. */
    private fun describe(frame: ByteArray): String {
        val category = frame[1].toInt() and 0xFF
        var address = 0L
        for (i in 0 until 4) address += (frame[i + 2].toLong() and 0xFFL) shl (i * 8)
        return "%02X at %08X".format(category, address)
    }

    // endregion

    companion object {
        private const val KIND_START = 0
        private const val KIND_PARAMS = 4
        private const val KIND_SIZES = 6
        private const val KIND_MARK = 7

        private const val ABORTED = 3
        private const val DROP_SECTOR = 6
        private const val SECTOR_END = 7
        private const val ALL_SENT = 9
        private const val BULK_DATA: Byte = 5

        /** Category codes. */
        const val CAT_SESSION = 28
        const val CAT_GROUP = 29
        const val CAT_HEADER = 30
        const val CAT_DATA = 31
        const val CAT_LAPS = 32

        /** Start of the workout header area. */
        const val HEADERS_FROM = 4096L

        private const val BLOCK_GAP_MS = 300L
        private const val AFTER_MARK_MS = 1000L
        private const val BUSY_RETRY_MS = 2000L
        private const val BUSY_TRIES = 15
        private const val MAX_BLOCKS = 2048   // blocks per chain before we stop following it

        private const val STEP_3 = "step 3"
        private const val STEP_8 = "step 8"
    }
}
