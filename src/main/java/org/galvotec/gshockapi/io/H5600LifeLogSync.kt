package org.galvotec.gshockapi.io

/**
 * Drives the H5600 life-log bulk transfer as a state machine without I/O: every incoming
 * message yields the writes to send next.
 *
 * 1. POLL: write `[00 00 00]` to CONVOY until the watch answers with the same bytes;
 *    any other reply is polled again after [BUSY_RETRY_MS].
 * 2. SETUP: [SETUP_FIRST], then [SETUP_SECOND] and [SETUP_THIRD], each after a `04 00` reply.
 * 3. SETUP_WAIT: the first 9-byte `06 …` reply is echoed back, the second one sends [START]
 *    on DRSP.
 * 4. TRANSFER: every `05 …` CONVOY fragment is acked with [ACK_FRAGMENT]; DRSP messages led
 *    by `00 2e` or `07 2e` are written back, one led by `04 2e` is written back and ends the
 *    sync.
 */
internal class H5600LifeLogSync {
    enum class Phase { IDLE, POLLING, SETUP, SETUP_WAIT, TRANSFER, DONE }

    /**
     * Set on the first `04 00` ack in SETUP, so the next `04 00` sends the third write and moves
     * on to SETUP_WAIT.
     */
    private var sentSecondSetupWrite = false
    /**
     * Counts 9-byte `06 …` replies in SETUP_WAIT: a count of 1 echoes the reply, and any later one
     * sends START.
     */
    private var sixEchoCount = 0

    private var phase = Phase.IDLE

    val isFinished: Boolean get() = phase == Phase.DONE
    val isPolling: Boolean get() = phase == Phase.POLLING

    /** Begin the conversation; returns the first CONVOY write. */
    fun start(): List<H5600Write> {
        phase = Phase.POLLING
        return listOf(poll())
    }

    fun onMessage(channel: H5600Channel, frame: ByteArray): List<H5600Write> = when (channel) {
        H5600Channel.CONVOY -> onConvoy(frame)
        H5600Channel.DRSP -> onDrsp(frame)
        // STATUS traffic is never acted upon.
        H5600Channel.STATUS -> emptyList()
    }

    private fun onConvoy(frame: ByteArray): List<H5600Write> = when (phase) {
        Phase.POLLING -> when {
            // `00 00 00` answered back = ready: start the setup.
            frame.contentEquals(READY) -> {
                phase = Phase.SETUP
                listOf(convoy(SETUP_FIRST))
            }
            // Anything else: poll again after a moment.
            else -> listOf(poll(delayMs = BUSY_RETRY_MS))
        }
        Phase.SETUP ->
            // A `04 00` reply acks the previous write: the first one is followed by the
            // second setup write, the next one by the third.
            if (frame.startsWith(0x04, 0x00)) {
                if (!sentSecondSetupWrite) {
                    sentSecondSetupWrite = true
                    listOf(convoy(SETUP_SECOND))
                } else {
                    phase = Phase.SETUP_WAIT
                    listOf(convoy(SETUP_THIRD))
                }
            } else {
                // Other replies during SETUP neither advance the phase nor resend a write.
                emptyList()
            }
        // A reply that starts with `06` but isn't 9 bytes long is ignored and not counted.
        Phase.SETUP_WAIT -> if (frame.size == NINE_BYTES && frame[0] == 0x06.toByte()) {
            // The first `06 …` reply is echoed back, the second one starts the transfer.
            sixEchoCount++
            if (sixEchoCount == 1) {
                // convoy() writes a copy, so later changes to the incoming frame can't alter what
                // gets sent.
                listOf(convoy(frame))
            } else {
                phase = Phase.TRANSFER
                listOf(H5600Write(H5600Channel.DRSP, START))
            }
        } else {
            emptyList()
        }
        Phase.TRANSFER ->
            if (frame.firstOrNull() == BULK_PREFIX) listOf(convoy(ACK_FRAGMENT)) else emptyList()
        // CONVOY traffic before start() or after the sync ends triggers no writes.
        Phase.IDLE, Phase.DONE -> emptyList()
    }

