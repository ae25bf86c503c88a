package org.galvotec.gshockapi.casio

import java.util.UUID
import org.galvotec.gshockapi.ble.GetSetMode

// The watch-side entry points: commands go to the watch through one serialized queue.
object WatchLink {
    private object NoLink : WatchTransport {
        override suspend fun write(channel: WatchChannel, bytes: ByteArray) = false
    }

    // Default with no link: every write fails.
    @Volatile
    var queue: WatchQueue = WatchQueue(transport = NoLink)

    /**
     * A ThreadLocal is seen only on the setting thread; a coroutine resumed elsewhere reads null.
     */
    private val source = ThreadLocal<UUID?>()

    // The source set by withSource on this thread, or null outside of it.
    fun currentSource(): UUID? = source.get()

    // Hands a notification from the watch, given as hex text, to the queue.
    fun onNotification(source: UUID, hex: String?) {
        queue.onNotification(source, parseHex(hex))
    }

    /**
     * For example, " 0x1A 2b zz " gives [0x1A, 0x2B]. Unparsable tokens are dropped, and null
     * gives an empty array.
     */
    fun parseHex(hex: String?): ByteArray =
        hex?.trim()?.split(' ')?.filter { it.isNotBlank() }
            ?.mapNotNull { it.removePrefix("0x").toIntOrNull(16)?.toByte() }
            ?.toByteArray() ?: ByteArray(0)

    fun setTransport(transport: WatchTransport) { queue.transport = transport }

    fun <T> withSource(source: UUID, block: () -> T): T {
        val prior = this.source.get()
        this.source.set(source)
        try {
            return block()
        } finally {
            // Restoring the prior value keeps nested withSource calls correct.
            this.source.set(prior)
        }
    }

    /**
     * The result is never awaited, so a failed write goes unnoticed here.
     */
    fun write(mode: GetSetMode, payload: ByteArray) {
        queue.enqueue(mode, payload)
    }

    suspend fun writeChecked(mode: GetSetMode, payload: ByteArray): Boolean =
        queue.enqueue(mode, payload).await().ok
}
