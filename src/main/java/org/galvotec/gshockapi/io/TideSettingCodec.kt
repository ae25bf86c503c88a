package org.galvotec.gshockapi.io

/**
 * Setting 0x2e of the watch.
 *
 * Layout of the frame:
 *   [0]      0x2e (code)
 *   [1]      0x02 (setting identifier)
 *   [2]      source: 0 preset port of the watch, 1..3 own point, 4 port from app
 *   [3..4]   preset port
 *   [5..6]   port sent by the app
 *   [7]      bit 0: 0 = metres, 1 = feet
 */
object TideSettingCodec {

    const val CODE = 0x2e
    const val UNIT = 0x02

    /** Offset of the first value byte after code and identifier. */
    private const val VALUE_AT = 2
    private const val MIN_VALUE = 6

    /** Byte holding the source. */
    val SOURCE_BYTES = setOf(2)

    /** Bytes holding the port sent by the app, 16 bits little-endian. */
    val APP_PORT_BYTES = setOf(5, 6)

    /** Byte holding the feet or metres flag. */
    val FEET_BYTES = setOf(7)

    const val SOURCE_PRESET = 0
    const val SOURCE_APP_PORT = 4

    data class Setting(
        val source: Int,
        val presetPort: Int,
        val appPort: Int,
        val feet: Boolean,
    )

    fun request(): ByteArray = byteArrayOf(CODE.toByte(), UNIT.toByte())

    fun parse(bytes: ByteArray): Setting? {
        /**
         * A frame shorter than eight bytes, or with another code or identifier, gives null, so
         * every index up to 7 is safe after this check.
         */
        if (bytes.size < VALUE_AT + MIN_VALUE || bytes[0] != CODE.toByte() || bytes[1] != UNIT.toByte()) {
            return null
        }
        /**
         * Reads value byte i, counted from byte 2, as 0 to 255.
         */
        fun v(i: Int) = bytes[VALUE_AT + i].toInt() and 0xFF
        return Setting(
            source = v(0),
            presetPort = v(1) or (v(2) shl 8),
            appPort = v(3) or (v(4) shl 8),
            feet = v(5) and 0x01 == 0x01,
        )
    }

    fun sourceName(source: Int): String = when (source) {
        0 -> "Preset port of the watch"
        1, 2, 3 -> "Own point $source"
        4 -> "Port sent by the app"
        else -> "Unknown ($source)"
    }

    /** Port sent by the app, 16 bits. */
    fun withAppPort(current: ByteArray, port: Int): ByteArray? {
        parse(current) ?: return null
        // Larger ports are rejected rather than cut to 16 bits.
        if (port !in 0..0xFFFF) return null
        val out = current.copyOf()
        // Low byte first: port 0x1234 is written as 0x34, then 0x12.
        out[5] = port.toByte()
        out[6] = (port shr 8).toByte()
        return out
    }

    /** Metres or feet. */
    fun withFeet(current: ByteArray, feet: Boolean): ByteArray? {
        parse(current) ?: return null
        val b = current[7].toInt()
        val out = current.copyOf()
        // Only bit 0 changes; the other bits of byte 7 are kept.
        out[7] = (if (feet) b and 0xFF or 0x01 else b and 0xFE).toByte()
        return out
    }

    fun withSource(current: ByteArray, source: Int): ByteArray? {
        parse(current) ?: return null
        if (source !in 0..4) return null
        val out = current.copyOf()
        out[2] = source.toByte()
        return out
    }
}
