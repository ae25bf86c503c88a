package org.galvotec.gshockapi.io

import kotlin.math.min

/** The activity page list codec: the [CODE] byte followed by up to [MAX] page bytes, 0x00 for an
 * empty slot. */
object ActivityListCodec {
    const val CODE = 0x53
    const val MAX = 14                  // slots b1..b14
    const val MAX_FRAME = 20

    val ACTIVITIES = listOf(0x01, 0x02, 0x03, 0x06, 0x07, 0x08, 0x09, 0x0c, 0x0d, 0x0e)

    /**
     * Only the code byte and the first MAX slots are checked. Bytes past slot 14 in a longer frame
     * may hold anything.
     */
    fun layoutOk(b: ByteArray) = b.size in 2..MAX_FRAME && b[0] == CODE.toByte() &&
            b.drop(1).take(MAX).all { val v = it.toInt() and 0xff; v == 0 || ActivityNames.INSTANCE.known(v) }

    /** The enabled pages in frame order (0x00 padding dropped). */
    fun parse(b: ByteArray): List<Int>? =
        if (b.size < 2 || b[0] != CODE.toByte()) null
        else b.drop(1).take(MAX).map { it.toInt() and 0xff }.filter { it != 0 }

    /** The page order with [activity] appended at the tail or removed. */
    fun toggle(pages: List<Int>, activity: Int, on: Boolean): List<Int> =
        if (on) { if (activity in pages) pages else pages + activity } else pages - activity

    /** Reorder: [activity] moves one step in the direction of [delta] (negative = toward the top),
     * skipping slots that [selectable] rejects. Unchanged input when the move is a no-op. */
    fun move(
        pages: List<Int>,
        activity: Int,
        delta: Int,
        selectable: (Int) -> Boolean = { true }
    ): List<Int> {
        val i = pages.indexOf(activity)
        // An unknown activity or a zero delta returns the same list instance.
        if (i < 0 || delta == 0) return pages
        val step = if (delta > 0) 1 else -1
        var t = i + step
        // The move is always one selectable step, whatever the size of delta.
        while (t in pages.indices && !selectable(pages[t])) t += step
        if (t !in pages.indices) return pages
        // Moving A down in [A, X, C] with X not selectable gives [X, C, A].
        return ArrayList(pages).apply { add(t, removeAt(i)) }
    }

    /** Rewrites the page slots in [pages] order, zero-filling the unused ones; bytes past the slots
     * are kept. Null for an invalid frame, an empty, oversized or duplicated list, or an unknown page. */
    fun encode(b: ByteArray, pages: List<Int>): ByteArray? {
        if (!layoutOk(b) || pages.isEmpty()) return null
        // A frame shorter than 15 bytes limits the page count. A 6-byte frame holds at most 5
        // pages.
        if (pages.size > min(MAX, b.size - 1) || pages.distinct().size != pages.size) return null
        if (!pages.all { ActivityNames.INSTANCE.known(it) }) return null
        val out = b.copyOf()
        val last = min(MAX, b.size - 1)
        for (i in 1..last) out[i] = (pages.getOrNull(i - 1) ?: 0).toByte()
        return out
    }

    /**
     * Only the code byte and the slots are compared. Frames of different lengths below 15 bytes
     * never match.
     */
    fun sameSlots(a: ByteArray, b: ByteArray) =
        a.size >= 2 && b.size >= 2 && a[0] == b[0] &&
                a.copyOfRange(0, min(a.size, MAX + 1)).contentEquals(b.copyOfRange(0, min(b.size, MAX + 1)))

    fun hex(b: ByteArray) = b.joinToString(
        " ") { "%02X".format(it.toInt() and 0xff) }

}
