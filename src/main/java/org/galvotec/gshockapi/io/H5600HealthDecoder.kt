/*
 * Rebuilds one contiguous life-log byte stream from bulk transfer frames, then reads a fixed
 * header and a series of tagged frames out of it to build a StepCounterData. lifeLogStream drops
 * each frame's prefix byte, skips the two checksum bytes after every chunk and inverts every byte.
 * decode checks the header, reads its timestamp and totals, and then calls locateFrames to find
 * each tag's frame using the same sizes map. frame and frameRecords slice out frame bodies for the
 * step, energy, heart-rate and summary parsing done here, while sleep, body and current values go
 * to other decoders.
 */
package org.galvotec.gshockapi.io

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset

import org.galvotec.gshockapi.model.ActivityPeriod
import org.galvotec.gshockapi.model.ActivitySeconds
import org.galvotec.gshockapi.model.DailySummary
import org.galvotec.gshockapi.model.H5600HealthData
import org.galvotec.gshockapi.model.HeartRateSamples
import org.galvotec.gshockapi.model.HeartRateSlot
import org.galvotec.gshockapi.model.HeartRateSummary
import org.galvotec.gshockapi.model.StepCounterData

/**
 * Decodes the H5600 life-log stream into step, heart-rate, sleep and body data.
 */
object H5600HealthDecoder {
    /**
     * Spacing between heart-rate records; heartRateSlots uses it both to align the record time and
     * to step back one record at a time.
     */
    const val HR_SLOT_MINUTES = 2L

    private const val BULK_PREFIX: Byte = 0x05
    /**
     * The decoded stream must be at least this long, the frame search starts after it, and it is
     * the first chunk length when sizes has no key 0.
     */
    private const val HEADER_SIZE = 20
    /**
     * One tag byte followed by a four-byte little-endian size.
     */
    private const val FRAME_HEADER_SIZE = 5
    /**
     * 512 data bytes per chunk, each followed in the raw data by CHECKSUM_BYTES that are skipped.
     */
    private const val CHUNK_BYTES = 0x200
    private const val CHECKSUM_BYTES = 2

    private const val ACTIVITY_WALK_OFFSET = 19
    private const val ACTIVITY_CYCLE_OFFSET = 22
    private const val ACTIVITY_RUN_OFFSET = 16
    private const val TAG_STEPS = 80
    private const val TAG_STAIRS = 87
    private const val TAG_BREATHING = 88
    private const val TAG_SPO2 = 89
    private const val TAG_NIGHT = 90
    private const val TAG_CARDIO = 91
    private const val TAG_DAILY_SUMMARY = 92
    private const val TAG_CURRENT_STATS = 101
    private const val ACTIVITY_ZERO_OFFSET = 25
    private const val ACTIVITY_OTHER_OFFSET = 28
    private const val ACTIVITY_STILL_OFFSET = 31
    private const val ACTIVITY_ACTIVE_OFFSET = 34
    private const val HEART_RATE_OFFSET_MAX = 88
    private const val HEART_RATE_OFFSET_MIN = 90
    private const val HEART_RATE_OFFSET_RESTING = 92
    private const val TAG_ENERGY = 81
    private const val TAG_HEART_RATE = 82
    private const val TAG_SLEEP_STAGES = 83
    private const val WATCH_CONDITION_ACTIVITY_BYTE = 8
    private const val WATCH_CONDITION_LIFELOG_BYTE = 9
    /**
     * Step records are five minutes apart, with index 0 being the newest.
     */
    private const val SLOT_MINUTES = 5L
    private const val RECORD_SIZE = 4
    private const val MAX_STEPS_PER_SLOT  = 1000
    private const val MAX_ENERGY_RAW_PER_SLOT = 5000
    private const val HOURS               = 24
    /**
     * 24 * 60 / 5 = 288 slots.
     */
    private const val MIN_SLOTS_FOR_FULL_DAY = (HOURS * 60 / SLOT_MINUTES).toInt()
    /** Upper bound for the header's step total. */
    private const val MAX_DAY_STEPS = 100_000

    /** Heart-rate BPM outside this range is discarded. */
    private const val MIN_BPM = 30
    private const val MAX_BPM = 220


    /** Frame tags in the order they are searched for in the stream. */
    private val FRAME_ORDER = intArrayOf(TAG_CURRENT_STATS, TAG_STEPS, TAG_ENERGY, TAG_HEART_RATE, TAG_SLEEP_STAGES, 86, TAG_STAIRS,
        TAG_BREATHING, TAG_SPO2, TAG_NIGHT, TAG_CARDIO, TAG_DAILY_SUMMARY, 99, 114)


