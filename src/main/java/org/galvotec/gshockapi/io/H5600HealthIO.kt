package org.galvotec.gshockapi.io

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.ZoneId
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.casio.ConnectionKeepAlive
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.casio.WatchLink
import org.galvotec.gshockapi.model.StepCounterData

/**
 * The life-log (health) download's driver: it runs [H5600LifeLogSync] over the DRSP and CONVOY
 * channels under the [WatchExchange] lock, keeps the `05 …` CONVOY fragments and the sizes the
 * watch announces, and decodes them with [H5600HealthDecoder].
 *
 * The size announcements: before each section of the stream the watch sends the DRSP message
 * `07 2E | key | size u32 LE`, key 0 for the 20-byte header, else the tag of the frame that
 * follows; the size counts the section's bytes (for a tagged frame: its tag, its size field and
 * its body, the same number as that size field). The fragments carry each section in pieces of
 * at most 512 bytes, each followed by 2 checksum bytes, all inverted (XOR 0xFF).
 */
object H5600HealthIO {
    const val TIMEOUT_MS = 60_000L
    private const val CODE_CONDITION = 0x28
    private const val SIZE_ANNOUNCEMENT: Byte = 0x07
    private const val LIFE_LOG: Byte = 0x2E
    private const val FRAGMENT: Byte = 0x05

    @Volatile private var inbox: Channel<WorkoutMsg>? = null

    fun isActive(): Boolean = inbox != null

    fun bytesOf(hex: String?): ByteArray = WatchLink.parseHex(hex)

    fun onDrsp(hex: String) {
        inbox?.trySend(WorkoutMsg(H5600Channel.DRSP, bytesOf(hex)))
    }

    fun onConvoy(hex: String) {
        inbox?.trySend(WorkoutMsg(H5600Channel.CONVOY, bytesOf(hex)))
    }

    /** Downloads and decodes the life-log; null when nothing came. */
    suspend fun read(zone: ZoneId = ZoneId.systemDefault(), timeoutMs: Long = TIMEOUT_MS): StepCounterData? {
        // The watch condition says whether workouts wait (they are read first) and carries the battery.
        val condition = runCatching { RawSettingIO.readFrame(CODE_CONDITION) }.getOrNull()
        if (condition != null) H5600WorkoutIO.beforeLifeLog(condition) { H5600WorkoutIO.download() }
        val frames = mutableListOf<ByteArray>()
        val sizes = LinkedHashMap<Int, Int>()
        val finished = WatchExchange.mutex.withLock {
            val messages = Channel<WorkoutMsg>(Channel.UNLIMITED)
            inbox = messages
            try {
                val sync = H5600LifeLogSync()
                send(sync.start())
                withTimeoutOrNull(timeoutMs) {
                    while (!sync.isFinished) {
                        val message = messages.receive()
                        collect(message, frames, sizes)
                        send(sync.onMessage(message.channel, message.data))
                    }
                } != null
            } finally {
                inbox = null
                WatchExchange.onTransferEnded()
            }
        }
        ConnectionSetup.onTransferEnded()
        ConnectionKeepAlive.log("life-log: ${if (finished) "done" else "stopped"}, ${frames.size} fragments, sizes $sizes")
        if (!finished) return null
        val data = H5600HealthDecoder.decode(frames, sizes, zone, condition?.getOrNull(1)?.toInt()?.and(0xFF), condition)
        if (condition != null) H5600WorkoutIO.afterRead(condition)
        return data
    }

    private fun collect(message: WorkoutMsg, frames: MutableList<ByteArray>, sizes: MutableMap<Int, Int>) {
        val d = message.data
        when {
            message.channel == H5600Channel.CONVOY && d.firstOrNull() == FRAGMENT -> frames += d
            message.channel == H5600Channel.DRSP && d.size >= 7 && d[0] == SIZE_ANNOUNCEMENT && d[1] == LIFE_LOG ->
                sizes[d[2].toInt() and 0xFF] = ByteBuffer.wrap(d, 3, 4).order(ByteOrder.LITTLE_ENDIAN).int
        }
    }

    private suspend fun send(writes: List<H5600Write>) {
        for (w in writes) {
            if (w.delayMs > 0) delay(w.delayMs)
            IO.writeCmd(if (w.channel == H5600Channel.DRSP) GetSetMode.DATA_REQUEST else GetSetMode.CONVOY, w.data)
        }
    }
}
