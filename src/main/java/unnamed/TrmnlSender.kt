package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.WatchId

/** What the TRMNL sender's passes did. */
data class TrmnlStatus(
    /** When TRMNL last accepted a post (millis), or null. */
    val lastSentAt: Long? = null,
    /** The posts of the last hour, of [TrmnlSender.POSTS_PER_HOUR]. */
    val postsThisHour: Int = 0,
    /** When the next post may go (millis) while TRMNL's limits hold it back, or null. */
    val nextTryAt: Long? = null,
    /** Why the last post failed, or null. */
    val lastError: String? = null,
)

/**
 * Pushes each [dirty] watch's [DisplayedValues] to its TRMNL private plugin's webhook, as
 * `{"merge_variables": {...}, "merge_strategy": "deep_merge"}` holding only the variables that
 * changed since TRMNL last accepted a post (it merges them into what it holds), and stays under
 * TRMNL's limits: [POSTS_PER_HOUR] posts an hour, a body of at most [MAX_BODY_BYTES].
 *
 * Storage: per watch (`host.storage(id)`), [URL_KEY] is the watch's webhook URL, which the user
 * sets, and [SENT_KEY] what was sent to that URL (`{"url": ..., "merge_variables": {...}}`);
 * plugin-wide (`host.storage()`), [POSTS_KEY] holds the times of the last hour's posts.
 */
class TrmnlSender(
    private val host: PluginHost,
    private val transport: WebhookTransport,
    private val clock: () -> Long,
) {
    /** The watches whose values may have changed since the last pass; guarded by this sender. */
    val dirty: MutableSet<WatchId> = mutableSetOf()
    var status: TrmnlStatus = TrmnlStatus()
        private set
    // Until when a 429 answer holds posts back (millis).
    private var holdUntil = 0L

    /** Marks every paired watch dirty, so the next pass compares each with what was sent last. */
    fun reset() {
        val all = host.watches().map { it.id }
        synchronized(this) { dirty.addAll(all) }
    }

    /**
     * Posts what changed for each dirty watch. Returns when to try again while TRMNL's limits hold
     * posts back (a 429 answer, or the hour's posts used up), else null.
     */
    suspend fun send(): Long? {
        val now = clock()
        val posts = host.storage().get(POSTS_KEY).orEmpty().split(',')
            .mapNotNull { it.toLongOrNull() }.filter { it > now - HOUR }.toMutableList()
        var next: Long? = holdUntil.takeIf { it > now }
        var error = status.lastError
        var sentAt = status.lastSentAt
        for (id in synchronized(this) { dirty.toList() }) {
            if (next != null) break
            val store = host.storage(id)
            val url = store.get(URL_KEY)
            val last = store.get(SENT_KEY)?.let { JsonParser.parseString(it).asJsonObject }
            val sent = last?.takeIf { it.get("url")?.asString == url }?.getAsJsonObject(VARIABLES) ?: JsonObject()
            val changed = JsonObject()
            for ((name, value) in DisplayedValues.of(host, id)) {
                val json = gson.toJsonTree(value)
                if (sent.get(name) != json) changed.add(name, json)
            }
            if (url.isNullOrBlank() || changed.size() == 0) {
                synchronized(this) { dirty.remove(id) }
                continue
            }
            if (posts.size >= POSTS_PER_HOUR) {
                next = posts.min() + HOUR
                break
            }
            val body = JsonObject().apply {
                add(VARIABLES, changed)
                addProperty("merge_strategy", "deep_merge")
            }.toString()
            if (body.toByteArray().size > MAX_BODY_BYTES) {
                error = "body over 2 KB"
                synchronized(this) { dirty.remove(id) }
                continue
            }
            val code = transport.post(url, body)
            posts += now
            if (code == 429) {
                holdUntil = now + HOUR / POSTS_PER_HOUR
                next = holdUntil
                error = "HTTP 429"
                break
            }
            if (code in 200..299) {
                changed.entrySet().forEach { sent.add(it.key, it.value) }
                store.put(SENT_KEY, JsonObject().apply { addProperty("url", url); add(VARIABLES, sent) }.toString())
                sentAt = now
                error = null
            } else {
                // Another failure is tried again when the watch is next marked dirty.
                error = "HTTP $code"
            }
            synchronized(this) { dirty.remove(id) }
        }
        host.storage().put(POSTS_KEY, posts.joinToString(","))
        status = TrmnlStatus(sentAt, posts.size, next, error)
        return next
    }

    companion object {
        const val URL_KEY: String = "webhook_url"
        const val SENT_KEY: String = "sent"
        const val POSTS_KEY: String = "posts"
        const val POSTS_PER_HOUR: Int = 12
        const val MAX_BODY_BYTES: Int = 2048
        private const val VARIABLES = "merge_variables"
        private const val HOUR = 3_600_000L
        private val gson = Gson()
    }
}
