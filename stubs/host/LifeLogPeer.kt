/*
 * STAND-IN: the watch's life-log (health) memory, a part of the stand-in watch (a device; not
 * rebuilt). It plays the watch's side of the life-log transfer that H5600LifeLogSync and
 * H5600HealthIO drive, from the steps, energy and heart rate a run hands it.
 */
package stubs

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.util.UUID
import org.galvotec.gshockapi.casio.CasioConstants as C

/**
 * [utc] is the time of the newest record; [steps] and [energy] hold one value per five-minute
 * slot, newest first; [heartRates] one BPM per two minutes, newest first. A [busy] watch answers
 * every poll with `00 01`. [sleep] is one night, from falling asleep to waking up.
 */
class LifeLogPeer(
    private val utc: LocalDateTime,
    private val steps: List<Int>,
    private val energy: List<Int>,
    private val heartRates: List<Int> = emptyList(),
    private val kcal: Int = energy.sum(),
    private val busy: Boolean = false,
    private val sleep: Pair<LocalDateTime, LocalDateTime>? = null,
) : StandInWatch.Peer {
    @Volatile private var active = false

    override fun onWrite(channel: UUID, frame: ByteArray, send: (UUID, ByteArray) -> Unit): Boolean {
        val convoy = { b: ByteArray -> send(C.CASIO_CONVOY_CHARACTERISTIC_UUID, b) }
        val drsp = { b: ByteArray -> send(C.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID, b) }
        val first = frame.firstOrNull()?.toInt() ?: return false
        if (channel == C.CASIO_CONVOY_CHARACTERISTIC_UUID) when {
            frame.contentEquals(ByteArray(3)) -> {
                active = !busy
                convoy(if (busy) byteArrayOf(0, 1) else ByteArray(3))
            }
            !active -> return false
            first == 4 && frame.size == 10 -> convoy(byteArrayOf(4, 0))
            first == 6 && frame.size == 14 -> convoy(byteArrayOf(6, 1, 0, 0, 0, 0, 0, 0, 0))
            first == 6 && frame.size == 9 -> convoy(byteArrayOf(6, 2, 0, 0, 0, 0, 0, 0, 0))
            first == 7 && frame.size == 15 -> Unit // the app's ack of a fragment
            else -> return false
        } else {
            if (!active || frame.getOrNull(1) != LIFE_LOG) return false
            if (first == 0 && frame.size == 7 && frame.drop(2).all { it == 0xFF.toByte() }) stream(drsp, convoy)
            if (first == 4) active = false
        }
        return true
    }

    private fun stream(drsp: (ByteArray) -> Unit, convoy: (ByteArray) -> Unit) {
        val sections = listOf(0 to header()) +
            listOf(80 to records(steps), 81 to records(energy), 82 to bpmRecords(), 90 to nightRecord())
                .filter { it.second.isNotEmpty() }.map { (tag, body) -> tag to tagged(tag, body) }
        drsp(byteArrayOf(0, LIFE_LOG) + le32(sections.sumOf { it.second.size }) + 0)
        for ((key, bytes) in sections) {
            drsp(byteArrayOf(7, LIFE_LOG, key.toByte()) + le32(bytes.size))
            val wire = ByteArrayOutputStream()
            bytes.toList().chunked(512).forEach { wire.write(it.toByteArray()); wire.write(byteArrayOf(0x5A, 0x5A)) }
            wire.toByteArray().map { (it.toInt() xor 0xFF).toByte() }.chunked(240)
                .forEach { convoy(byteArrayOf(5) + it.toByteArray()) }
        }
        drsp(byteArrayOf(4, LIFE_LOG, 0, 0, 0, 0, 0))
    }

    private fun header() = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
        .put(byteArrayOf(0, 0x0F, 0, 0, 0, (utc.year - 2000).toByte(), utc.monthValue.toByte(),
            utc.dayOfMonth.toByte(), utc.hour.toByte(), utc.minute.toByte(), 0, 0, 0, 0))
        .putShort(steps.sum().toShort()).putShort(0).putShort(kcal.toShort()).array()

    /** Records of two unsigned 16-bit values, the second 0. */
    private fun records(values: List<Int>) = ByteBuffer.allocate(values.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        .apply { values.forEach { putShort(it.toShort()).putShort(0) } }.array()

    /** Records of 4 bytes: a BPM and 3 bytes of 0. */
    private fun bpmRecords() = ByteArray(heartRates.size * 4).also { b -> heartRates.forEachIndexed { i, v -> b[i * 4] = v.toByte() } }

    /** The night as a 55-byte record: BCD date, then FF (no value) but for the sleep and wake clocks and the sleep time. */
    private fun nightRecord(): ByteArray {
        val (from, to) = sleep ?: return ByteArray(0)
        fun bcd(v: Int) = (v / 10 * 16 + v % 10).toByte()
        val minutes = java.time.Duration.between(from, to).toMinutes().toInt()
        return ByteArray(55) { -1 }.apply {
            byteArrayOf(bcd(from.year - 2000), bcd(from.monthValue), bcd(from.dayOfMonth)).copyInto(this)
            byteArrayOf((minutes / 60).toByte(), (minutes % 60).toByte()).copyInto(this, 0x22)
            byteArrayOf(from.hour.toByte(), from.minute.toByte(), to.hour.toByte(), to.minute.toByte()).copyInto(this, 0x30)
        }
    }

    private fun tagged(tag: Int, body: ByteArray) = byteArrayOf(tag.toByte()) + le32(body.size + 5) + body

    private fun le32(v: Int) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()

    private companion object {
        const val LIFE_LOG: Byte = 0x2E
    }
}
