package org.galvotec.gshockapi.io

/**
 * Codec for the run measurement settings frame: byte 0 holds the auto-pause, run-detection and phone-location flags,
 * bytes 1-2 the little-endian lap distance and byte 4 the lap screen.
 */
object RunMeasurementCodec {
    const val CODE = 0x40

    /**
     * These are masks, not bit positions: 2 tests bit 1.
     */
    private const val PAUSE = 2 // bit 1
    private const val DETECT = 4 // bit 2
    private const val LOCATION = 8 // bit 3

    /** Highest byte index a valid frame must have. */
    private const val MIN_INDEX = 4

    /** Bytes holding the flag bits. */
    val FLAG_BYTES: Set<Int> = setOf(1)

    data class Setting(
        val autoPause: Boolean,
        val autoRunDetection: Boolean,
        val phoneLocation: Boolean,
        /** Raw little-endian 16-bit lap distance from bytes 1-2. */
        val lapDistanceRaw: Int,
        /** Byte 4. */
        val lapScreen: Int,
    )

    fun parse(data: ByteArray): Setting? {
        // Byte 4 must exist because the lap screen is read from it.
        if (!Frame.INSTANCE.hasIndex(data, CODE, MIN_INDEX)) {
            return null
        }
        val byte0 = Frame.INSTANCE.u8(data, 0) ?: return null
        val lapLow = Frame.INSTANCE.u8(data, 1) ?: return null
        val lapHigh = Frame.INSTANCE.u8(data, 2) ?: return null

        // Lap bytes 0xE8 0x03 give lapDistanceRaw 1000.
        return Setting(
            autoPause = (byte0 and PAUSE) != 0,
            autoRunDetection = (byte0 and DETECT) != 0,
            phoneLocation = (byte0 and LOCATION) != 0,
            lapDistanceRaw = lapLow or (lapHigh shl Byte.SIZE_BITS),
            lapScreen = Frame.INSTANCE.u8(data, 4) ?: return null,
        )
    }

    fun withAutoPause(
        data: ByteArray,
        on: Boolean,
    ): ByteArray? = withFlag(data, PAUSE, on)

    fun withAutoRunDetection(
        data: ByteArray,
        on: Boolean,
    ): ByteArray? = withFlag(data, DETECT, on)

    fun withPhoneLocation(
        data: ByteArray,
        on: Boolean,
    ): ByteArray? = withFlag(data, LOCATION, on)

    private fun withFlag(
        data: ByteArray,
        flag: Int,
        on: Boolean,
    ): ByteArray? {
        // Frames that do not parse are rejected before byte 0 is rewritten. Only the given mask is
        // passed to Frame.INSTANCE.bits.
        parse(data) ?: return null
        val byte0 = Frame.INSTANCE.u8(data, 0) ?: return null
        return Frame.INSTANCE.withBytes(data, mapOf(0 to Frame.INSTANCE.bits(byte0, flag, on)))
    }
}
