package unnamed

import org.galvotec.smartsync.plugin.api.PluginStorage

/** How the plugin reaches the MQTT broker: itself ([DIRECT]), or through Home Assistant's WebSocket ([THROUGH_HA]). */
enum class Route { DIRECT, THROUGH_HA }

/**
 * The Home Assistant plugin's settings, as the user entered them in its storage: the MQTT broker
 * (host, port, user name, password), the [route], Home Assistant's address and token, whether the
 * hourly history goes into Home Assistant's long-term statistics, and whether health values are shared.
 */
data class ConnectionConfig(
    val brokerHost: String = "",
    val brokerPort: Int = 1883,
    val brokerUser: String = "",
    val brokerPassword: String = "",
    val route: Route = Route.DIRECT,
    val haUrl: String = "",
    val haToken: String = "",
    val longTermStats: Boolean = false,
    val shareHealth: Boolean = true,
) {
    /** The first setting the route needs that is not set, in words, or null when all are. */
    fun missing(): String? = when {
        route == Route.DIRECT && brokerHost.isBlank() -> "MQTT broker address"
        route == Route.THROUGH_HA && haUrl.isBlank() -> "Home Assistant address"
        route == Route.THROUGH_HA && webSocketUrl() == null -> "Home Assistant address (http:// or https://)"
        route == Route.THROUGH_HA && haToken.isBlank() -> "Home Assistant token"
        else -> null
    }

    fun brokerUrl(): String = "tcp://$brokerHost:$brokerPort"

    /** Home Assistant's WebSocket API at [haUrl] (ws:// for http://, wss:// for https://), or null without such an address. */
    fun webSocketUrl(): String? {
        val url = haUrl.trim().trimEnd('/')
        return when {
            url.startsWith("http://") -> "ws://" + url.removePrefix("http://") + "/api/websocket"
            url.startsWith("https://") -> "wss://" + url.removePrefix("https://") + "/api/websocket"
            else -> null
        }
    }
}

/** Reads the settings from the plugin's [storage]; what is not set keeps its default. */
fun loadConnectionConfig(storage: PluginStorage): ConnectionConfig = ConnectionConfig(
    brokerHost = storage.get("broker_host").orEmpty().trim(),
    brokerPort = storage.get("broker_port")?.trim()?.toIntOrNull() ?: 1883,
    brokerUser = storage.get("broker_user").orEmpty(),
    brokerPassword = storage.get("broker_password").orEmpty(),
    route = if (storage.get("route") == "through_ha") Route.THROUGH_HA else Route.DIRECT,
    haUrl = storage.get("ha_url").orEmpty().trim(),
    haToken = storage.get("ha_token").orEmpty().trim(),
    longTermStats = storage.get("long_term_stats") == "true",
    shareHealth = storage.get("share_health") != "false",
)
