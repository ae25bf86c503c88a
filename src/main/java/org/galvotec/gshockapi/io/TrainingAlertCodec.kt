package org.galvotec.gshockapi.io

/**
 * Codec for the training alert setting: two time fields followed by the
 * distance, calories and altitude reminders, each with an Off/Once/Repeat
 * selector.
 */
object TrainingAlertCodec {
    data class Setting(
        val time1: Int,
        val time2: Int,
        val distanceRepeat: Int,
        val distance1: Int,
        val distance2: Int,
        val caloriesRepeat: Int,
        val caloriesInterval: Int,
        val altitudeRepeat: Int,
        val altitudeInterval: Int
    )

    const val CODE = 85

    /** One-byte repeat selector: Off / Once / Repeat. */
    val REPEATS = listOf("Off", "Once", "Repeat")

    val DISTANCE_BYTES: Set<Int> = setOf(6)
    val CALORIES_BYTES: Set<Int> = setOf(11)
    val ALTITUDE_BYTES: Set<Int> = setOf(13)

    /** Highest byte index the value must contain. */
    private const val MIN_INDEX = 13

    fun parse(bytes: ByteArray): Setting? {
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, MIN_INDEX)) return null
        // Any unreadable byte returns null from parse itself, because map is inline and the return
        // is non-local.
        val v = (0..MIN_INDEX).map { Frame.INSTANCE.u8(bytes, it) ?: return null }
        // Bytes 5, 10 and 12 are the repeat selectors; two-byte fields are little-endian.
        val repeats = listOf(v[5], v[10], v[12])
        // A selector outside 0..2 rejects the whole setting rather than being clamped.
        if (repeats.any { it !in REPEATS.indices }) return null
        // Two-byte fields are low byte first, so v[1] = 0x2C and v[2] = 0x01 give time1 = 300.
        return Setting(
            time1 = v[1] or (v[2] shl 8),
            time2 = v[3] or (v[4] shl 8),
            distanceRepeat = v[5],
            distance1 = v[6] or (v[7] shl 8),
            distance2 = v[8] or (v[9] shl 8),
            caloriesRepeat = v[10],
            caloriesInterval = v[11],
            altitudeRepeat = v[12],
            altitudeInterval = v[13]
        )
    }

    /** Replaces only the distance reminder's one-byte action selector. */
    fun withDistanceRepeat(bytes: ByteArray, repeat: Int): ByteArray? =
        withRepeat(bytes, 5, repeat)

    /** Replaces only the calories reminder's one-byte action selector. */
    fun withCaloriesRepeat(bytes: ByteArray, repeat: Int): ByteArray? =
        withRepeat(bytes, 10, repeat)

    /** Replaces only the altitude reminder's one-byte action selector. */
    fun withAltitudeRepeat(bytes: ByteArray, repeat: Int): ByteArray? =
        withRepeat(bytes, 12, repeat)

    private fun withRepeat(bytes: ByteArray, index: Int, repeat: Int): ByteArray? {
        // The frame must parse first, so a selector is only written into a setting that decodes in
        // full, and repeat must be 0..2.
        if (parse(bytes) == null || repeat !in REPEATS.indices) return null
        return Frame.INSTANCE.withBytes(bytes, mapOf(index to repeat))
    }
}
