/*
 * Connects TideTransfer to the watch. The link sends bulk pieces on the CONVOY mode and control
 * frames on DATA_REQUEST through IO. Incoming notifications reach the inbox through onDrsp and
 * onConvoy, but only while send is running. send holds the shared exchange mutex for the whole
 * upload.
 */
package org.galvotec.gshockapi.io

import kotlinx.coroutines.channels.Channel
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.ConnectionKeepAlive

// Runs the tide transfer against the connected watch.
object TideTransferIO {

    private val link = object : WorkoutLink {

        public override fun bulk(payload: ByteArray) {
            IO.writeCmd(GetSetMode.CONVOY, payload)
        }

        public override suspend fun bulkConfirmed(payload: ByteArray): Boolean =
            IO.writeChecked(GetSetMode.CONVOY, payload)

        public override fun drsp(payload: ByteArray) = IO.writeCmd(GetSetMode.DATA_REQUEST, payload)
    }

    /**
     * Volatile so that the inbox set and cleared by send is visible to whichever thread calls push
     * or isActive.
     */
    @Volatile
    private var inbox: Channel<WorkoutMsg>? = null

    /**
     * With no transfer running, the frame is neither logged nor queued. The log shows at most the
     * first 12 hex bytes.
     */
    private fun push(channel: H5600Channel, hex: String) {
        inbox?.let {
            ConnectionKeepAlive.log("tide rx $channel ${hex.trim().split(' ').take(12).joinToString(" ")}")
        }
        inbox?.trySend(WorkoutMsg(channel, H5600HealthIO.bytesOf(hex)))
    }

    public fun channelOf(uuid: String): H5600Channel? = H5600WorkoutIO.channelOf(uuid)

    public fun onDrsp(hex: String) = push(H5600Channel.DRSP, hex)

    public fun onConvoy(hex: String) = push(H5600Channel.CONVOY, hex)

    public val isActive: Boolean
        get() = inbox != null

    // Holds the watch exchange lock for the whole transfer; returns the error text or null.
    public suspend fun send(record: ByteArray): String? {
        // The lock is taken before try, so unlock runs only after a successful lock.
        WatchExchange.mutex.lock()
        try {
            // The unlimited capacity lets trySend in push never fail for lack of space.
            val msgs = Channel<WorkoutMsg>(Channel.UNLIMITED)
            inbox = msgs
            return TideTransfer(link, msgs).run(record).error
        } finally {
            // Cleared before unlocking, so frames that arrive after the upload are dropped.
            inbox = null
            WatchExchange.mutex.unlock()
        }
    }
}
