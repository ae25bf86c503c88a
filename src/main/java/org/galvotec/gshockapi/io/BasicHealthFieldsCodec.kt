/*
 * Reads and edits the health settings of class 0x13: a flag byte at index 11 holding the
 * length-unit and step-reminder bits, and a night window stored as hour/minute pairs at indices
 * 12–13 and 14–15. Each with-function first runs parse as a shape check, validates its input, then
 * rewrites only its own bytes through Frame, returning null on any failure.
 */
package org.galvotec.gshockapi.io

/** 基本設定「健康」フィールドの codec — setting class 0x13: flag byte (length unit, step
 * reminder) と夜間時間帯 (開始 h/m · 終了 h/m)。 */
object BasicHealthFieldsCodec {
    const val CODE = 0x13
    /**
     * Flag index plus one, giving {12}; NIGHT_BYTES shifts indices 12..15 the same way to {13, 14,
     * 15, 16}.
     */
    val FLAGS_BYTES = setOf(FLAGS_INDEX + 1)
    val NIGHT_BYTES = (NIGHT_START_INDEX..NIGHT_END_INDEX + 1).map { it + 1 }.toSet()
    private const val FLAGS_INDEX = 11
    private const val NIGHT_START_INDEX = 12
    private const val NIGHT_END_INDEX = 14
    private const val UNIT_BIT = 1
    private const val REMINDER_BIT = 2

    data class Fields(
        val unit: LengthUnit,
        val stepReminder: Boolean,
        val nightStart: Pair<Int, Int>,
        val nightEnd: Pair<Int, Int>,
    )

    fun parse(bytes: ByteArray): Fields? {
        /**
         * The night end minute sits at index 15, so the frame must reach it.
         */
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, 15)) return null
        val flags = Frame.INSTANCE.u8(bytes, FLAGS_INDEX) ?: return null
        return Fields(
            unit = LengthUnit.of(flags and UNIT_BIT != 0),
            stepReminder = flags and REMINDER_BIT != 0,
            nightStart = Frame.INSTANCE.time(bytes, NIGHT_START_INDEX) ?: return null,
            nightEnd = Frame.INSTANCE.time(bytes, NIGHT_END_INDEX) ?: return null,
        )
    }

    fun withUnit(bytes: ByteArray, unit: LengthUnit): ByteArray? =
        withFlag(bytes, bit = UNIT_BIT, on = unit.bit)

    fun withStepReminder(bytes: ByteArray, on: Boolean): ByteArray? =
        withFlag(bytes, bit = REMINDER_BIT, on = on)

    fun withNightWindow(bytes: ByteArray, start: Pair<Int, Int>, end: Pair<Int, Int>): ByteArray? {
        parse(bytes) ?: return null // 形状確認
        // Rejects e.g. (24, 0) or (7, 60); a start of (22, 30) writes 22 at index 12 and 30 at 13.
        if ((listOf(start, end)).any { it.first !in 0..23 || it.second !in 0..59 }) return null
        return Frame.INSTANCE.withBytes(
            bytes,
            mapOf(
                NIGHT_START_INDEX to start.first,
                NIGHT_START_INDEX + 1 to start.second,
                NIGHT_END_INDEX to end.first,
                NIGHT_END_INDEX + 1 to end.second,
            )
        )
    }

    /** flag byte の 1 bit だけを read-modify-write する。 */
    private fun withFlag(bytes: ByteArray, bit: Int, on: Boolean): ByteArray? {
        // A frame that parse rejects gets no flag written.
        parse(bytes) ?: return null
        val flags = Frame.INSTANCE.u8(bytes, FLAGS_INDEX) ?: return null
        return Frame.INSTANCE.withBytes(bytes, mapOf(FLAGS_INDEX to Frame.INSTANCE.bits(flags, bit, on)))
    }
}
