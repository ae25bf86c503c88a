package org.galvotec.gshockapi.io

/** Checksum and BCD helpers of the workout download. */
object WorkoutCodec {
    /**
     * CRC-16/KERMIT over [len] bytes of [bytes] from [off]: polynomial 0x1021 reflected (0x8408),
     * initial value 0, no final XOR. "123456789" gives 0x2189; sent low byte first.
     */
    fun crc16Kermit(bytes: ByteArray, off: Int, len: Int): Int {
        var crc = 0
        for (i in off until off + len) {
            crc = crc xor (bytes[i].toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1 }
        }
        return crc
    }

    /** One BCD byte to its value: 0x59 gives 59; null when a nibble is above 9 or [value] is not a byte. */
    fun bcd(value: Int): Int? {
        if (value !in 0..0xFF) return null
        val high = value shr 4
        val low = value and 0x0F
        return if (high > 9 || low > 9) null else high * 10 + low
    }

    /**
     * Hour byte, BCD minute and BCD second to seconds: 1, 0x23, 0x45 gives 5025. Null when the hour
     * is 255 (no time) or a BCD byte is invalid.
     */
    fun hms(hour: Int, minute: Int, second: Int): Int? {
        val m = bcd(minute) ?: return null
        val s = bcd(second) ?: return null
        return if (hour !in 0..254) null else hour * 3600 + m * 60 + s
    }
}
