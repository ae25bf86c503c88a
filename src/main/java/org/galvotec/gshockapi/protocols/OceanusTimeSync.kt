package org.galvotec.gshockapi.protocols

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.galvotec.gshockapi.io.TimeIO
import timber.log.Timber

/**
 * Time sync of Oceanus watches: the frames of [TimeIO], but the zone frames are written only
 * when the watch's home zone differs (always on the initial sync).
 */
object OceanusTimeSync {
    /** Connection kinds on which the time may be written: 1 = user connect, 2 = automatic sync. */
    val TIME_SYNC_KINDS: Set<Int> = setOf(1, 2)

    fun homeZone(zoneId: ZoneId, dstRules: Int, at: Instant): TimeIO.HomeZone =
        TimeIO.homeZone(zoneId, dstRules, at)

    /** Throws when a write fails. [now] is called right before the time frame is built. */
    suspend fun run(io: OceanusIO, homeZone: TimeIO.HomeZone, initial: Boolean = false, now: () -> LocalDateTime) {
        val frames = TimeIO.zoneFrames(homeZone)
        val zoneKept = !initial &&
            answers(io.read(byteArrayOf(TimeIO.CODE_ZONE.toByte(), TimeIO.HOME.toByte())), frames[0]) &&
            answers(io.read(byteArrayOf(TimeIO.CODE_DST_STATE.toByte(), TimeIO.HOME.toByte())), frames[2])
        if (!zoneKept) {
            Timber.d("OceanusTimeSync: writing home zone ${homeZone.cityName}")
            frames.forEach { check(io.write(it)) { "zone write failed" } }
        }
        check(io.write(TimeIO.timeFrame(now()))) { "time write failed" }
    }

    private fun answers(reply: ByteArray?, expected: ByteArray) =
        reply != null && reply.size >= expected.size && expected.indices.all { reply[it] == expected[it] }
}