    /**
     * @param lifeLogFrames raw frames; only those starting with the bulk prefix are used
     * @param sizes   per-key byte totals for finding frame boundaries
     * @param zone    the zone in which local times are reported
     */
    fun decode(
        lifeLogFrames: List<ByteArray>,
        sizes: Map<Int, Int>,
        zone: ZoneId,
        batteryPercent: Int? = null,
        conditionFlags: ByteArray? = null,
    ): StepCounterData? {
        // Too short a stream or a header that does not match returns null rather than throwing.
        val stream = lifeLogStream(lifeLogFrames, sizes)
        if (stream.size < HEADER_SIZE) return null
        if (!HEADER_MAGIC.contentEquals(stream.copyOfRange(0, HEADER_MAGIC.size))) return null

        val buffer = ByteBuffer.wrap(stream).order(ByteOrder.LITTLE_ENDIAN)
        // Bytes 5 to 9 hold the year as an offset from 2000, then month, day, hour and minute,
        // read as UTC.
        val recordTime = OffsetDateTime.of(
            LocalDateTime.of(
                2000 + stream.unsigned(5),
                stream.unsigned(6),
                stream.unsigned(7),
                stream.unsigned(8),
                stream.unsigned(9),
            ),
            ZoneOffset.UTC,
        )
        // The same instant in the caller's zone; its date decides which step slots count toward
        // the hourly totals.
        val localTime = recordTime.atZoneSameInstant(zone).toLocalDateTime()

        // Bytes 14 and 15 hold the total as an unsigned little-endian short. It is reported only
        // when bytes 16 and 17 are zero and it is at most 100000; otherwise watchDailyStepTotal is
        // null and a warning is added.
        val dailyTotal = buffer.getShort(14).toInt() and 0xFFFF
        val totalVerified = stream[16] == 0.toByte() && stream[17] == 0.toByte() &&
            dailyTotal <= MAX_DAY_STEPS

        // Unsigned little-endian short at bytes 18 and 19.
        val dailyEnergyKilocalories = buffer.getShort(18).toInt() and 0xFFFF
        val frames = locateFrames(stream, sizes)
        // This first warning is added on every call, whether or not the total is verified.
        val warnings = mutableListOf("header step total is not verified against the app on every day")
        if (!totalVerified) warnings += "header step total not reported: header layout not recognised"

        val slots = frameRecords(stream, frames, TAG_STEPS)
        val energy = frameRecords(stream, frames, TAG_ENERGY)
        val cadenceSlots = arrayOfNulls<Int>(HOURS)
        val walkMinutes = arrayOfNulls<Int>(HOURS)
        val walks = mutableListOf<ActivityPeriod>()

        // Only the first short of each step record is read. The energy frame only limits how many
        // slots are walked. Example: with a record time of 10:03 UTC and a UTC zone, index 2
        // starts at 09:53 and adds to hour 9.
        val slotCount = minOf(slots.size, energy.size)
        for (index in 0 until slotCount) {
            val steps = slots[index].first
            // A slot beyond any plausible count is skipped.
            if (steps > MAX_STEPS_PER_SLOT) continue
            val startTime = recordTime.minusMinutes(index * SLOT_MINUTES)
                .atZoneSameInstant(zone).toLocalDateTime()
            // Only slots on the record's local day count toward the hourly totals.
            if (startTime.toLocalDate() == localTime.toLocalDate()) {
                // An hour with no slot on the record's day stays null, which keeps "no data" apart
                // from zero steps.
                cadenceSlots[startTime.hour] = (cadenceSlots[startTime.hour] ?: 0) + steps
                // A slot with steps counts its five minutes as walked.
                walkMinutes[startTime.hour] = (walkMinutes[startTime.hour] ?: 0) + if (steps > 0) SLOT_MINUTES.toInt() else 0
            }
            // A period is added for every slot that is kept, including slots from the previous
            // local day.
            walks += ActivityPeriod(index, steps, intArrayOf())
        }
        // A full day needs one five-minute slot for every five minutes of its 24 hours.
        if (slotCount < MIN_SLOTS_FOR_FULL_DAY) warnings += "only recent slots were transferred; hourly values are partial"

        // This warning is added on every call and carries the raw header energy value.
        warnings += "header energy $dailyEnergyKilocalories read as kcal (provisional: matched the app's day total on 2026-10-26 and the watch display within 1 kcal on 2026-11-16; not yet compared at the same moment)"
        // Maximum, minimum and resting BPM are read at offsets 88, 90 and 92 of the current-stats
        // body. Each is null if the body is too short or the value is out of range.
        val heartRate = frame(stream, frames[TAG_CURRENT_STATS])?.let {
            HeartRateSummary(
                validBpm(it, HEART_RATE_OFFSET_MAX),
                validBpm(it, HEART_RATE_OFFSET_MIN),
                validBpm(it, HEART_RATE_OFFSET_RESTING),
            )
        }
        // Null when the current-stats frame is missing or shorter than 37 bytes.
        val activityTimes = frame(stream, frames[TAG_CURRENT_STATS])?.let(::activityOf)
        if (activityTimes != null) {
            // Example: walk 600 s, cycle 0 s, other 120 s and active 720 s give no warning. Any
            // mismatch adds one.
            val walkAndCycle = activityTimes.walkSeconds + activityTimes.cycleSeconds
            val accounted = walkAndCycle + activityTimes.otherSeconds
            if (accounted != activityTimes.activeSeconds) {
                warnings += "watch active time (${activityTimes.activeSeconds} s) differs " +
                    "from its walking, cycling and other parts"
            }
        }
        // Condition flags are only read when both condition bytes are present.
        val conditions = conditionFlags?.takeIf { it.size > WATCH_CONDITION_LIFELOG_BYTE }
        // Summary of the heart-rate frame's plausible values, or null.
        val recentHeartRate = recentHeartRate(stream, frames)

        // A missing frame is passed on as null.
        val sleep = H5600SleepDecoder.INSTANCE.decode(
            frame(stream, frames[TAG_SLEEP_STAGES]),
            frame(stream, frames[TAG_NIGHT]),
        )

        // The body result is copied so that its currentValues come from the current-stats frame,
        // dated with the local record date.
        val body = H5600BodyDecoder.decode(
            frame(stream, frames[TAG_SPO2]),
            frame(stream, frames[TAG_BREATHING]),
            frame(stream, frames[TAG_CARDIO]),
            frame(stream, frames[TAG_STAIRS]),
        ).copy(currentValues = H5600CurrentValues.INSTANCE.cardio(
            frame(stream, frames[TAG_CURRENT_STATS]),
            localTime.toLocalDate(),
        ))

        // Timed samples from the same heart-rate frame that recentHeartRate summarises.
        val heartRateSlots = heartRateSlots(stream, frames, recordTime, zone)

        // Null if the frame is missing or shorter than 8 bytes.
        val summary = decodeDailySummary(frame(stream, frames[TAG_DAILY_SUMMARY]))

        // slots is always empty here; the per-slot data goes into activityPeriods, and the decoded
        // stream is returned as well. The condition flags need at least 10 bytes: byte 9 sets the
        // life-log flag and byte 8 the activity flag, and both are null otherwise.
        return StepCounterData(
            watchTime = localTime,
            dayId = localTime.dayOfWeek.value,
            month = localTime.monthValue,
            day = localTime.dayOfMonth,
            slots = emptyList(),
            hourlySteps = cadenceSlots.toList(),
            watchDailyStepTotal = if (totalVerified) dailyTotal else null,
            healthData = H5600HealthData(
                dailyEnergyKilocalories,
                true,
                heartRate,
                recentHeartRate,
                activityTimes,
                batteryPercent,
                conditions?.let { it[WATCH_CONDITION_LIFELOG_BYTE] != 0.toByte() },
                conditions?.let { it[WATCH_CONDITION_ACTIVITY_BYTE] != 0.toByte() },
                sleep,
                body,
                summary,
                heartRateSlots,
            ),
            activityPeriods = walks,
            walkMinutes = walkMinutes.toList(),
            lifeLogStream = stream,
            warnings = warnings,
        )
    }

