package org.galvotec.gshockapi.io

/** Activity item page codec: the [CODE] page request, detection of its response, and the read-back
 * and write-back of the inner payload. */
object ActivityItemCodec {
    const val RUN = 0x40
    const val HEART_RATE = 0x41
    const val TRAINING_ALERT = 0x55
    const val FORM_ALERT = 0x56
    const val CODE = 0x54

    /** Page request: (CODE 0x00 activity pageClass offset). */
    fun request(activity: Int, pageClass: Int, offset: Int = 0): ByteArray =
        byteArrayOf(CODE.toByte(), 0x00, activity.toByte(), pageClass.toByte(), offset.toByte())

    /** The inner payload: the class stamp followed by the response bytes from the item's offset on. */
    fun inner(bytes: ByteArray, item: Item): ByteArray =
        byteArrayOf(item.cls.toByte()) + bytes.copyOfRange(item.offset, bytes.size)

    /** Detects a response for [activity] / [pageClass]: the payload starts at offset 3 when the
     * echo follows the code directly, or at offset 4 when a 0x00 byte precedes the echo. */
    fun parse(bytes: ByteArray, activity: Int, pageClass: Int): Item? {
        fun at(i: Int) = bytes[i].toInt() and 0xff
        var item: Item? = null
        // Only activities 1..255 match, so a 0x00 byte at index 1 can never be a direct echo and
        // the two frame forms below never both match.
        if (activity in 1..255 && bytes.size >= 4 && bytes[0] == CODE.toByte()) {
            // A direct echo (code, activity, class) puts the payload at index 3; the size check
            // above keeps it non-empty.
            if (at(1) == activity && at(2) == pageClass) return Item(activity, pageClass, 3)
            // With the 0x00 prefix the payload starts at index 4, so at least 5 bytes are
            // required.
            if (bytes.size >= 5 && at(1) == 0 && at(2) == activity && at(3) == pageClass) {
                item = Item(activity, pageClass, 4)
            }
        }
        return item
    }

    /** Maps byte indices of the inner payload to indices in the full response. */
    fun touched(item: Item, positions: Set<Int>): Set<Int> =
        positions.map { item.offset + it - 1 }.toSet()

    /** Overlay an edited inner onto the full response bytes, keeping every byte before the item's
     * offset untouched. Null when the inner's shape doesn't fit. */
    fun withInner(draw: ByteArray, item: Item, newInner: ByteArray?): ByteArray? {
        // The inner has one class-stamp byte plus the bytes from the offset on. A 10-byte response
        // at offset 3 needs an 11-byte inner.
        if (newInner == null || newInner.size != draw.size - item.offset + 1) return null
        if (newInner[0] != item.cls.toByte()) return null
        val out = draw.copyOf()
        // Source index 1 skips the stamp, so only bytes from the offset on are overwritten.
        newInner.copyInto(out, item.offset, 1)
        return out
    }

    data class Item(val activity: Int, val cls: Int, val offset: Int)
}
