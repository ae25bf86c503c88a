/*
 * Tests the transfer decoders offline. WorkoutLayout turns a text spec of typed fields into a
 * fixed record size and reads a record into a map from names to values. The life-log test builds a
 * plain stream and splits it into the piece sizes the watch announces, with two checksum bytes
 * after each piece. It then inverts every byte and cuts the result into 30-byte frames, and checks
 * that the decoder undoes all of this. The tide test checks where a built station record puts its
 * fields.
 */
package org.galvotec.gshockapi.io

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: outside it, the android.jar on the class path fails to initialize (kotlinx.coroutines probes android.os.Build) and breaks the later tests.
@RunWith(RobolectricTestRunner::class)
class TransferDecodingTest {
    @Test
    fun workoutLayoutReadsARecordInOrder() {
        // The sizes add up to 14: u8 1, hms 3, skip 1, u16 2, hr3 3 and f 4.
        val layout = WorkoutLayout("u8:type hms:time skip:1 u16:asc hr3 f:dist")
        assertEquals(14, layout.size)
        val record = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN)
            .put(1).put(0).put(0x12).put(0x30).put(0).putShort(0xFFFF.toShort())
            .put(140.toByte()).put(171.toByte()).put(0xFF.toByte()).putFloat(5f).array()
        val values = layout.read(WorkoutCursor(record, 0))
        // The all-ones u16 and the FF in the third heart-rate byte read as null. hr3 expands into
        // three keys: hrAvg, hrMax and hrMin.
        assertEquals(mapOf("type" to 1.0, "time" to 750.0, "asc" to null, "hrAvg" to 140.0, "hrMax" to 171.0, "hrMin" to null, "dist" to 5.0), values)
    }

    @Test
    fun lifeLogStreamIsInvertedAndItsTaggedFramesDecoded() {
        val plain = ByteArrayOutputStream().apply {
            // Header: magic, 2026-12-16 10:00 UTC, 200 steps, 95 kcal.
            write(byteArrayOf(0, 0x0F, 0, 0, 0, 26, 12, 16, 10, 0, 0, 0, 0, 0, 200.toByte(), 0, 0, 0, 95, 0))
            // Frame 80 (steps per 5 min, newest first) and frame 81 (energy), 2 records each.
            write(byteArrayOf(80, 8, 0, 0, 0, 120, 0, 0, 0, 80, 0, 0, 0))
            write(byteArrayOf(81, 8, 0, 0, 0, 9, 0, 0, 0, 7, 0, 0, 0))
        }.toByteArray()
        // The size announced for each frame tag, in the order the frames come.
        val sizes = linkedMapOf(80 to 8, 81 to 8)
        // The watch sends pieces of the sizes it announced, each with 2 checksum bytes, all inverted.
        val raw = ByteArrayOutputStream()
        var at = 0
        // The 46-byte stream is split into pieces of 20, 8, 8 and the remaining 10 bytes, and two
        // checksum bytes follow each piece.
        for (n in listOf(20, 8, 8, plain.size - 36)) {
            raw.write(plain, at, n); raw.write(byteArrayOf(0x12, 0x34)); at += n
        }
        // xor with 0xFF inverts every byte. Each 30-byte chunk then gets a leading 0x05 to form a
        // frame.
        val inverted = raw.toByteArray().map { (it.toInt() xor 0xFF).toByte() }
        val frames = inverted.chunked(30).map { byteArrayOf(0x05) + it.toByteArray() }
        // lifeLogStream must strip the frame prefixes and checksum bytes and undo the inversion,
        // giving back exactly the plain stream.
        assertEquals(plain.toList(), H5600HealthDecoder.lifeLogStream(frames, sizes).toList())

        val data = H5600HealthDecoder.decode(frames, sizes, ZoneOffset.UTC)!!
        assertEquals(200, data.watchDailyStepTotal)
        // Frame 80 lists its records newest first, so 120 lands in hour 10 and 80 in hour 9. Each
        // of those hours gets 5 walk minutes.
        assertEquals(120, data.hourlySteps[10])
        assertEquals(80, data.hourlySteps[9])
        assertEquals(listOf(5, 5), listOf(data.walkMinutes[9], data.walkMinutes[10]))
        assertEquals(95, data.healthData.energyKcal)
        // Dropping the byte after 0x05 in every frame misaligns the stream, and decode returns
        // null instead of wrong data.
        assertNull(H5600HealthDecoder.decode(frames.map { byteArrayOf(0x05) + it.copyOfRange(2, it.size) }, sizes, ZoneOffset.UTC))
    }

    @Test
    fun tideRecordOfABuiltInStation() {
        val station = TideStations.INSTANCE.getALL()[0]
        // build4 gives a 163-byte record that starts with 1 and then the station name in ASCII.
        // The rounded M2 amplitude in cm sits at offset 44 as a little-endian 16-bit value.
        val record = TideRecords.INSTANCE.build4(station)!!
        assertEquals(163, record.size)
        assertEquals(1, record[0].toInt())
        assertEquals(station.name, String(record, 1, station.name.length, Charsets.US_ASCII))
        val m2 = station.constants.getValue("M2")
        assertEquals(Math.round(m2.amplitudeCm).toInt(), ByteBuffer.wrap(record, 44, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt())
    }
}
