/*
 * Tests downloading workouts from a simulated watch peer. Each test adds a WorkoutPeer holding
 * workouts built by the helper below to the peers of the watch inherited from ConnectedWatch. It
 * then calls downloadWorkouts and checks the decoded workouts that getWorkouts returns, plus what
 * the peer's group header or the recorded writes show. The first test covers decoding, ordering
 * and marking slots transferred; the second covers a data chunk rejected by its CRC.
 */
package org.galvotec.gshockapi.io

import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.galvotec.gshockapi.ConnectedWatch
import org.galvotec.gshockapi.casio.CasioConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInWatch
import stubs.WorkoutPeer

@RunWith(RobolectricTestRunner::class)
class WorkoutDownloadTest : ConnectedWatch() {

    /**
     * Builds one held workout lasting laps × 300 s, with each lap's distance km / laps and lap
     * hrAvg 130 plus the lap index. For example, laps = 3 gives kcal 75 × 3 = 225 and lap hrAvg
     * 130, 131, 132, which the first test asserts. Every workout carries the same 60 samples:
     * heart rate 100 to 159, one every 5 s, asym -3.
     */
    private fun workout(sport: Int, start: String, km: Double, laps: Int) = WorkoutPeer.Workout(
        sport, Instant.parse(start), Instant.parse(start).plusSeconds(laps * 300L),
        summary = mapOf("time" to laps * 300, "dist" to km, "kcal" to 75 * laps, "laps" to laps, "hrAvg" to 141),
        laps = List(laps) { mapOf("type" to 0, "at" to (it + 1) * 300, "lap" to 300, "dist" to km / laps, "hrAvg" to 130 + it) },
        samples = List(60) { mapOf("time" to it * 5, "hr" to 100 + it, "pace" to 300, "asym" to -3) },
    )

    @Test
    fun heldWorkoutsComeDownDecodedAndAreMarkedTransferred() = runBlocking {
        // The 5 km workout starts the day before the 3 km one, so it is expected first although it
        // is listed second.
        val peer = WorkoutPeer(listOf(workout(3, "2025-05-04T07:00:00Z", 3.0, 3), workout(1, "2025-05-03T18:30:00Z", 5.0, 5)))
        watch.peers += peer

        val result = api.downloadWorkouts()!!
        assertNull(result.error)
        assertEquals(2, result.downloaded)
        // Oldest first.
        val workouts = api.getWorkouts()
        assertEquals(listOf(1, 3), workouts.map { it.sport })
        assertEquals(Instant.parse("2025-05-03T18:30:00Z").toEpochMilli(), workouts[0].startUtcMillis)
        assertEquals(5.0, workouts[0].summary.distance!!, 1e-6)
        assertEquals(225L, workouts[1].summary.kcal)
        assertEquals(listOf(5, 3), workouts.map { it.laps.size })
        assertEquals(listOf(130, 131, 132), workouts[1].laps.map { it.hrAvg })
        assertEquals((100 until 160).toList(), workouts[0].samples.map { it.heartRate })
        assertEquals(-3.0, workouts[0].samples[0].extras["asym"])

        // Slots 0 and 1 hold the two workouts; after a clean download both read as transferred and
        // none as pending.
        val group = peer.groupHeader()
        assertEquals(listOf(0, 1), WorkoutGroup.transferredSlots(group))
        assertTrue(WorkoutGroup.pendingSlots(group).isEmpty())
    }

    @Test
    fun aChunkWithABadCrcIsDroppedAndItsSectorAskedForAgain() = runBlocking {
        val held = workout(1, "2025-05-03T18:30:00Z", 5.0, 2)
        // The peer is built with badCrc naming the data category, and the assertions below expect
        // exactly one drop-and-resend pair for it.
        watch.peers += WorkoutPeer(listOf(held), badCrc = WorkoutTransfer.CAT_DATA)

        val result = api.downloadWorkouts()!!
        // The sector with the bad chunk was dropped (08) and sent again (06) before the read went on.
        val drsp = watch.written.filter { it.first == CasioConstants.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID }.map { StandInWatch.hex(it.second) }
        assertEquals(listOf("08 1F", "06 1F"), drsp.filter { it.startsWith("08") || it.startsWith("06") })
        assertNull(result.error)
        // The full run of heart rates 100 to 159 shows the resent sector's samples arrived
        // complete.
        assertEquals((100 until 160).toList(), api.getWorkouts().single().samples.map { it.heartRate })
    }
}
