/*
 * Decodes a code-0x41 heart-rate setting frame into mode, zone and low/high bpm from bytes 0–3,
 * and rewrites its mode. Mode is only the low two bits of byte 0, so the bits HeartRateFlagsCodec
 * uses are ignored on read and kept on write.
 */
package org.galvotec.gshockapi.io

object HeartRateSettingCodec {
    const val CODE = 0x41

    val MODE_BYTES: Set<Int> = setOf(1)

    private const val MIN_INDEX = 3
    private const val MODE_MASK = 0b00000011

    data class Setting(
        val mode: Int,
        val zone: Int,
        val lowBpm: Int,
        val highBpm: Int,
    )

    fun parse(bytes: ByteArray): Setting? {
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, MIN_INDEX)) return null
        val mode = (Frame.INSTANCE.u8(bytes, 0) ?: return null) and MODE_MASK
        /**
         * The two-bit value 3 is the only mode rejected.
         */
        if (mode > 0x02) return null
        return Setting(
            mode = mode,
            zone = Frame.INSTANCE.u8(bytes, 1) ?: return null,
            lowBpm = Frame.INSTANCE.u8(bytes, 2) ?: return null,
            highBpm = Frame.INSTANCE.u8(bytes, 3) ?: return null,
        )
    }

    /** Returns a copy with the mode bits of byte 0 replaced, keeping its other bits intact. */
    fun withMode(bytes: ByteArray, mode: Int): ByteArray? {
        parse(bytes) ?: return null
        if (mode !in 0..0x02) return null
        val current = Frame.INSTANCE.u8(bytes, 0) ?: return null
        // Example: current 0x0D with mode 2 gives (0x0D and ~3) or 2 = 0x0E.
        val updated = (current and MODE_MASK.inv()) or mode
        return Frame.INSTANCE.withBytes(bytes, mapOf(0 to updated))
    }
}
