package org.galvotec.gshockapi.io

/**
 * One workout's header: a 0x100-byte slot of the header area (category 0x1E, slot n at
 * 4096 + n * 0x100). Little-endian:
 *
 * | offset | bytes | field |
 * |---|---|---|
 * | 0 | 1 | [formatVersion] |
 * | 1 | 1 | [sport] code ([org.galvotec.gshockapi.model.WorkoutSports]) |
 * | 2 | 1 | flags: bit 0 [hasGps] |
 * | 3 | 1 | [utcOffsetRaw]: signed quarter hours east of UTC (4 = UTC+1, -20 = UTC-5) |
 * | 4 | 4 | start, UTC seconds since 1970 |
 * | 8 | 4 | end, UTC seconds since 1970 |
 * | 12 | 4 | [dataAddress]: first block of the sample chain (category 0x1F) |
 * | 16 | 4 | [dataBytes]: payload bytes of that chain, block headers excluded |
 * | 20 | 4 | [lapAddress]: first block of the lap chain (category 0x20) |
 * | 24 | 4 | [lapBytes] |
 * | 28 | 4 | [minuteLapAddress]: first block of the minute-lap chain (category 0x20) |
 * | 32 | 4 | [minuteLapBytes] |
 * | 36 | 33 | reserved (FF) |
 * | 69 | 38..119 | summary, its layout by sport and [formatVersion] ([WorkoutSummaryDecoder.OFFSET]) |
 * | ..255 | | reserved (FF) |
 *
 * An address of FFFFFFFF or a length of 0 means no chain.
 */
class WorkoutHeader(
    val formatVersion: Int,
    val sport: Int,
    val hasGps: Boolean,
    val utcOffsetRaw: Int,
    val startUtcMillis: Long,
    val endUtcMillis: Long,
    val dataAddress: Long,
    val dataBytes: Long,
    val lapAddress: Long,
    val lapBytes: Long,
    val minuteLapAddress: Long,
    val minuteLapBytes: Long,
    /** The whole slot; the summary is read from it. */
    val raw: ByteArray,
) {
    companion object {
        const val SIZE = 0x100
        /** Bytes the fixed fields take. */
        const val FIELDS = 36

        /** Null for a slot shorter than [FIELDS] or an empty one (all 00 or all FF). */
        fun decode(slot: ByteArray): WorkoutHeader? {
            if (slot.size < FIELDS) return null
            if (slot.all { it == 0.toByte() } || slot.all { it == 0xFF.toByte() }) return null
            val c = WorkoutCursor(slot, 0)
            return WorkoutHeader(
                formatVersion = c.u8(),
                sport = c.u8(),
                hasGps = c.u8() and 1 != 0,
                utcOffsetRaw = c.i8(),
                startUtcMillis = c.u32() * 1000,
                endUtcMillis = c.u32() * 1000,
                dataAddress = c.u32(),
                dataBytes = c.u32(),
                lapAddress = c.u32(),
                lapBytes = c.u32(),
                minuteLapAddress = c.u32(),
                minuteLapBytes = c.u32(),
                raw = slot,
            )
        }
    }
}
