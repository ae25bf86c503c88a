package org.galvotec.gshockapi.protocols

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.WatchLink
import org.galvotec.gshockapi.utils.Utils

/**
 * Reads and writes of the Oceanus time sync. A read waits for the answer that the protocol's
 * handlers (codes 0x11, 0x1D, 0x1E) pass to [onReceived].
 */
object OceanusIO {
    private val waiting = ConcurrentHashMap<Int, CompletableDeferred<ByteArray>>()

    fun onReceived(data: String) {
        val b = runCatching { Utils.toIntArray(data) }.getOrNull()?.takeIf { it.isNotEmpty() } ?: return
        waiting.remove(b[0])?.complete(ByteArray(b.size) { b[it].toByte() })
    }

    /** Sends the read [request] and returns the answer with the same code, or null. */
    suspend fun read(request: ByteArray, timeoutMs: Long = 10_000L): ByteArray? {
        val code = request[0].toInt() and 0xFF
        val answer = CompletableDeferred<ByteArray>()
        waiting[code] = answer
        try {
            WatchLink.write(GetSetMode.GET, request)
            return withTimeoutOrNull(timeoutMs) { answer.await() }
        } finally {
            waiting.remove(code, answer)
        }
    }

    suspend fun write(frame: ByteArray): Boolean = WatchLink.writeChecked(GetSetMode.SET, frame)
}
