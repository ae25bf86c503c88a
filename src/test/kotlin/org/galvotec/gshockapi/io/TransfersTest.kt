package org.galvotec.gshockapi.io

import java.time.LocalDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.galvotec.gshockapi.ConnectedWatch
import org.galvotec.gshockapi.casio.NotificationGate
import org.galvotec.gshockapi.casio.NotificationSender
import org.galvotec.gshockapi.model.HeartRateSamples
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LifeLogPeer
import stubs.StandInWatch
import stubs.TidePeer
import stubs.WorkoutPeer

@RunWith(RobolectricTestRunner::class)
class TransfersTest : ConnectedWatch() {

    @Test
    fun lifeLogComesBackDecodedAndABusyWatchGivesNothing() = runBlocking {
        // The empty workout peer answers the workout check that the life-log read starts.
        watch.peers += WorkoutPeer(emptyList())
        watch.peers += LifeLogPeer(LocalDateTime.of(2026, 12, 15, 12, 30), steps = listOf(120, 80), energy = listOf(9, 7), heartRates = listOf(72, 80, 73),
            sleep = LocalDateTime.of(2026, 12, 14, 23, 10) to LocalDateTime.of(2026, 12, 15, 6, 40))
        // The step records 120 and 80 give 200, both as the day total and as the sum of the hourly
        // steps. Energy 9 and 7 gives 16.
        val data = api.readStepCounter()!!
        assertEquals(200, api.getCurrentDaySteps())
        assertEquals(200, api.getHourlySteps().sum())
        assertEquals(16, data.healthData.energyKcal)
        // The samples 72, 80 and 73 give a count of 3, a minimum of 72, a maximum of 80 and 75,
        // their mean 225 / 3.
        assertEquals(HeartRateSamples(3, 72, 80, 75), data.healthData.recentHeartRate)
        val night = data.healthData.sleep.summary!!
        assertEquals(LocalDateTime.of(2026, 12, 15, 6, 40), night.wokeUp)
        // Sleep from 23:10 to 6:40 is 7 h 30 min, which is 450 minutes.
        assertEquals(450, night.totalSleepMinutes)
        // The read's hourly workout check runs in the background; it ends before the watch changes.
        withTimeout(5_000) { while (H5600WorkoutIO.lastCheckMs == null) delay(20) }

        watch.peers.clear()
        // A busy peer makes the read return null within its 2.5 s timeout.
        watch.peers += LifeLogPeer(LocalDateTime.of(2026, 12, 15, 12, 30), listOf(1), listOf(1), busy = true)
        assertNull(H5600HealthIO.read(timeoutMs = 2_500))
    }

    @Test
    fun tideRecordArrivesWholeAndAnAbortFails() = runBlocking {
        val record = TideRecords.INSTANCE.build4(TideStations.INSTANCE.getALL()[1])!!
        // With 100-byte pieces the 163-byte record arrives in two pieces, which the peer must join
        // in order.
        val peer = TidePeer(pieceSize = 100)
        watch.peers += peer
        // send returns null on success, and on failure it returns a message, as the abort case
        // shows.
        assertNull(TideTransferIO.send(record))
        withTimeout(2_000) { while (peer.record == null) delay(20) }
        assertArrayEquals(record, peer.record)

        watch.peers.clear()
        watch.peers += TidePeer(abort = true)
        assertEquals("The watch aborted the transfer.", TideTransferIO.send(record))

        // The tide setting and a user point change through the settings path.
        val settings = RawSettingIO.safeWriter()
        // Only the app-port and source bytes of the 0x2E tide frame may change. If either codec
        // step returns null, the change is null as well. 1234 is 0x04D2 and is stored as D2 04.
        val port = settings.updateWith(0x2E, { RawSettingIO.read(TideSettingCodec.request()).frame }, TideSettingCodec.APP_PORT_BYTES + TideSettingCodec.SOURCE_BYTES) {
            TideSettingCodec.withAppPort(it, 1234)?.let { s -> TideSettingCodec.withSource(s, TideSettingCodec.SOURCE_APP_PORT) }
        }
        assertEquals(SettingWriteResult.Done, port)
        assertEquals("2E 02 04 01 00 D2 04 00", watch.frame("2E02"))
        val point = TideUserPointCodec.Point(6, 30, 43.1, -70.7, -5f, false)
        // TOUCHED is the set of bytes the point write may change. Point 2 is read, patched and
        // written back under frame 2E04.
        val written = settings.updateWith(0x2E, { RawSettingIO.read(TideUserPointCodec.request(2)!!).frame }, TideUserPointCodec.TOUCHED) {
            TideUserPointCodec.withPoint(it, 2, point)
        }
        assertEquals(SettingWriteResult.Done, written)
        // Parsing frame 2E04 again must give back the exact point that was written.
        assertEquals(point, TideUserPointCodec.parse(StandInWatch.bytes(watch.frame("2E04")!!), 2))
        // All of the value changes: the UTC offset and summer time too.
        val summer = point.copy(utcOffsetHours = 5.6f, summerTime = true)
        settings.updateWith(0x2E, { RawSettingIO.read(TideUserPointCodec.request(2)!!).frame }, TideUserPointCodec.TOUCHED) {
            TideUserPointCodec.withPoint(it, 2, summer)
        }
        assertEquals(summer, TideUserPointCodec.parse(StandInWatch.bytes(watch.frame("2E04")!!), 2))
    }

    @Test
    fun notificationTextGoesInChunksUnlessTheWatchStopsIt() = runBlocking {
        // A 10 ms spacing between chunks keeps the test short.
        NotificationSender.spacingMs = 10
        val text = ByteArray(300) { ('a' + it % 26).code.toByte() }
        NotificationSender.send(text).join()
        // 300 bytes go out as a 243-byte chunk and a 57-byte chunk, and joined in order they give
        // back the text.
        assertEquals(listOf(243, 57), watch.notificationChunks.map { it.size })
        assertArrayEquals(text, watch.notificationChunks.reduce { a, b -> a + b })

        // The 3D message closes the gate. The second send then adds no chunks, so the count stays
        // at 2.
        watch.notify("3D 10")
        withTimeout(2_000) { while (NotificationGate.INSTANCE.allowed()) delay(20) }
        NotificationSender.send(text).join()
        assertEquals(2, watch.notificationChunks.size)
    }
}
