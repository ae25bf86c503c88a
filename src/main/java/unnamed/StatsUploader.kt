package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.galvotec.smartsync.plugin.api.DataKind
import org.galvotec.smartsync.plugin.api.HistoryRange
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.PluginHost

/**
 * A watch's hourly history (the host's DataKind.Hours) as Home Assistant long-term statistics,
 * imported with `recorder/import_statistics`: the steps of each hour (a sum, continued from the sum
 * Home Assistant holds before the first hour sent) and its heart rate (a mean). Only whole hours go.
 */
class StatsUploader(
    private val host: PluginHost,
    private val channel: () -> HaChannel?,
    private val logger: (String) -> Unit,
) {
    /** Uploads the last [days] days, or with null the hours since the last upload (the last day at first). */
    suspend fun upload(watch: PairedWatch, days: Long?) {
        val ch = channel() ?: return
        val storage = host.storage(watch.id)
        val to = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS)
        val from = if (days != null) to.minusDays(days) else storage.get(UPLOADED_KEY)?.let(LocalDateTime::parse) ?: to.minusDays(1)
        if (!from.isBefore(to)) return
        val hours = host.history(watch.id, DataKind.Hours.INSTANCE, HistoryRange(from, to)).orEmpty().sortedBy { it.start }
        val obj = MqttBridge.objectId(watch.id)
        val stepsId = "$SOURCE:${obj}_steps"
        try {
            var sum = lastSum(ch, stepsId, from)
            val steps = hours.mapNotNull { hour ->
                hour.steps?.let { sum += it; row(hour.start, "state" to it, "sum" to sum) }
            }
            val heart = hours.mapNotNull { hour ->
                hour.heartRate?.let { row(hour.start, "mean" to it, "min" to it, "max" to it) }
            }
            if (steps.isNotEmpty()) ch.call(import(stepsId, "${watch.name} steps", "steps", sum = true, steps))
            if (heart.isNotEmpty()) ch.call(import("$SOURCE:${obj}_heart_rate", "${watch.name} heart rate", "bpm", sum = false, heart))
            storage.put(UPLOADED_KEY, to.toString())
            logger("Home Assistant statistics: ${watch.name}, ${steps.size} hours of steps and ${heart.size} of heart rate from $from")
        } catch (e: IOException) {
            logger("Home Assistant statistics not sent: ${e.message}")
        }
    }

    /** The steps sum Home Assistant holds for the last hour before [before] (within a week), else 0. */
    private suspend fun lastSum(ch: HaChannel, id: String, before: LocalDateTime): Long {
        val query = JsonObject().apply {
            addProperty("type", "recorder/statistics_during_period")
            addProperty("start_time", iso(before.minusDays(7)))
            addProperty("end_time", iso(before))
            add("statistic_ids", JsonArray().apply { add(id) })
            addProperty("period", "hour")
            add("types", JsonArray().apply { add("sum") })
        }
        val rows = ch.call(query).asJsonObject.getAsJsonArray(id) ?: return 0L
        return rows.lastOrNull()?.asJsonObject?.get("sum")?.asDouble?.toLong() ?: 0L
    }

    private fun import(id: String, name: String, unit: String, sum: Boolean, rows: List<JsonObject>) = JsonObject().apply {
        addProperty("type", "recorder/import_statistics")
        add("metadata", JsonObject().apply {
            addProperty("statistic_id", id)
            addProperty("source", SOURCE)
            addProperty("name", name)
            addProperty("unit_of_measurement", unit)
            addProperty("has_sum", sum)
            addProperty("has_mean", !sum)
        })
        add("stats", JsonArray().apply { rows.forEach { add(it) } })
    }

    private fun row(start: LocalDateTime, vararg values: kotlin.Pair<String, Number>) = JsonObject().apply {
        addProperty("start", iso(start))
        for ((k, v) in values) addProperty(k, v)
    }

    private fun iso(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    companion object {
        /** The statistics' source, the domain of their ids. */
        const val SOURCE = MqttBridge.BASE
        const val UPLOADED_KEY = "stats_uploaded_to"
    }
}
