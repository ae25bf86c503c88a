package org.galvotec.gshockapi.io

import java.time.LocalDate

/**
 * Codec for the profile frame: bytes 2..9 are stored inverted, and height, weight and birth year are two-byte BCD
 * values whose byte order is detected while parsing.
 */
object ProfileCodec {
    const val CODE = 0x45
    private const val HEIGHT_INDEX = 1
    private const val WEIGHT_INDEX = 3
    private const val YEAR_INDEX = 5

    val SEX_BYTES = setOf(1)
    val BYTES = setOf(2, 3, 4, 5)
    val BIRTH_BYTES = (YEAR_INDEX..8).map { it + 1 }.toSet()

    private val HEIGHT_RANGE = 30..250
    private val WEIGHT_RANGE = 20..700

    data class Profile(
        val height: Int,
        val weight: Int,
        val birthYear: Int?,
        val birthMonth: Int?,
        val birthDay: Int?,
        val lowByteFirst: Boolean,
        /** Byte 0 bit 0: sex, female when set. */
        val female: Boolean = false,
        /** Byte 0 bit 2: watch display length unit (imperial/inch when set). */
        val imperialLength: Boolean = false,
        /** Byte 0 bit 3: watch display weight unit (lb when set). */
        val weightNotKg: Boolean = false,
        /** Byte 0 bit 4: watch display energy unit (not kcal when set). */
        val energyNotKcal: Boolean = false,
    ) {
        /**
         * Height in centimetres; imperial heights are converted from inches.
         */
        val heightCm: Int
            get() = if (imperialLength) Math.round(height * 2.54).toInt() else height

        /**
         * Weight in kilograms; imperial weights are converted from pounds.
         */
        val weightKg: Int
            get() = if (weightNotKg) Math.round(weight / 2.2046226).toInt() else weight
    }

    // Inverts bytes 2..9 (XOR 0xFF); applying it twice restores the input.
    fun flip(data: ByteArray): ByteArray {
        // Copies, so the caller's array is left unchanged. Bytes 0 and 1 are never inverted.
        val out = data.copyOf()
        // Frames shorter than 10 bytes are inverted only as far as they reach. Under 3 bytes,
        // nothing changes.
        for (i in 2..minOf(9, out.size - 1)) {
            out[i] = (out[i].toInt() xor 0xFF).toByte()
        }
        return out
    }

    fun parse(data: ByteArray): Profile? = parseDecoded(flip(data))

    fun withHeightAndWeight(
        data: ByteArray,
        height: Int,
        weight: Int,
    ): ByteArray? {
        val decoded = flip(data)
        val profile = parseDecoded(decoded) ?: return null

        // Limits follow the unit flags already in the frame and are narrower than the ranges
        // accepted when parsing.
        if (height !in heightRange(profile.imperialLength)) return null

        if (weight !in weightRange(profile.weightNotKg)) return null

        // Values are written in the detected byte order, so the frame keeps its layout.
        val updates =
            pair(HEIGHT_INDEX, height, profile.lowByteFirst) +
                pair(WEIGHT_INDEX, weight, profile.lowByteFirst)

        // Edits go into the decoded copy. Flipping it again restores the stored inversion of bytes
        // 2..9.
        return flip(data = Frame.INSTANCE.withBytes(decoded, updates))
    }

    fun withBirthDate(
        data: ByteArray,
        year: Int,
        month: Int,
        day: Int,
    ): ByteArray? {
        val decoded = flip(data)
        val profile = parseDecoded(decoded) ?: return null

        // Same year bounds that parsing accepts.
        if (year !in 1900..2100) return null

        // LocalDate.of throws for impossible dates such as February 30, which ends up as null
        // here.
        val birthDate = runCatching { LocalDate.of(year, month, day) }

        if (birthDate.isFailure) return null

        val updates =
            pair(YEAR_INDEX, year, profile.lowByteFirst) +
                mapOf(
                    7 to toBcd(month),
                    8 to toBcd(day),
                )

        return flip(data = Frame.INSTANCE.withBytes(decoded, updates))
    }

