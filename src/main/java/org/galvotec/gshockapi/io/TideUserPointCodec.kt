package org.galvotec.gshockapi.io

/**
 * Codec for the three tide user points.
 *
 * Point n (1..3) is requested with `2E unit`, where unit is n + 2; the reply
 * repeats that header and carries the point value from offset 2.
 *
 * Value layout (15 bytes, big-endian):
 * - offset 0..1: hour, minute
 * - offset 2..5: latitude × 100 (int32)
 * - offset 6..9: longitude × 100 (int32)
 * - offset 10..13: UTC offset, IEEE-754 float written as four raw bytes
 * - offset 14: 1/0 = summer time on/off
 *
 * [parse] validates the decoded point instead of trusting the reply.
 */
object TideUserPointCodec {
    data class Point(
        val hour: Int,
        val minute: Int,
        val latitude: Double,
        val longitude: Double,
        val utcOffsetHours: Float,
        val summerTime: Boolean
    )

    /** Number of user points. */
    const val POINTS = 3
    /** Packed value size (bytes). */
    const val VALUE_SIZE = 15
    /** Point 1's unit id; the others follow consecutively. */
    const val FIRST_UNIT = 3
    /**
     * The value starts after the two-byte `2E unit` header, so a reply needs at least 17 bytes.
     */
    private const val VALUE_AT = 2

    /** Default point that [isFactory] compares against. */
    val FACTORY = Point(9, 0, 35.6, 139.8, 9f, false)

    /** True if [point] may be written: 0-23h, 0-59min, lat ±90, lon ±180, UTC -12..14h. */
    fun valid(point: Point): Boolean =
        point.hour in 0..23 && point.minute in 0..59 &&
            point.latitude in -90.0..90.0 && point.longitude in -180.0..180.0 &&
            point.utcOffsetHours in -12f..14f

    /** Watch unit id for 1-based [point]. */
    fun unit(point: Int): Int = point + 2

    /** Fetch command `2E unitId` for [point] or null when out of range. */
    fun request(point: Int): ByteArray? {
        // Points outside 1..3 get no request; point 2 sends `2E 04`.
        if (point !in 1..POINTS) return null
        return byteArrayOf(TideSettingCodec.CODE.toByte(), unit(point).toByte())
    }

    /**
     * Applies [p] to reply [bytes] at unit [point], returning the changed copy
     * or null when the frame is not a `2E unit` reply, [p] is not valid, or
     * [point] is out of range. All 15 bytes of the value are copied.
     */
    fun withPoint(bytes: ByteArray, point: Int, p: Point): ByteArray? {
        if (point !in 1..POINTS) return null
        val unit = unit(point)
        // A short frame or a header for another unit gives null, and no copy is made.
        if (bytes.size < VALUE_AT + VALUE_SIZE || bytes[0] != TideSettingCodec.CODE.toByte()
            || bytes[1] != unit.toByte()) return null
        return encode(p)?.let { value ->
            bytes.copyOf().apply { value.copyInto(this, VALUE_AT, 0, VALUE_SIZE) }
        }
    }

    /** Parses reply [bytes] for 1-based [point], or null when not this point's reply. */
    fun parse(bytes: ByteArray, point: Int): Point? {
        if (point !in 1..POINTS) return null
        val unit = unit(point)
        if (bytes.size < VALUE_AT + VALUE_SIZE || bytes[0] != TideSettingCodec.CODE.toByte()
            || bytes[1] != unit.toByte()) return null
        val v = bytes.copyOfRange(VALUE_AT, VALUE_AT + VALUE_SIZE)
        // Decoded points outside the [valid] ranges, such as hour 24 or latitude 91.00, give null.
        return Point(
            hour = v[0].toInt() and 0xFF,
            minute = v[1].toInt() and 0xFF,
            latitude = getInt(v, 2) / 100.0,
            longitude = getInt(v, 6) / 100.0,
            utcOffsetHours = Float.fromBits(getInt(v, 10)),
            summerTime = (v[14].toInt() and 0x01) == 0x01
        ).takeIf { valid(it) }
    }

    /** Packs [p] into the 15-byte value, or null if it fails [valid]. */
    fun encode(p: Point): ByteArray? {
        // Nothing is packed for a point that fails [valid], so no out-of-range field reaches the
        // bytes.
        if (!valid(p)) return null
        val out = ByteArray(VALUE_SIZE)
        out[0] = p.hour.toByte()
        out[1] = p.minute.toByte()
        // Rounding rather than truncation keeps a product that lands just below a whole number
        // from losing a hundredth; 35.6 stores 3560.
        putInt(out, 2, Math.round(p.latitude * 100.0).toInt())
        putInt(out, 6, Math.round(p.longitude * 100.0).toInt())
        // The offset is stored as raw float bits, so a fractional offset such as 5.5 h survives
        // exactly.
        putInt(out, 10, java.lang.Float.floatToRawIntBits(p.utcOffsetHours))
        out[14] = if (p.summerTime) 0x01 else 0x00
        return out
    }

    /** True when [p] matches the [FACTORY] point. */
    fun isFactory(p: Point): Boolean =
        p.hour == FACTORY.hour && p.minute == FACTORY.minute &&
            kotlin.math.abs(p.latitude - FACTORY.latitude) < 0.005 &&
            kotlin.math.abs(p.longitude - FACTORY.longitude) < 0.005 &&
            p.utcOffsetHours == FACTORY.utcOffsetHours &&
            p.summerTime == FACTORY.summerTime

    /** Frame offsets that carry the point value. */
    val TOUCHED = (VALUE_AT until VALUE_AT + VALUE_SIZE).toSet()

    /**
     * This is a big-endian read, so bytes 00 00 0D E8 give 3560, which is latitude 35.60. Shifting
     * into the top byte brings back negative values.
     */
    private fun getInt(bytes: ByteArray, offset: Int): Int =
        (0 until 4).fold(0) { acc, i -> (acc shl 8) or (bytes[offset + i].toInt() and 0xFF) }

    private fun putInt(target: ByteArray, offset: Int, value: Int) {
        // The most significant byte is written first, and toByte keeps only the low eight bits of
        // each shift.
        for (i in 0..3) target[offset + i] = (value shr (8 * (3 - i))).toByte()
    }
}
