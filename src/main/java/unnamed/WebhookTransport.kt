package unnamed

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Posts a JSON body to a webhook URL and gives back the answer's HTTP code. */
interface WebhookTransport {
    suspend fun post(url: String, body: String): Int
}

/** One POST through [HttpURLConnection], on the IO dispatcher. */
object HttpWebhookTransport : WebhookTransport {
    override suspend fun post(url: String, body: String): Int = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }
}
