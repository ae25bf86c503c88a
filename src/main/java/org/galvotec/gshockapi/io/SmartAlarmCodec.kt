package org.galvotec.gshockapi.io

/**
 * The Smart Alarm settings block.
 *
 * Layout, by offset after the code byte:
 *
 * | offset | field                       |
 * |--------|-----------------------------|
 * | 0      | alarm hour                  |
 * | 1      | alarm minute                |
 * | 2      | bit0 = on, bit1 = snooze    |
 * | 3      | smart window, minutes       |
 *
 * The offset sets below count the code byte, so they are one higher than in this table.
 */
internal object SmartAlarmCodec {
    const val CODE = 0x50

    /** The window lengths accepted, in minutes. Any other value is refused. */
    val WINDOWS = listOf(15, 30, 45, 60)

    /**
     * These sets index the whole block, so table offset 0 (hour) is index 1. The Frame calls use
     * table offsets.
     */
    val TIME_BYTES = setOf(1, 2)

    val FLAG_BYTES = setOf(3)

    val WINDOW_BYTES = setOf(4)

    /** The setting as read from the block. */
    data class Setting(
        val hour: Int,
        val minute: Int,
        val on: Boolean,
        val snooze: Boolean,
        val windowMinutes: Int,
    )

    /** Null when the block is not laid out the way the app knows. */
    fun parse(block: ByteArray): Setting? {
        if (!Frame.INSTANCE.hasIndex(block, CODE, 3)) return null

        val time = Frame.INSTANCE.time(block, 0) ?: return null
        val hour = (time.first as Number).toInt(); val minute = (time.second as Number).toInt()
        val flags = Frame.INSTANCE.u8(block, 2) ?: return null
        val window = Frame.INSTANCE.u8(block, 3) ?: return null

        return Setting(
            hour = hour,
            minute = minute,
            on = flags and 0x01 != 0,
            snooze = flags and 0x02 != 0,
            windowMinutes = window,
        )
    }

    /**
     * The block with the alarm switched [on]; switching it off also clears snooze.
     * Null if not recognised.
     */
    fun withOn(block: ByteArray, on: Boolean): ByteArray? {
        // The parsed setting is discarded. Parsing only confirms the layout before the flag byte
        // is rewritten.
        parse(block) ?: return null
        val flags = Frame.INSTANCE.u8(block, 2) ?: return null
        // Switching off clears bits 0 and 1 and keeps the rest, so flags 0x07 become 0x04.
        // Switching on sets bit 0 only and leaves snooze as it was.
        val newFlags = if (on) Frame.INSTANCE.bits(flags, 0x01, true) else flags and 0x03.inv()
        return Frame.INSTANCE.withBytes(block, mapOf(2 to newFlags))
    }

    /** Snooze can only be switched on for an alarm that is on. */
    fun withSnooze(block: ByteArray, snooze: Boolean): ByteArray? {
        val current = parse(block) ?: return null
        // A null here stops the write. Snooze can still be switched off while the alarm is off.
        if (snooze && !current.on) return null
        val flags = Frame.INSTANCE.u8(block, 2) ?: return null
        return Frame.INSTANCE.withBytes(block, mapOf(2 to Frame.INSTANCE.bits(flags, 0x02, snooze)))
    }

    /** Null for an hour or minute out of range. */
    fun withTime(block: ByteArray, hour: Int, minute: Int): ByteArray? {
        parse(block) ?: return null
        if (hour !in 0..23 || minute !in 0..59) return null
        return Frame.INSTANCE.withBytes(block, mapOf(0 to hour, 1 to minute))
    }

    fun withWindow(block: ByteArray, minutes: Int): ByteArray? {
        parse(block) ?: return null
        // Only the new window is checked. parse accepts any window already in the block, such as
        // 20.
        if (minutes !in WINDOWS) return null
        return Frame.INSTANCE.withBytes(block, mapOf(3 to minutes))
    }
}
