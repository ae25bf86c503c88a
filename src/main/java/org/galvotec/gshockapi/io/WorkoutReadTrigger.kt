package org.galvotec.gshockapi.io

/** When a workout read is due, from the workouts-waiting flag of the 0x28 frame. */
object WorkoutReadTrigger {
    /** Without waiting workouts, a read still runs when the last check is this old. */
    const val CHECK_EVERY_MS = 60 * 60_000L

    /** Byte 7 of the 0x28 frame (code byte included), 0 when the frame is shorter. */
    fun flagOf(frame: ByteArray): Int = frame.getOrNull(7)?.toInt()?.and(0xFF) ?: 0

    /** Any nonzero flag means the watch holds workouts not yet read. */
    fun waiting(flag: Int): Boolean = flag != 0

    /**
     * True when workouts are waiting, or the hourly check is due: never checked, at least
     * [CHECK_EVERY_MS] since [lastCheckMs], or the clock went back.
     */
    fun shouldDownload(flag: Int, lastCheckMs: Long?, nowMs: Long): Boolean =
        waiting(flag) || lastCheckMs == null || nowMs - lastCheckMs >= CHECK_EVERY_MS || nowMs < lastCheckMs
}