    /**
     * Two unsigned 32-bit little-endian values at offsets 0 and 4, plus an unsigned short at
     * offset 8 only when the frame has at least 10 bytes.
     */
    internal fun decodeDailySummary(frame: ByteArray?): DailySummary? {
        if (frame == null || frame.size < 8) return null
        val buffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
        // Masking keeps values of 2^31 and above positive in the Long.
        fun u32(at: Int) = buffer.getInt(at).toLong() and 0xFFFF_FFFFL
        return DailySummary(
            u32(0),
            u32(4),
            if (frame.size >= 10) buffer.getShort(8).toInt() and 0xFFFF else null,
        )
    }

    private fun ByteArray.unsigned(index: Int): Int = this[index].toInt() and 0xFF

    /** Seconds from three consecutive bytes: hours, minutes, seconds. */
    private fun hmsAt(bytes: ByteArray, offset: Int): Int {
        // Example: bytes 1, 30 and 15 give 3600 + 1800 + 15 = 5415 seconds.
        val hours = (bytes[offset].toInt() and 0xFF) * 3600
        return (bytes[offset + 1].toInt() and 0xFF) * 60 + hours + (bytes[offset + 2].toInt() and 0xFF)
    }

    private fun activityOf(bytes: ByteArray): ActivitySeconds? {
        // 37 = ACTIVITY_ACTIVE_OFFSET + 3, the end of the last triple. The arguments go in the
        // order run, walk, cycle, zero, other, still, active.
        if (bytes.size < 37) return null
        return ActivitySeconds(
            hmsAt(bytes, ACTIVITY_RUN_OFFSET),
            hmsAt(bytes, ACTIVITY_WALK_OFFSET),
            hmsAt(bytes, ACTIVITY_CYCLE_OFFSET),
            hmsAt(bytes, ACTIVITY_ZERO_OFFSET),
            hmsAt(bytes, ACTIVITY_OTHER_OFFSET),
            hmsAt(bytes, ACTIVITY_STILL_OFFSET),
            hmsAt(bytes, ACTIVITY_ACTIVE_OFFSET),
        )
    }

