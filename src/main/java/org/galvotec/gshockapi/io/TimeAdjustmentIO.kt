package org.galvotec.gshockapi.io

import org.galvotec.gshockapi.utils.Utils

/**
 * The watch's automatic time adjustment, kept in the 0x11 (ble setting) frame:
 * byte 12 bit 0x80 set = adjustment off; byte 13 = the minute past the hour at which the
 * watch connects to adjust its time (0..59). A shorter frame carries no adjustment.
 */
object TimeAdjustmentIO {
    const val CODE = 0x11
    const val FLAGS_INDEX = 12
    const val MINUTE_INDEX = 13
    private const val OFF_BIT = 0x80

    data class Adjustment(val enabled: Boolean, val minutes: Int)

    /** The adjustment of the last 0x11 frame received, or null. */
    @Volatile
    var last: Adjustment? = null
        private set

    fun onReceived(data: String) {
        val b = runCatching { Utils.toIntArray(data) }.getOrNull() ?: return
        parse(ByteArray(b.size) { b[it].toByte() })?.let { last = it }
    }

    fun parse(frame: ByteArray): Adjustment? {
        if (frame.size <= MINUTE_INDEX || frame[0] != CODE.toByte()) return null
        val flags = frame[FLAGS_INDEX].toInt() and 0xFF
        return Adjustment(flags and OFF_BIT == 0, (frame[MINUTE_INDEX].toInt() and 0xFF).coerceIn(0, 59))
    }

    /** A copy of [frame] with the adjustment set; null when the frame carries none. */
    fun withAdjustment(frame: ByteArray, enabled: Boolean, minutes: Int): ByteArray? {
        parse(frame) ?: return null
        return frame.copyOf().also {
            val flags = it[FLAGS_INDEX].toInt() and 0xFF
            it[FLAGS_INDEX] = (if (enabled) flags and OFF_BIT.inv() else flags or OFF_BIT).toByte()
            it[MINUTE_INDEX] = minutes.coerceIn(0, 59).toByte()
        }
    }
}
