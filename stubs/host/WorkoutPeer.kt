/*
 * STAND-IN: the watch's workout memory (a device; not rebuilt). It plays the watch's part of the
 * library's workout download (io.WorkoutTransfer) on the two transfer characteristics of the
 * stand-in watch, and answers from the workouts a run hands it, laid out in its memory as the
 * library's layouts say (WorkoutGroup, WorkoutHeader, WorkoutRecords, WorkoutSummaryDecoder),
 * never from canned bytes.
 */
package stubs

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.util.UUID
import org.galvotec.gshockapi.casio.CasioConstants as C
import org.galvotec.gshockapi.io.WorkoutChunkAssembler
import org.galvotec.gshockapi.io.WorkoutCodec

/**
 * The watch's side of the workout download. Its memory is a list of 4096-byte blocks: block 0
 * starts with the group header (used and transferred bitmaps), blocks 1..8 hold the 0x100-byte
 * workout headers (slot n at 4096 + n * 0x100), and the sample and lap chains follow, each block
 * with a 16-byte header (payload length u16 at 2, next block's address u32 at 7, FFFFFFFF for the
 * last). Erased bytes are FF. The workouts take slots 0, 1, ... in the order given, all pending.
 *
 * Frames, app to watch (DRSP = data request, CONVOY = bulk) and the answers:
 * - DRSP `00 cat addr32 len32` (LE) is echoed. Cat 0x1C opens the session; 0x1D (group), 0x1E
 *   (headers), 0x1F (data) and 0x20 (laps) read [len] bytes from [addr]: per chunk (0x100 bytes for
 *   0x1D/0x1E, 512 for 0x1F/0x20) CONVOY `05` + the chunk XOR FF + its CRC-16/Kermit LE, [SECTOR]
 *   bytes per sector, each sector closed by DRSP `07 cat` and the last by `09 cat`. The next sector
 *   goes once the app echoes `07 cat`; `06 cat` sends the sector again, `03 cat` stops the read. A
 *   read outside the memory is answered `03 cat`. An empty DRSP frame ends the session.
 * - CONVOY empty: the start state `00 busy reason` ([refusal]: 0 ready, 1 battery, 2 cold), or,
 *   right after a `04…` write, that frame again.
 * - CONVOY `04…` and `06…` (the transfer parameters) are answered with the frame as written: the
 *   watch takes the phone's values.
 * - CONVOY `07 last bitmap16` (the fetched mark) becomes the transferred bitmap of the group header
 *   and is answered with the frame.
 *
 * @param badCrc a category whose next chunk goes out once with a wrong CRC.
 */
