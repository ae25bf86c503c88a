package org.galvotec.gshockapi.io

/**
 * The workout group header (category 0x1D, 1024 bytes, read as four 0x100 pieces). Up to
 * [SLOTS] slots; slot n is bit n % 8 of byte n / 8 of a bitmap (least significant bit first):
 *
 * | offset | bytes | field |
 * |---|---|---|
 * | 0 | 16 | used: the slot holds a workout |
 * | 16 | 16 | transferred: the phone has fetched it (the watch keeps the last fetched mark here) |
 * | 32 | 992 | reserved (FF) |
 *
 * Pending = used and not transferred, so an erased header (all FF) has nothing pending. Bytes
 * past the end of a short header count as 0.
 */
object WorkoutGroup {
    const val SLOTS = 128
    private const val BITMAP = SLOTS / 8
    private const val USED_AT = 0
    private const val TRANSFERRED_AT = 16

    /** Fetched-mark frame kind; the watch answers with a CONVOY frame of the same kind. */
    const val KIND_MARK = 0x07

    fun usedSlots(group: ByteArray): Collection<Int> = slots(group, USED_AT)

    fun transferredSlots(group: ByteArray): Collection<Int> = slots(group, TRANSFERRED_AT)

    /** Used but not yet transferred, in slot order. */
    fun pendingSlots(group: ByteArray): List<Int> = slots(group, USED_AT) - slots(group, TRANSFERRED_AT).toSet()

    /**
     * The CONVOY frame that marks [fetched] slots as transferred (18 bytes):
     * 07, 01 for the last workout of the run else 00, then the 16-byte transferred bitmap.
     * Slots outside 0 until [SLOTS] are left out.
     */
    fun fetchedMark(fetched: Set<Int>, last: Boolean): ByteArray {
        val frame = ByteArray(2 + BITMAP)
        frame[0] = KIND_MARK.toByte()
        frame[1] = if (last) 1 else 0
        for (slot in fetched) if (slot in 0 until SLOTS) {
            frame[2 + slot / 8] = (frame[2 + slot / 8].toInt() or (1 shl (slot % 8))).toByte()
        }
        return frame
    }

    private fun slots(group: ByteArray, at: Int): List<Int> = (0 until SLOTS).filter { slot ->
        (group.getOrElse(at + slot / 8) { 0 }.toInt() shr (slot % 8)) and 1 != 0
    }
}
