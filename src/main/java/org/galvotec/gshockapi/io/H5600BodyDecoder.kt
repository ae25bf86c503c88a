package org.galvotec.gshockapi.io

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import org.galvotec.gshockapi.model.BodyReadings
import org.galvotec.gshockapi.model.BreathingSession
import org.galvotec.gshockapi.model.CardioStatus
import org.galvotec.gshockapi.model.Spo2Reading
import org.galvotec.gshockapi.model.StairsRecord

/**
 * Decoder for the H5600 body datasets (SpO₂, breathing, cardio, stairs).
 *
 * All records are little‑endian, packed back‑to‑back (no per‑record length prefix).
 * Each value must decode cleanly *and* be plausible, so a misaligned slice is
 * rejected rather than read as garbage.
 *
 * - **SpO₂** — `[BCD date+time][value BCD at byte 6]`, 10 B records.
 * - **Breathing** — `[BCD date+time][BCD values at bytes 6..13]`, 15 B records.
 * - **Cardio** — `[BCD date 4B][load ratio f32][level u8][strain u16][tolerance u16]`, 14 B records.
 * - **Stairs** — `[BCD datetime][ascent u16 at byte 8][descent u16 at byte 10]`, 12 B records.
 */
object H5600BodyDecoder {

    private const val MAX_LOAD_RATIO = 9.99f
    private const val MAX_CARDIO_VALUE = 999

    /**
     * Only the cardio record with the latest date is kept, and on a tie maxByOrNull keeps the
     * first one read. A null array gives an empty list, or null cardio.
     */
    fun decode(
        spo2Data: ByteArray?,
        breathingData: ByteArray?,
        cardioData: ByteArray?,
        stairsData: ByteArray?
    ): BodyReadings = BodyReadings(
        spo2 = records(spo2Data, SPO2_BYTES).mapNotNull(::spo2Reading).sortedBy { it.time },
        breathing = records(breathingData, BREATHING_BYTES).mapNotNull(::breathingSession).sortedBy { it.time },
        cardio = records(cardioData, CARDIO_BYTES).mapNotNull(::cardioStatus).maxByOrNull { it.date },
        stairs = records(stairsData, STAIRS_BYTES).mapNotNull(::stairsRecord).sortedBy { it.time }
    )

    // records

    private fun spo2Reading(record: ByteArray): Spo2Reading? {
        val time = Bcd.dateTime(record, 0) ?: return null
        val value = Bcd.validU8(record[6]) ?: return null
        // A value outside 50..100 drops the reading.
        if (value !in 50..100) return null
        return Spo2Reading(time, value)
    }

    private fun breathingSession(record: ByteArray): BreathingSession? {
        val time = Bcd.dateTime(record, 0) ?: return null
        val levels = (6 until 14).map { Bcd.byte(record[it]) }
        return BreathingSession(time, levels)
    }

    private fun stairsRecord(record: ByteArray): StairsRecord? {
        val time = Bcd.dateTime(record, 0, true) ?: return null
        val le = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN)
        val ascent = le.getShort(8).toInt() and 0xFFFF
        // 0xFFFE and 0xFFFF reject the whole record, not just this field.
        if (ascent >= 0xFFFE) return null
        val descent = le.getShort(10).toInt() and 0xFFFF
        if (descent >= 0xFFFE) return null
        return StairsRecord(time, ascent, descent)
    }

    private fun cardioStatus(record: ByteArray): CardioStatus? {
        val date = Bcd.date(record, 0) ?: return null
        return cardioBlock(record, 4, date)
    }

    fun cardioBlock(record: ByteArray, offset: Int, date: LocalDate): CardioStatus? {
        // The block is 9 bytes: a f32 load ratio, a level byte, then u16 values at offsets 5 and
        // 7.
        if (offset < 0 || record.size < offset + CARDIO_BLOCK_BYTES) return null
        val le = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN)

        val loadRatio = le.getFloat(offset).takeIf { it.isFinite() && it in 0f..MAX_LOAD_RATIO }
        val level = Bcd.validU8(record[offset + 4])?.takeIf { it in 1..4 }

        val status = CardioStatus(
            date,
            loadRatio,
            level,
            cardioBlockU16(le, offset, 5),
            cardioBlockU16(le, offset, 7)
        )
        // Each field is checked on its own, so a status can carry some null fields. It is dropped
        // only when none of the four is plausible.
        if (loadRatio == null && level == null &&
            status.strain == null && status.tolerance == null
        ) return null
        return status
    }

    private fun cardioBlockU16(le: ByteBuffer, offset: Int, fieldOffset: Int): Int? {
        // getShort is signed, so without the mask 0xFFFF would read as -1 and pass the upper
        // bound. Bytes E7 03 give 999 and are kept, while E8 03 give 1000 and become null.
        val v = le.getShort(offset + fieldOffset).toInt() and 0xFFFF
        return if (v <= MAX_CARDIO_VALUE) v else null
    }

    private const val SPO2_BYTES = 10
    private const val BREATHING_BYTES = 15
    private const val STAIRS_BYTES = 12
    private const val CARDIO_BYTES = 14
    private const val CARDIO_BLOCK_BYTES = 9

    private fun records(data: ByteArray?, size: Int): List<ByteArray> {
        if (data == null) return emptyList()
        // Integer division drops a trailing partial record: 25 bytes at size 10 give two records,
        // and the last 5 bytes are ignored.
        return (0 until data.size / size).map { i ->
            data.copyOfRange(i * size, (i + 1) * size)
        }
    }
}
