package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import org.galvotec.smartsync.plugin.api.PairedWatch
import org.galvotec.smartsync.plugin.api.WatchId

/** How a dashboard publication ended, in words. */
data class DashboardResult(val message: String)

/**
 * A dashboard per watch in Home Assistant, over its WebSocket [channel]: a storage-mode dashboard
 * (`lovelace/dashboards/create`, its url path `watch-<object id>`) whose config
 * (`lovelace/config/save`) shows the watch's entities (those Home Assistant registered from the
 * plugin's discovery configs) and the charts of its long-term statistics; or that config as YAML.
 */
class DashboardClient(private val channel: () -> HaChannel?) {
    suspend fun publish(watch: PairedWatch): DashboardResult {
        val ch = channel() ?: return DashboardResult("not published: Home Assistant is not connected")
        val path = urlPath(watch.id)
        return try {
            if (find(ch, path) == null) {
                ch.call(command("lovelace/dashboards/create").apply {
                    addProperty("url_path", path)
                    addProperty("title", watch.name)
                    addProperty("icon", "mdi:watch")
                    addProperty("show_in_sidebar", true)
                    addProperty("require_admin", false)
                    addProperty("mode", "storage")
                })
            }
            ch.call(command("lovelace/config/save").apply {
                addProperty("url_path", path)
                add("config", config(ch, watch))
            })
            DashboardResult("${watch.name}: published at /$path")
        } catch (e: IOException) {
            DashboardResult("${watch.name}: not published: ${e.message}")
        }
    }

    /** The dashboard's config as YAML, to paste into a dashboard's raw configuration. */
    suspend fun yaml(watch: PairedWatch): String {
        val ch = channel() ?: return "# Home Assistant is not connected"
        return try {
            yamlOf(config(ch, watch), "")
        } catch (e: IOException) {
            "# ${e.message}"
        }
    }

    /** Deletes the watch's dashboard, if there is one. */
    suspend fun remove(id: WatchId) {
        val ch = channel() ?: return
        try {
            val dashboard = find(ch, urlPath(id)) ?: return
            ch.call(command("lovelace/dashboards/delete").apply { add("dashboard_id", dashboard.get("id")) })
        } catch (e: IOException) {
            // it stays; removing it by hand is the user's
        }
    }

    private suspend fun find(ch: HaChannel, path: String) =
        ch.call(command("lovelace/dashboards/list")).asJsonArray.map { it.asJsonObject }.firstOrNull { it.get("url_path")?.asString == path }

    private suspend fun config(ch: HaChannel, watch: PairedWatch): JsonObject {
        val obj = MqttBridge.objectId(watch.id)
        val entities = ch.call(command("config/entity_registry/list")).asJsonArray.map { it.asJsonObject }
            .filter { it.get("platform")?.asString == "mqtt" && it.get("unique_id")?.asString?.startsWith(obj + "_") == true }
            .map { it.get("entity_id").asString }.sorted()
        val statistics = ch.call(command("recorder/list_statistic_ids")).asJsonArray.map { it.asJsonObject.get("statistic_id").asString }
        val cards = JsonArray()
        cards.add(JsonObject().apply {
            addProperty("type", "entities")
            addProperty("title", watch.name)
            add("entities", strings(entities.filterNot { it.startsWith("event.") || it.startsWith("notify.") }))
        })
        for ((suffix, title, types) in listOf(Triple("steps", "Steps per hour", listOf("change")), Triple("heart_rate", "Heart rate", listOf("mean", "min", "max")))) {
            val id = "${StatsUploader.SOURCE}:${obj}_$suffix"
            if (id !in statistics) continue
            cards.add(JsonObject().apply {
                addProperty("type", "statistics-graph")
                addProperty("title", title)
                add("entities", strings(listOf(id)))
                add("stat_types", strings(types))
                addProperty("period", "hour")
                addProperty("days_to_show", 7)
            })
        }
        return JsonObject().apply {
            addProperty("title", watch.name)
            add("views", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("title", watch.name)
                    addProperty("path", "watch")
                    add("cards", cards)
                })
            })
        }
    }

    private fun command(type: String) = JsonObject().apply { addProperty("type", type) }

    private fun strings(items: List<String>) = JsonArray().apply { items.forEach { add(it) } }

    /** Block-style YAML of [element]; strings are written as JSON strings, which YAML reads alike. */
    private fun yamlOf(element: JsonElement, indent: String): String = when {
        element.isJsonObject -> element.asJsonObject.entrySet().joinToString("") { (k, v) ->
            if (v.isJsonPrimitive) "$indent$k: $v\n" else "$indent$k:\n" + yamlOf(v, "$indent  ")
        }
        element.isJsonArray -> element.asJsonArray.joinToString("") { v ->
            if (v.isJsonPrimitive) "$indent- $v\n" else "$indent- " + yamlOf(v, "$indent  ").removePrefix("$indent  ")
        }
        else -> "$indent$element\n"
    }

    companion object {
        /** Home Assistant wants a hyphen in a dashboard's url path. */
        fun urlPath(id: WatchId) = "watch-" + MqttBridge.objectId(id).replace('_', '-')
    }
}