    private fun onDrsp(frame: ByteArray): List<H5600Write> = when (phase) {
        Phase.TRANSFER -> when {
            // `00 2e` and `07 2e` messages are written back and the transfer goes on.
            frame.startsWith(0x00, 0x2e) -> listOf(H5600Write(H5600Channel.DRSP, frame.copyOf()))
            frame.startsWith(0x07, 0x2e) -> listOf(H5600Write(H5600Channel.DRSP, frame.copyOf()))
            // A `04 2e` message is written back as well and ends the transfer.
            frame.startsWith(0x04, 0x2e) -> {
                phase = Phase.DONE
                listOf(H5600Write(H5600Channel.DRSP, frame.copyOf()))
            }
            else -> emptyList()
        }
        // DRSP messages count only during TRANSFER, so one that arrives before START is sent is
        // dropped.
        Phase.IDLE, Phase.POLLING, Phase.SETUP, Phase.SETUP_WAIT, Phase.DONE -> emptyList()
    }

    companion object {
        /** Setup command codes, in order. */
        val SETUP_COMMANDS = listOf(0x23, 0x10, 0x11, 0x3b, 0x3a, 0x26, 0x28, 0x20, 0x2f, 0x43, 0x13, 0x45)

        /** The setup commands whose replies are echoed back. */
        val ECHO_REPLY_COMMANDS = setOf(0x11, 0x3b, 0x3a, 0x2f, 0x13, 0x45)

        // Payload timing/shape constants.

        /** Retry delay while the poll is not answered with `00 00 00`. */
        private const val BUSY_RETRY_MS = 1000L
        private const val NINE_BYTES = 9
        private const val BULK_PREFIX: Byte = 0x05

        // CONVOY payloads.
        private val READY = bytesOf(0x00, 0x00, 0x00)
        private val SETUP_FIRST = ByteArray(10).apply { this[0] = 4 } // 04 followed by nine zero bytes
        private val SETUP_SECOND = bytesOf(4, 1, 0x18, 0x00, 0x18, 0x00, 0x00, 0x00, 0xdc, 0x05)
        private val SETUP_THIRD = ByteArray(14).apply { this[0] = 6 } // 06 followed by 13 zero bytes
        private val ACK_FRAGMENT = ByteArray(15).apply { this[0] = 7 } // 07 followed by 14 zero bytes, per `05 …` fragment

        /** DRSP payload that starts the transfer. */
        val START = bytesOf(0x00, 0x2e, 0xff, 0xff, 0xff, 0xff, 0xff)

        /**
         * Copying keeps the shared payload constants from being changed through a write's data.
         */
        private fun convoy(payload: ByteArray) = H5600Write(H5600Channel.CONVOY, payload.copyOf())
        /**
         * The first poll goes out at once, and each re-poll waits BUSY_RETRY_MS.
         */
        private fun poll(delayMs: Long = 0L) = H5600Write(H5600Channel.CONVOY, READY.copyOf(), delayMs)

        private fun bytesOf(vararg values: Int): ByteArray = ByteArray(values.size) { values[it].toByte() }

        /**
         * The size check comes first, so a frame shorter than the prefix returns false instead of
         * indexing past its end.
         */
        private fun ByteArray.startsWith(vararg prefix: Int): Boolean =
            size >= prefix.size && prefix.indices.all { this[it] == prefix[it].toByte() }

        /**
         * Classify an assembled transport message: DRSP when it starts with `00 2e`, `07 2e`
         * or `04 2e`; CONVOY for the replies the sync acts on (`05 …` fragments, `00 00 00`,
         * `00 01 …`, `04 00 …` and 9-byte `06 …` messages); STATUS for everything else.
         */
        fun channelOf(message: ByteArray): H5600Channel = when {
            message.startsWith(0, 0x2e) || message.startsWith(7, 0x2e) || message.startsWith(4, 0x2e) ->
                H5600Channel.DRSP

            // `00 01 …` is routed to CONVOY so that in POLLING it counts as "not ready" and sets
            // up a delayed re-poll.
            message.firstOrNull() == BULK_PREFIX ||
                message.contentEquals(READY) ||
                message.startsWith(0, 1) ||
                message.startsWith(4, 0) ||
                (message.size == NINE_BYTES && message[0] == 6.toByte()) ->
                H5600Channel.CONVOY

            else -> H5600Channel.STATUS
        }
    }
}
