/*
 * STAND-IN: the watch's tide memory, a part of the stand-in watch (a device; not rebuilt). It
 * plays the watch's side of the tide upload of TideTransfer and keeps the record it receives.
 */
package stubs

import java.io.ByteArrayOutputStream
import java.util.UUID
import org.galvotec.gshockapi.casio.CasioConstants as C

/**
 * Accepts a record (start `00 23 len24`, pieces `05 …`, end) unless [refusal] is not 0 (the start
 * answer's state); asks for pieces of [pieceSize] bytes; with [abort] it ends with `03 23`.
 */
class TidePeer(private val refusal: Int = 0, private val abort: Boolean = false, private val pieceSize: Int = 240) : StandInWatch.Peer {
    private val pieces = ByteArrayOutputStream()
    @Volatile private var expected = -1

    /** The last record the app sent whole and ended. */
    @Volatile var record: ByteArray? = null
        private set

    override fun onWrite(channel: UUID, frame: ByteArray, send: (UUID, ByteArray) -> Unit): Boolean {
        val kind = frame.firstOrNull()?.toInt() ?: return false
        if (channel == C.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID) {
            if (frame.getOrNull(1) != TIDE) return false
            when (kind) {
                0 -> {
                    expected = (frame[2].toInt() and 0xFF) or ((frame[3].toInt() and 0xFF) shl 8) or ((frame[4].toInt() and 0xFF) shl 16)
                    pieces.reset()
                    send(C.CASIO_CONVOY_CHARACTERISTIC_UUID, byteArrayOf(0, refusal.toByte(), 0))
                    val size = pieceSize + 4
                    if (refusal == 0) send(C.CASIO_CONVOY_CHARACTERISTIC_UUID, byteArrayOf(2, size.toByte(), (size shr 8).toByte()))
                }
                4 -> if (pieces.size() == expected) record = pieces.toByteArray()
            }
            if (kind == 3 || kind == 4) expected = -1
            return true
        }
        if (expected < 0 || kind != 5) return false
        pieces.write(frame, 1, frame.size - 1)
        if (pieces.size() >= expected) send(C.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID, byteArrayOf(if (abort) 3 else 4, TIDE))
        return true
    }

    private companion object {
        const val TIDE: Byte = 0x23
    }
}