    /** Little-endian unsigned short at [offset] if it is a plausible BPM, else null. */
    private fun validBpm(bytes: ByteArray, offset: Int): Int? {
        // Needs two bytes at offset. For example, 0x48 0x00 reads as 72 and is kept.
        if (bytes.size < offset + 2) return null
        val bpm = ByteBuffer.wrap(bytes, offset, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF
        return if (bpm in MIN_BPM..MAX_BPM) bpm else null
    }

    /** First position at or after [from] where [pattern] occurs in [bytes], or -1. */
    private fun indexOf(bytes: ByteArray, pattern: ByteArray, from: Int): Int {
        // If the pattern is longer than bytes or from is past last, the range is empty and -1 is
        // returned.
        val last = bytes.size - pattern.size
        for (start in from..last) {
            if (pattern.indices.all { bytes[start + it] == pattern[it] }) return start
        }
        return -1
    }

    /**
     * Finds each frame by its tag byte followed by its little-endian size; a frame runs
     * up to the start of the next one found, the last one to the end of the stream.
     */
    private fun locateFrames(lifeLogStream: ByteArray, sizes: Map<Int, Int>): Map<Int, IntRange> {
        // A tag missing from sizes is skipped. A tag that is not found leaves searchFrom
        // unchanged, so the tags after it are still searched for.
        val starts = LinkedHashMap<Int, Int>()
        var searchFrom = HEADER_SIZE
        for (tag in FRAME_ORDER) {
            val size = sizes[tag] ?: continue
            // Example: tag 80 with size 0x120 gives the marker 0x50 0x20 0x01 0x00 0x00.
            val marker = ByteBuffer.allocate(FRAME_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .put(tag.toByte()).putInt(size).array()
            val found = indexOf(lifeLogStream, marker, searchFrom)
            if (found >= 0) {
                starts[tag] = found
                // Later searches begin after this header, so a tag is found only if it comes after
                // every tag found before it in FRAME_ORDER.
                searchFrom = found + FRAME_HEADER_SIZE
            }
        }
        // The size value does not bound a frame. Each one runs up to the next found start, so it
        // takes in the bytes of any frame between them that was not found.
        val sorted = starts.entries.sortedBy { it.value }
        return sorted.mapIndexed { index, entry ->
            val end = if (index + 1 < sorted.size) sorted[index + 1].value else lifeLogStream.size
            entry.key to (entry.value until end)
        }.toMap()
    }

    private fun frame(lifeLogStream: ByteArray, range: IntRange?): ByteArray? {
        val r = range ?: return null
        // Frame = tag byte + 4-byte size + body; only the body is returned.
        val bodyStart = r.first + FRAME_HEADER_SIZE
        // A range shorter than five bytes leaves bodyStart past bodyEnd and gives null. Exactly
        // five bytes gives an empty body.
        val bodyEnd = r.last + 1
        if (bodyStart > bodyEnd) return null
        return lifeLogStream.copyOfRange(bodyStart, bodyEnd)
    }

    /** 4-byte records of two little-endian unsigned shorts. */
    private fun frameRecords(lifeLogStream: ByteArray, ranges: Map<Int, IntRange>, tag: Int): List<Pair<Int, Int>> {
        val bytes = frame(lifeLogStream, ranges[tag]) ?: return emptyList()
        // One to three trailing bytes that do not fill a whole record are ignored, and an empty
        // body gives an empty list.
        return (0..bytes.size - RECORD_SIZE step RECORD_SIZE).map {
            val buffer = ByteBuffer.wrap(bytes, it, RECORD_SIZE).order(ByteOrder.LITTLE_ENDIAN)
            Pair(buffer.short.toInt() and 0xFFFF, buffer.short.toInt() and 0xFFFF)
        }
    }

    /** Count, minimum, maximum and average of the plausible BPM values in the heart-rate frame. */
    private fun recentHeartRate(lifeLogStream: ByteArray, ranges: Map<Int, IntRange>): HeartRateSamples? {
        val bytes = frame(lifeLogStream, ranges[TAG_HEART_RATE]) ?: return null
        // Only the first byte of each four-byte record is read as BPM.
        val bpm = (0 until bytes.size step RECORD_SIZE).map { bytes[it].toInt() and 0xFF }
            .filter { it in MIN_BPM..MAX_BPM }
        // Null when no value is plausible. The average is truncated, so 60 and 61 give 60.
        return HeartRateSamples(
            bpm.size,
            bpm.minOrNull() ?: return null,
            bpm.maxOrNull() ?: return null,
            bpm.average().toInt(),
        )
    }

    /** Each plausible heart-rate record with its local time, newest first, two minutes apart. */
    private fun heartRateSlots(
        lifeLogStream: ByteArray,
        ranges: Map<Int, IntRange>,
        recordTime: OffsetDateTime,
        zone: ZoneId,
    ): List<HeartRateSlot> {
        val bytes = frame(lifeLogStream, ranges[TAG_HEART_RATE]) ?: return emptyList()
        // Rounds the minute down to an even value; for example, 10:07 becomes 10:06.
        val secondAligned = recordTime.minusMinutes(recordTime.minute % HR_SLOT_MINUTES)
        return (0 until bytes.size / RECORD_SIZE).mapNotNull { slot ->
            val bpm = bytes[slot * RECORD_SIZE].toInt() and 0xFF
            if (bpm !in MIN_BPM..MAX_BPM) return@mapNotNull null
            // Discarded records still take up their time step, so record 3 is six minutes before
            // the aligned time.
            val sampleTime = secondAligned.minusMinutes(slot * HR_SLOT_MINUTES)
            HeartRateSlot(sampleTime.atZoneSameInstant(zone).toLocalDateTime(), bpm)
        }
    }

    fun lifeLogStream(frames: List<ByteArray>, sizes: Map<Int, Int>): ByteArray {
        val withXor = ByteArrayOutputStream()
        for (frame in frames) {
            // Frames with another first byte, or with only one byte, are dropped. The prefix byte
            // itself is never copied.
            if (frame.size > 1 && frame[0] == BULK_PREFIX) withXor.write(frame, 1, frame.size - 1)
        }
        val raw = withXor.toByteArray()

        val out = ByteArrayOutputStream()
        var ri = 0
        // Chunk lengths are sizes[0], or HEADER_SIZE if it is absent, and then every other entry
        // in the map's iteration order, so that order must match the order of the transfer.
        val chunkCounts: List<Int> = listOf(sizes[0] ?: HEADER_SIZE) + sizes.filter { it.key != 0 }.values
        for (expected in chunkCounts) {
            var remaining = expected
            while (remaining > 0 && ri < raw.size) {
                // Example: an expected 1100 bytes are taken as 512, 512 and 76, with two checksum
                // bytes skipped after each. ri can pass raw.size after the last skip, which ends
                // both loops.
                val take = minOf(CHUNK_BYTES, remaining, raw.size - ri)
                out.write(raw, ri, take)
                ri += take + CHECKSUM_BYTES
                remaining -= take
            }
        }
        // Whatever follows the sized chunks: 512-byte chunks, each followed by a checksum,
        // the last one shorter.
        while (ri < raw.size) {
            // More than 514 bytes left takes a full 512-byte chunk. Otherwise everything but the
            // final two checksum bytes is taken; for example, 300 bytes left copies 298.
            val take = if (raw.size - ri > CHUNK_BYTES + CHECKSUM_BYTES) CHUNK_BYTES
                       else (raw.size - ri - CHECKSUM_BYTES).coerceAtLeast(0)
            out.write(raw, ri, take)
            ri += take + CHECKSUM_BYTES
        }
        // Every byte is inverted with xor 0xFF, so the header check and all the offsets refer to
        // the inverted bytes.
        return out.toByteArray().map { (it.toInt() xor 0xFF).toByte() }.toByteArray()
    }

    /**
     * Compared with the first five bytes of the decoded stream.
     */
    private val HEADER_MAGIC = byteArrayOf(0x00, 0x0F, 0x0, 0x0, 0x0)
}