    /** Byte 0 bit 0 = female. Byte 0 is not inverted by [flip], so the raw frame is edited directly. */
    fun withFemale(
        data: ByteArray,
        female: Boolean,
    ): ByteArray? {
        // Called only to reject frames that do not parse. The edit itself goes to the raw bytes.
        parse(data) ?: return null
        val byte0 = Frame.INSTANCE.u8(data, 0) ?: return null
        return Frame.INSTANCE.withBytes(data, mapOf(0 to Frame.INSTANCE.bits(byte0, 1, female)))
    }

    fun heightRange(imperialLength: Boolean): IntRange =
        if (imperialLength) 39..98 else 100..250

    fun weightRange(weightNotKg: Boolean): IntRange =
        if (weightNotKg) 44..661 else 20..300

    private fun parseDecoded(data: ByteArray): Profile? {
        if (!Frame.INSTANCE.hasIndex(data, CODE, 8)) return null

        // Low-byte-first is tried first, and the first order giving valid BCD height and weight in
        // range wins. For example, 0x70 0x01 reads 170 low-first but 7001 high-first.
        for (lowByteFirst in listOf(true, false)) {
            val height = bcd(data, HEIGHT_INDEX, lowByteFirst) ?: continue
            val weight = bcd(data, WEIGHT_INDEX, lowByteFirst) ?: continue
            if (height !in HEIGHT_RANGE) continue
            if (weight !in WEIGHT_RANGE) continue

            val byte0 = Frame.INSTANCE.u8(data, 0) ?: 0
            // Out-of-range birth fields become null without rejecting the frame. Only height and
            // weight decide validity and byte order.
            return Profile(
                height = height,
                weight = weight,
                birthYear = bcd(data, YEAR_INDEX, lowByteFirst)?.takeIf { it in 1900..2100 },
                birthMonth = Frame.INSTANCE.u8(data, 7)?.let { digits(it) }?.takeIf { it in 1..12 },
                birthDay = Frame.INSTANCE.u8(data, 8)?.let { digits(it) }?.takeIf { it in 1..31 },
                lowByteFirst = lowByteFirst,
                female = (byte0 and 0x01) != 0,
                imperialLength = (byte0 and 0x04) != 0,
                weightNotKg = (byte0 and 0x08) != 0,
                energyNotKcal = (byte0 and 0x10) != 0,
            )
        }

        return null
    }

    private fun bcd(
        data: ByteArray,
        index: Int,
        lowByteFirst: Boolean,
    ): Int? {
        val low = digits(Frame.INSTANCE.u8(data, index) ?: return null) ?: return null
        val high = digits(Frame.INSTANCE.u8(data, index + 1) ?: return null) ?: return null
        // Bytes 0x90 0x19 give 1990 low-first.
        return if (lowByteFirst) high * 100 + low

        else low * 100 + high
    }

    private fun pair(
        index: Int,
        value: Int,
        lowByteFirst: Boolean,
    ): Map<Int, Int> {
        // Year 1990 splits into 0x90 for the low byte and 0x19 for the high byte.
        val low = toBcd(value % 100)
        val high = toBcd(value / 100)
        // Returns a map keyed by the absolute index
        return if (lowByteFirst) mapOf(index to low, index + 1 to high)

        else mapOf(index to high, index + 1 to low)
    }

    private fun digits(byte: Int): Int? {
        val high = byte shr 4

        val low = byte and 0xF

        // 0x42 reads 42. A nibble above 9 is not BCD and yields null.
        return if (high <= 9 && low <= 9) high * 10 + low

        else null
    }

    /**
     * Valid only for 0..99, where 42 gives 0x42.
     */
    private fun toBcd(n: Int): Int =
        (n / 10) * 16 + n % 10
}
