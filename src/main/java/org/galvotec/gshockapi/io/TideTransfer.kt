/*
 * Uploads a tide record in a fixed order: a start frame on the request link, a start answer and
 * then a piece size on the bulk channel, each piece written with confirmation and a pause, then
 * any request-channel frame as the end message, answered with an end frame. Every reply is taken
 * from the shared inbox, and frames that do not match the current step are consumed and lost. Any
 * failure sends an abort frame and returns the error text; success returns a null error.
 */
package org.galvotec.gshockapi.io

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.casio.ConnectionKeepAlive
import org.galvotec.gshockapi.casio.LongProcess

// Uploads a tide record to the watch: start, bulk pieces, end message.
class TideTransfer(
    private val link: WorkoutLink,
    private val inbox: Channel<WorkoutMsg>,
    private val replyTimeoutMs: Long = LongProcess.TIDE.answerMs!!,
    // Pause between bulk pieces.
    private val chunkGapMs: Long = LongProcess.TIDE.chunkGapMs!!,
    // Upper bound for the wait on the end message.
    private val endTimeoutMs: Long = LongProcess.TIDE.totalMs!!,
) {

    private suspend fun awaitBulk(timeoutMs: Long, accept: (ByteArray) -> Boolean): ByteArray? =
        awaitChannel(timeoutMs, H5600Channel.CONVOY, accept)

    private suspend fun awaitChannel(
        timeoutMs: Long,
        channel: H5600Channel,
        accept: (ByteArray) -> Boolean,
    ): ByteArray? {
        var result: ByteArray? = null
        // Receives until a frame on the given channel passes the filter. Frames on other channels,
        // or that fail the filter, are dropped and not put back. On timeout the result stays null.
        withTimeoutOrNull(timeoutMs) {
            while (result == null) {
                val message = inbox.receive()
                if (message.channel == channel && accept(message.data)) result = message.data
            }
        }
        return result
    }

    private fun fail(message: String): TideRunResult {
        // Tells the watch to abort the transfer.
        link.drsp(TideFraming.INSTANCE.abort())
        return TideRunResult(message)
    }

    public suspend fun run(record: ByteArray): TideRunResult {
        ConnectionKeepAlive.log("tide: start 00 23, record ${record.size} bytes")
        link.drsp(TideFraming.INSTANCE.start(record.size))

        // The filter skips frames parseStart cannot read, so the frame is parsed again here to get
        // the pair of state and reason.
        val start = awaitBulk(replyTimeoutMs) { TideFraming.INSTANCE.parseStart(it) != null }?.let { TideFraming.INSTANCE.parseStart(it) }
            ?: return fail("The watch did not answer the start of the transfer.")
        ConnectionKeepAlive.log("tide: start answer state ${start.first} reason ${start.second}")
        // Any state other than 0 counts as a refusal.
        if (start.first != 0)
            return fail("The watch refused the tide transfer (state ${start.first}, reason ${start.second}).")

        // A size that parseChunkSize rejects makes the frame count as non-matching, so this wait
        // runs until it times out.
        val chunkSize = awaitBulk(replyTimeoutMs) { b -> TideFraming.INSTANCE.parseChunkSize(b) != null }
            ?.let { TideFraming.INSTANCE.parseChunkSize(it) }
            ?: return fail("The watch did not say how big the pieces are, or said a size the app does not accept.")
        ConnectionKeepAlive.log("tide: chunk size $chunkSize, ${TideFraming.INSTANCE.chunks(record, chunkSize).size} pieces")

        // The first piece whose write is not confirmed stops the loop. The pause also follows the
        // last piece.
        for (piece in TideFraming.INSTANCE.chunks(record, chunkSize)) {
            if (!link.bulkConfirmed(piece))
                return fail("A piece of the tide data could not be sent to the watch.")
            delay(chunkGapMs)
        }

        // Wait for the end message on DRSP; any frame is accepted.
        ConnectionKeepAlive.log("tide: all pieces sent, waiting up to ${endTimeoutMs / 1000} s for the end message")
        val end = awaitChannel(endTimeoutMs, H5600Channel.DRSP) { true }
            ?: return fail("The watch did not confirm the end of the transfer.")
        ConnectionKeepAlive.log("tide: end message ${end.take(8).joinToString(" ") { b -> "%02X".format(b) }}")
        // A first byte of 3 is an abort. Any other first byte counts as success.
        if (end.first() == 3.toByte()) return fail("The watch aborted the transfer.")

        // Acknowledges the end message, and only after the abort check.
        link.drsp(TideFraming.INSTANCE.end())
        return TideRunResult(null)
    }
}