class WorkoutPeer(
    workouts: List<Workout>,
    private val refusal: Int = 0,
    @Volatile var badCrc: Int? = null,
) : StandInWatch.Peer {

    /**
     * One workout the watch holds. Its records follow the running family's layouts (sports 1..3):
     * [summary] by the summary layout (format version 4), each of [laps] and [samples] by the lap
     * and sample layouts after their 8-byte heads ("type", "at", "lap"; "time", "form"). Values go
     * by field name, times in seconds; a field not given is written as "no value".
     */
    class Workout(
        val sport: Int,
        val start: Instant,
        val end: Instant,
        val summary: Map<String, Number>,
        val laps: List<Map<String, Number>> = emptyList(),
        val samples: List<Map<String, Number>> = emptyList(),
    )

    private class Read(val category: Int, val bytes: ByteArray) {
        val chunk = if (category >= CAT_DATA) WorkoutChunkAssembler.BLOCK_CHUNK else WorkoutChunkAssembler.HEADER_CHUNK
        var sector = 0
    }

    private val memory = ArrayList<ByteArray>()
    private var open = false
    private var read: Read? = null
    private var params: ByteArray? = null

    init {
        repeat(CHAINS_FROM) { memory += ByteArray(BLOCK) { -1 } }
        memory[0].fill(0, 0, 2 * BITMAP)
        workouts.forEachIndexed { slot, w ->
            memory[0][slot / 8] = (memory[0][slot / 8].toInt() or (1 shl (slot % 8))).toByte()
            val data = chain(w.samples.fold(ByteArray(0)) { all, s -> all + record(SAMPLE, s) })
            val laps = chain(w.laps.fold(ByteArray(0)) { all, l -> all + record(LAP, l) })
            ByteBuffer.wrap(memory[1 + slot / 16], slot % 16 * HEADER, HEADER).order(ByteOrder.LITTLE_ENDIAN)
                .put(FORMAT_VERSION.toByte()).put(w.sport.toByte()).put(0).put(0)
                .putInt(w.start.epochSecond.toInt()).putInt(w.end.epochSecond.toInt())
                .putInt(data.first).putInt(data.second).putInt(laps.first).putInt(laps.second)
                .putInt(-1).putInt(0)
                .position(slot % 16 * HEADER + SUMMARY_AT)
                .put(record(SUMMARY, w.summary))
        }
    }

    /** The group header (1024 bytes) as the watch now holds it. */
    @Synchronized
    fun groupHeader(): ByteArray = memory[0].copyOf(GROUP)

    @Synchronized
    override fun onWrite(channel: UUID, frame: ByteArray, send: (UUID, ByteArray) -> Unit): Boolean {
        // Frames outside a session are the other transfers'.
        if (!open && !(channel == DRSP && frame.size == REQUEST && frame[0].toInt() == 0 && frame[1].toInt() == CAT_SESSION))
            return false
        if (channel == DRSP) onDrsp(frame, send) else onConvoy(frame, send)
        return true
    }

    private fun onDrsp(frame: ByteArray, send: (UUID, ByteArray) -> Unit) {
        if (frame.isEmpty()) {
            open = false
            read = null
            return
        }
        val current = read?.takeIf { frame.size > 1 && it.category == frame[1].toInt() and 0xFF }
        when (frame[0].toInt()) {
            0 -> if (frame.size == REQUEST) request(frame, send)
            SECTOR_END -> current?.let {
                it.sector++
                sendSector(it, send)
            }
            DROP_SECTOR -> current?.let { sendSector(it, send) }
            ABORT -> read = null
        }
    }

    private fun request(frame: ByteArray, send: (UUID, ByteArray) -> Unit) {
        send(DRSP, frame)
        val category = frame[1].toInt() and 0xFF
        if (category == CAT_SESSION) {
            open = true
            params = null
            return
        }
        val request = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
        val bytes = bytes(request.getInt(2).toLong() and 0xFFFFFFFFL, request.getInt(6))
        if (category !in CAT_GROUP..CAT_LAPS || bytes == null) {
            read = null
            send(DRSP, byteArrayOf(ABORT.toByte(), frame[1]))
            return
        }
        read = Read(category, bytes).also { sendSector(it, send) }
    }

    private fun sendSector(read: Read, send: (UUID, ByteArray) -> Unit) {
        val from = read.sector * SECTOR
        val to = minOf(from + SECTOR, read.bytes.size)
        for (at in from until to step read.chunk) {
            val chunk = ByteArray(minOf(read.chunk, to - at)) { (read.bytes[at + it].toInt() xor 0xFF).toByte() }
            var crc = WorkoutCodec.crc16Kermit(chunk, 0, chunk.size)
            if (badCrc == read.category) {
                badCrc = null
                crc = crc xor 0xFFFF
            }
            send(CONVOY, byteArrayOf(BULK_DATA) + chunk + byteArrayOf(crc.toByte(), (crc shr 8).toByte()))
        }
        send(DRSP, byteArrayOf((if (to == read.bytes.size) ALL_SENT else SECTOR_END).toByte(), read.category.toByte()))
    }

    private fun onConvoy(frame: ByteArray, send: (UUID, ByteArray) -> Unit) {
        val answer = when (frame.firstOrNull()?.toInt()) {
            null -> params?.also { params = null } ?: byteArrayOf(0, if (refusal == 0) 0 else 1, refusal.toByte())
            KIND_PARAMS -> frame.also { params = it }
            KIND_SIZES -> frame
            KIND_MARK -> frame.also { it.copyInto(memory[0], BITMAP, 2, 2 + BITMAP) }
            else -> return
        }
        send(CONVOY, answer)
    }

    /** [length] bytes of the memory from [address]; null outside it. */
    private fun bytes(address: Long, length: Int): ByteArray? {
        if (length <= 0 || address + length > memory.size.toLong() * BLOCK) return null
        return ByteArray(length) { i -> (address + i).let { memory[(it / BLOCK).toInt()][(it % BLOCK).toInt()] } }
    }

    /** Writes [payload] as a new chain of blocks; its first address and length (FFFFFFFF, 0 for none). */
    private fun chain(payload: ByteArray): Pair<Int, Int> {
        if (payload.isEmpty()) return -1 to 0
        val first = memory.size * BLOCK
        for (from in payload.indices step PAYLOAD) {
            val piece = payload.copyOfRange(from, minOf(from + PAYLOAD, payload.size))
            val last = from + PAYLOAD >= payload.size
            val block = ByteArray(BLOCK) { -1 }
            ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(2, piece.size.toShort())
                .putInt(7, if (last) -1 else (memory.size + 1) * BLOCK)
            piece.copyInto(block, BLOCK_HEADER)
            memory += block
        }
        return first to payload.size
    }

    /** [values] in the order and sizes of the [spec] tokens (WorkoutLayout's); a missing one as "no value". */
    private fun record(spec: String, values: Map<String, Number>): ByteArray {
        val out = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN)
        for (token in spec.split(' ')) {
            val name = token.substringAfter(':')
            val value = values[name]
            when (token.substringBefore(':')) {
                "skip" -> repeat(name.toInt()) { out.put(-1) }
                "hr3" -> for (hr in listOf("hrAvg", "hrMax", "hrMin")) out.put((values[hr]?.toInt() ?: -1).toByte())
                "u8", "i8" -> out.put((value?.toInt() ?: -1).toByte())
                "u16", "i16" -> out.putShort((value?.toInt() ?: -1).toShort())
                "u32" -> out.putInt(value?.toLong()?.toInt() ?: -1)
                "f" -> out.putFloat(value?.toFloat() ?: Float.NaN)
                "d" -> out.putDouble(value?.toDouble() ?: Double.NaN)
                "hms" -> value?.toInt()?.let { out.put((it / 3600).toByte()).put(bcd(it / 60 % 60)).put(bcd(it % 60)) }
                    ?: out.put(byteArrayOf(-1, -1, -1))
                "ms" -> value?.toInt()?.let { out.put((it / 60).toByte()).put(bcd(it % 60)) } ?: out.put(byteArrayOf(-1, -1))
            }
        }
        return out.array().copyOf(out.position())
    }

    private fun bcd(n: Int): Byte = (n / 10 shl 4 or n % 10).toByte()

    private companion object {
        val DRSP: UUID = C.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID
        val CONVOY: UUID = C.CASIO_CONVOY_CHARACTERISTIC_UUID

        const val CAT_SESSION = 0x1C
        const val CAT_GROUP = 0x1D
        const val CAT_DATA = 0x1F
        const val CAT_LAPS = 0x20
        const val KIND_PARAMS = 4
        const val KIND_SIZES = 6
        const val KIND_MARK = 7
        const val ABORT = 3
        const val DROP_SECTOR = 6
        const val SECTOR_END = 7
        const val ALL_SENT = 9
        const val BULK_DATA: Byte = 5
        const val REQUEST = 10

        const val BLOCK = 4096
        const val BLOCK_HEADER = 16
        const val PAYLOAD = BLOCK - BLOCK_HEADER
        const val SECTOR = 1024
        const val GROUP = 1024
        const val BITMAP = 16
        const val HEADER = 0x100
        const val CHAINS_FROM = 9
        const val SUMMARY_AT = 69
        const val FORMAT_VERSION = 4

        // The running family's layouts (WorkoutSummaryDecoder.RUNNING with the version 4 float load,
        // WorkoutRecords.LAP_RUNNING and SAMPLE_RUNNING), the records after their 8-byte heads.
        const val SUMMARY = "u8:type hms:time f:dist ms:paceAvg ms:paceFast ms:paceSlow u32:kcal u8:fuelC u8:fuelP u8:fuelF " +
            "u16:load i8:loadFeedback u8:rix u8:rixRating hr3 i16:altHigh i16:altLow u32:ascent u32:descent " +
            "u16:cadAvg u16:cadMax u16:stride u16:vert u16:laps skip:17 u8:age u16:birthYear u8:birthMonth " +
            "u8:birthDay u8:male u16:height u16:weight u8:hand u8:background u8:bedH u8:bedM u8:wakeH u8:wakeM " +
            "u8:hrHighest u8:hrRest u8:vo2max f:loadf"
        const val LAP = "skip:1 u8:type hms:at hms:lap " +
            "f:dist ms:pace hr3 u16:asc u16:desc u16:cad u16:stride f:total u8:pause u16:contactL u16:contactR " +
            "u16:shareL u16:shareR u16:vertL u16:vertR u16:stiffL u16:stiffR u16:dropL u16:dropR i16:asym skip:4 " +
            "u16:strideL u16:strideR"
        const val SAMPLE = "skip:1 hms:time u8:form skip:3 " +
            "ms:pace u8:hr u8:hrRel i16:alt u16:cad d:lat d:lon f:total u16:stride f:fuelC f:fuelP f:fuelF " +
            "u32:analysisMs u16:cadL u16:cadR u16:strideL u16:strideR u16:contactL u16:contactR u16:flightL " +
            "u16:flightR u16:shareL u16:shareR u16:vertL u16:vertR u16:dropL u16:dropR u16:stiffL u16:stiffR " +
            "i16:asym u8:formStatus"
    }
}
