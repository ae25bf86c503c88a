/*
 * Decodes and edits a notification sound frame tagged 0x42. Byte 0 packs a sound mode and a
 * vibration mode, bytes 1–2 and 3–4 hold two 16-bit little-endian event masks, and byte 5 holds an
 * optional pattern. Each with* builder parses the frame first, so a frame that parse rejects also
 * yields null. It then checks the new value against the MODES, EVENTS or PATTERNS indices and
 * rewrites only its own bits.
 */
package org.galvotec.gshockapi.io

object NotificationSoundCodec {
    data class Setting(
            val soundMode: Int,
            val vibrationMode: Int,
            val soundMask: Int,
            val vibrationMask: Int,
            val pattern: Int?
    ) {
        /**
         * The bit index matches the EVENTS position; for example, mask 0x4005 has events 0, 2 and
         * 14 on.
         */
        fun soundOn(index: Int) = soundMask.shr(index) and 1 != 0
        fun vibrationOn(index: Int) = vibrationMask.shr(index) and 1 != 0
    }

    const val CODE = 0x42
    /**
     * Matches index 1 of MODES, "Custom (per event)".
     */
    const val CUSTOM = 1

    private const val MIN_INDEX = 4

    val MODE_BYTES = setOf(1)
    val SOUND_MASK_BYTES = setOf(2, 3)
    val VIBRATION_MASK_BYTES = setOf(4, 5)
    val PATTERN_BYTES = setOf(6)

    val MODES = listOf("Off", "Custom (per event)", "On")
    val EVENTS =
            listOf(
                    "Call",
                    "Other notifications",
                    "Training, form and zone alerts",
                    "Interval timer",
                    "Step reminder",
                    "Goal reached",
                    "Auto lap",
                    "Auto pause",
                    "Breathing, SpO2 and stress done",
                    "Timer and alarm",
                    "Barometer",
                    "GPS fix",
                    "Low battery",
                    "Log full",
                    "MS alert (meaning not confirmed)"
            )
    val PATTERNS =
            listOf(
                    "Mute",
                    "Pattern A",
                    "Pattern B",
                    "Pattern C",
            )

    fun parse(payload: ByteArray): Setting? {
        if (!Frame.INSTANCE.hasIndex(payload, CODE, MIN_INDEX)) {
            return null
        }

        val modes = Frame.INSTANCE.u8(payload, 0) ?: return null
        val soundMode = modes and 0b11
        val vibrationMode = (modes shr 2) and 0b11
        val pattern = Frame.INSTANCE.u8(payload, 5)
        // A mode value of 3 or a pattern above 3 rejects the frame; a missing byte 5 only leaves
        // the pattern null.
        if (soundMode > 2 || vibrationMode > 2 || (pattern != null && pattern > 3)) {
            return null
        }

        val soundLow = Frame.INSTANCE.u8(payload, 1) ?: return null
        val soundHigh = Frame.INSTANCE.u8(payload, 2) ?: return null
        // Low byte first: bytes 0x05 and 0x40 give mask 0x4005.
        val soundMask = soundLow or (soundHigh shl 8)
        val vibrationLow = Frame.INSTANCE.u8(payload, 3) ?: return null
        val vibrationMask = vibrationLow or ((Frame.INSTANCE.u8(payload, 4) ?: return null) shl 8)
        return Setting(soundMode, vibrationMode, soundMask, vibrationMask, pattern)
    }

    fun withSoundMode(read: ByteArray, mode: Int): ByteArray? = withMode(read, mode, 0)
    fun withVibrationMode(read: ByteArray, mode: Int): ByteArray? = withMode(read, mode, 2)

    fun withSoundEvent(read: ByteArray, index: Int, enabled: Boolean): ByteArray? {
        return withEvent(read, index, enabled, 1)
    }

    fun withVibrationEvent(read: ByteArray, index: Int, enabled: Boolean): ByteArray? {
        return withEvent(read, index, enabled, 3)
    }

    fun withPattern(read: ByteArray, pattern: Int): ByteArray? {
        // Returns null when parse fails or byte 5 can't be read, so the pattern is only written
        // where parse could read it.
        parse(read)?.pattern ?: return null
        if (pattern !in PATTERNS.indices) {
            return null
        }

        return Frame.INSTANCE.withBytes(read, mapOf(5 to pattern))
    }

    private fun withMode(read: ByteArray, mode: Int, shift: Int): ByteArray? {
        parse(read) ?: return null
        if (mode !in MODES.indices) {
            return null
        }

        val modes = Frame.INSTANCE.u8(read, 0) ?: return null
        // Clears the two bits at shift and ORs in the mode; e.g. modes 0x06 with vibration mode 2
        // (shift 2) gives (0x06 and ~0x0C) or 0x08 = 0x0A.
        val value = (modes and (3 shl shift).inv()) or (mode shl shift)
        return Frame.INSTANCE.withBytes(read, mapOf(0 to value))
    }

    private fun withEvent(
            read: ByteArray,
            index: Int,
            enabled: Boolean,
            offset: Int,
    ): ByteArray? {
        parse(read) ?: return null
        if (index !in EVENTS.indices) {
            return null
        }

        val low = Frame.INSTANCE.u8(read, offset) ?: return null
        val high = Frame.INSTANCE.u8(read, offset + 1) ?: return null
        // Joins the pair as (high shl 8) or low and passes it with the event's single bit to
        // Frame.INSTANCE.bits. The result is split back into the same two bytes.
        val flags =
                Frame.INSTANCE.bits(high shl 8 or low, 1 shl index, enabled)
        return Frame.INSTANCE.withBytes(
                read,
                mapOf(
                        offset to (flags and 0xff),
                        offset + 1 to ((flags shr 8) and 0xff),
                )
        )
    }
}
