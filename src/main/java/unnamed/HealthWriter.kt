package unnamed

import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Percentage
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.galvotec.smartsync.plugin.api.DataKind
import org.galvotec.smartsync.plugin.api.DayRecord
import org.galvotec.smartsync.plugin.api.HeartRateSample
import org.galvotec.smartsync.plugin.api.HistoryRange
import org.galvotec.smartsync.plugin.api.NightRecord
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.SleepStageKind
import org.galvotec.smartsync.plugin.api.WatchId
import org.galvotec.smartsync.plugin.api.WorkoutRecord

/**
 * Turns a watch's history into Health Connect records and writes each once: a record's
 * clientRecordId names the watch, the kind and the day (or workout), and [PluginHost.storage] keeps
 * the version and value last written under it; a changed value is written with the next version,
 * which replaces the stored record.
 */
class HealthWriter(private val host: PluginHost, private val sink: HealthSink) {
    private val zone: ZoneId get() = ZoneId.systemDefault()

    /** One record to write: its clientRecordId, the value it carries, and the record with the metadata given. */
    private class Entry(val id: String, val value: String, val record: (Metadata) -> Record)

    /** Steps and SpO2 per day, heart rate per day, sleep per night, workouts, of [kinds] in [range]. */
    suspend fun writeHealth(watch: WatchId, range: HistoryRange, kinds: Set<DataKind<*>>) {
        val entries = mutableListOf<Entry>()
        if (DataKind.Days.INSTANCE in kinds) {
            host.history(watch, DataKind.Days.INSTANCE, range).orEmpty().forEach { entries += day(watch, it) }
        }
        if (DataKind.HeartRate.INSTANCE in kinds) {
            host.history(watch, DataKind.HeartRate.INSTANCE, range).orEmpty().groupBy { it.time.toLocalDate() }
                .forEach { (date, samples) -> entries += heartRate(watch, "$date", samples.sortedBy { it.time }) }
        }
        if (DataKind.Nights.INSTANCE in kinds) {
            host.history(watch, DataKind.Nights.INSTANCE, range).orEmpty().forEach { entries += listOfNotNull(night(watch, it)) }
        }
        if (DataKind.Workouts.INSTANCE in kinds) {
            host.history(watch, DataKind.Workouts.INSTANCE, range).orEmpty().forEach { entries += listOfNotNull(workout(watch, it)) }
        }
        write(watch, entries)
    }

    suspend fun writeWorkout(watch: WatchId, workout: WorkoutRecord) = write(watch, listOfNotNull(workout(watch, workout)))

    /** Writes the entries whose value is new or changed, then keeps what was written. */
    private suspend fun write(watch: WatchId, entries: List<Entry>) {
        val store = host.storage()
        val device = Device(Device.TYPE_WATCH, null, host.watchName(watch))
        val changed = entries.mapNotNull { e ->
            val last = store.get(e.id)
            if (last?.substringAfter(' ') == e.value) null else e to (last?.substringBefore(' ')?.toLong()?.plus(1) ?: 0L)
        }
        if (changed.isEmpty()) return
        sink.write(changed.map { (e, version) -> e.record(Metadata.autoRecorded(device, e.id, version)) })
        store.putAll(changed.associate { (e, version) -> e.id to "$version ${e.value}" })
    }

    private fun instant(time: LocalDateTime) = time.atZone(zone).toInstant()

    private fun offset(time: LocalDateTime) = zone.rules.getOffset(time)

    private fun offset(time: Instant) = zone.rules.getOffset(time)

    private fun day(watch: WatchId, day: DayRecord): List<Entry> {
        val from = day.date.atStartOfDay()
        val to = day.date.plusDays(1).atStartOfDay()
        return listOfNotNull(
            day.steps?.takeIf { it > 0 }?.let { steps ->
                Entry("$watch/steps/${day.date}", "$steps") {
                    StepsRecord(instant(from), offset(from), instant(to), offset(to), steps.toLong(), it)
                }
            },
            day.spo2?.let { spo2 ->
                Entry("$watch/spo2/${day.date}", "$spo2") {
                    OxygenSaturationRecord(instant(from), offset(from), Percentage(spo2.toDouble()), it)
                }
            },
        )
    }

    /** The day's samples as one series, from its first sample to a second after its last. */
    private fun heartRate(watch: WatchId, date: String, samples: List<HeartRateSample>): Entry {
        val from = samples.first().time
        val to = samples.last().time.plusSeconds(1)
        return Entry("$watch/heart_rate/$date", samples.joinToString { "${it.time}=${it.bpm}" }) {
            HeartRateRecord(instant(from), offset(from), instant(to), offset(to),
                samples.map { s -> HeartRateRecord.Sample(instant(s.time), s.bpm.toLong()) }, it)
        }
    }

    /** The night from falling asleep to waking up; each stage lasts until the next one starts. Null without both ends. */
    private fun night(watch: WatchId, night: NightRecord): Entry? {
        val from = night.fellAsleep ?: return null
        val to = night.wokeUp?.takeIf { it.isAfter(from) } ?: return null
        val starts = night.stages.map { it.start.coerceIn(from, to) } + to
        val stages = night.stages.mapIndexedNotNull { i, stage ->
            val type = when (stage.kind) {
                SleepStageKind.AWAKE -> SleepSessionRecord.STAGE_TYPE_AWAKE
                SleepStageKind.LIGHT -> SleepSessionRecord.STAGE_TYPE_LIGHT
                SleepStageKind.DEEP -> SleepSessionRecord.STAGE_TYPE_DEEP
                SleepStageKind.REM -> SleepSessionRecord.STAGE_TYPE_REM
                null -> SleepSessionRecord.STAGE_TYPE_SLEEPING
            }
            if (starts[i] < starts[i + 1]) SleepSessionRecord.Stage(instant(starts[i]), instant(starts[i + 1]), type) else null
        }
        return Entry("$watch/sleep/${night.date}", "$from $to ${stages.joinToString { "${it.startTime}=${it.stage}" }}") {
            SleepSessionRecord(instant(from), offset(from), instant(to), offset(to), it, null, null, stages)
        }
    }

    /** An exercise session titled with the sport's name; it ends at [WorkoutRecord.end], else after totalSec. Null with neither. */
    private fun workout(watch: WatchId, workout: WorkoutRecord): Entry? {
        val end = workout.end ?: workout.totalSec?.let { workout.start.plusSeconds(it.toLong()) } ?: return null
        if (!end.isAfter(workout.start)) return null
        val name = workout.sportName.lowercase()
        val type = when {
            "run" in name -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING
            "walk" in name -> ExerciseSessionRecord.EXERCISE_TYPE_WALKING
            "bik" in name -> ExerciseSessionRecord.EXERCISE_TYPE_BIKING
            "pool" in name -> ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_POOL
            "open water" in name -> ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_OPEN_WATER
            "trek" in name -> ExerciseSessionRecord.EXERCISE_TYPE_HIKING
            else -> ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT
        }
        return Entry("$watch/workout/${workout.id}", "${workout.start} $end $type ${workout.sportName}") {
            ExerciseSessionRecord(workout.start, offset(workout.start), end, offset(end), it, type, workout.sportName)
        }
    }
}
