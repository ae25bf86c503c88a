package org.galvotec.gshockapi.io

/**
 * Reads and writes the sleep times and body settings carried in frames
 * with code `0x4F`.
 *
 * Single-field updates first check that the frame parses through `parse*`
 * and then write only the bytes they change.
 */
object PhysicalSettingsCodec {

    /** Frame code for physical settings. */
    const val CODE = 0x4F

    /** Indices into the payload. */
    private const val BED_INDEX = 1            // bedtime hour, minute
    private const val WAKE_INDEX = 3           // wake-up hour, minute
    private const val FLAGS_INDEX = 5          // flags byte
    private const val MAX_HR_INDEX = 6
    private const val RESTING_HR_INDEX = 7
    private const val VO2MAX_INDEX = 8

    /** Validated ranges for the user-editable physiology fields. */
    val TRAINING_BACKGROUNDS: List<String> =
        listOf("Not set", "Occasional", "Regular", "Frequent", "Heavy", "Semi-pro", "Pro")
    /**
     * Each upper bound fits in the single unsigned byte that holds the value.
     */
    val MAX_HR_RANGE = 100..230
    val RESTING_HR_RANGE = 30..120
    val VO2MAX_RANGE = 10..90

    /**
     * Each position here is the payload index above plus one. Heart-rate and VO2max edits also
     * list 6, which is the flags byte at payload index 5.
     */
    val BACKGROUND_BYTES: Set<Int> = setOf(1)
    val MAX_HR_BYTES: Set<Int> = setOf(7, 6)
    val RESTING_HR_BYTES: Set<Int> = setOf(8, 6)
    val VO2MAX_BYTES: Set<Int> = setOf(9, 6)
    val BEDTIME_BYTES: Set<Int> = setOf(2, 3)
    val WAKE_BYTES: Set<Int> = setOf(4, 5)

    data class Sleep(val bedtime: Pair<Int, Int>, val wakeUp: Pair<Int, Int>)

    /**
     * Body settings. The `<x>ByUser` flags are bits 0, 1 and 2 of the
     * flags byte.
     */
    data class Body(
        val trainingBackground: Int,
        val maxHr: Int,
        val restingHr: Int,
        val vo2max: Int,
        val maxHrByUser: Boolean,
        val restingHrByUser: Boolean,
        val vo2maxByUser: Boolean,
    )

    /** Bedtime + wake-up parsed from `0x4F`. Returns null if the frame is too short or a time can't be read. */
    fun parse(bytes: ByteArray): Sleep? {
        // Index 4 holds the wake-up minute, the last byte a sleep read needs.
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, 4)) return null
        val bed = Frame.INSTANCE.time(bytes, BED_INDEX) ?: return null
        val wake = Frame.INSTANCE.time(bytes, WAKE_INDEX) ?: return null
        return Sleep(bed, wake)
    }

    /**
     * Full physiology parse. Returns null when the frame is too short, a
     * field is missing, or the training background is out of range.
     */
    fun parseBody(bytes: ByteArray): Body? {
        // Index 8 holds VO2max, so a body read needs the full nine-byte payload.
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, VO2MAX_INDEX)) return null
        // Training background sits at payload index 0, just before the bedtime hour.
        val background = Frame.INSTANCE.u8(bytes, BED_INDEX - 1) ?: return null   // index 0
        // Only the background is range-checked on read. Heart rates and VO2max come back as
        // stored, even outside the ranges above.
        if (background !in TRAINING_BACKGROUNDS.indices) return null
        val flags = Frame.INSTANCE.u8(bytes, FLAGS_INDEX) ?: return null
        val maxHr = Frame.INSTANCE.u8(bytes, MAX_HR_INDEX) ?: return null
        val restingHr = Frame.INSTANCE.u8(bytes, RESTING_HR_INDEX) ?: return null
        val vo2max = Frame.INSTANCE.u8(bytes, VO2MAX_INDEX) ?: return null
        // For example, flags 5 gives maxHrByUser and vo2maxByUser true and restingHrByUser false.
        return Body(
            trainingBackground = background,
            maxHr = maxHr,
            restingHr = restingHr,
            vo2max = vo2max,
            maxHrByUser = (flags and 1) != 0,
            restingHrByUser = (flags and 2) != 0,
            vo2maxByUser = (flags and 4) != 0,
        )
    }

    /**
     * Changes only byte 0. Unlike the numeric setters, it sets no flag bit.
     */
    fun withTrainingBackground(payload: ByteArray, index: Int): ByteArray? {
        parseBody(payload) ?: return null
        if (index !in TRAINING_BACKGROUNDS.indices) return null
        return Frame.INSTANCE.withBytes(payload, mapOf(BED_INDEX - 1 to index))
    }

    fun withMaxHeartRate(payload: ByteArray, value: Int): ByteArray? =
        withValue(payload, MAX_HR_INDEX, flagMask = 1, value = value, range = MAX_HR_RANGE)

    fun withRestingHeartRate(payload: ByteArray, value: Int): ByteArray? =
        withValue(payload, RESTING_HR_INDEX, flagMask = 2, value = value, range = RESTING_HR_RANGE)

    fun withVo2max(payload: ByteArray, value: Int): ByteArray? =
        withValue(payload, VO2MAX_INDEX, flagMask = 4, value = value, range = VO2MAX_RANGE)

    fun withBedtime(payload: ByteArray, hour: Int, minute: Int): ByteArray? =
        withTime(payload, BED_INDEX, hour, minute)

    fun withWakeUp(payload: ByteArray, hour: Int, minute: Int): ByteArray? =
        withTime(payload, WAKE_INDEX, hour, minute)

    // ---- internals ----------------------------------------------------------------------------

    private fun withValue(
        payload: ByteArray,
        index: Int,
        flagMask: Int,
        value: Int,
        range: IntRange,
    ): ByteArray? {
        // The whole body must parse, so a frame long enough only for sleep times cannot take this
        // edit.
        parseBody(payload) ?: return null
        if (value !in range) return null
        val flags = Frame.INSTANCE.u8(payload, FLAGS_INDEX) ?: return null
        // Mark the field as set by the user in the flags byte.
        val newFlags = Frame.INSTANCE.bits(flags, flagMask, true)
        return Frame.INSTANCE.withBytes(payload, mapOf(index to value, FLAGS_INDEX to newFlags))
    }

    private fun withTime(payload: ByteArray, hIndex: Int, h: Int, m: Int): ByteArray? {
        // Only the sleep part must parse, so this works on frames too short for parseBody.
        parse(payload) ?: return null
        if (h !in 0..23 || m !in 0..59) return null
        return Frame.INSTANCE.withBytes(payload, mapOf(hIndex to h, hIndex + 1 to m))
    }
}
