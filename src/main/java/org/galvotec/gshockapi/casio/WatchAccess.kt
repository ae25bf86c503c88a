package org.galvotec.gshockapi.casio

import java.util.concurrent.ConcurrentHashMap
import org.galvotec.gshockapi.io.ActivityItemCodec
import org.galvotec.gshockapi.io.RawSettingIO
import org.galvotec.gshockapi.io.SettingWriteResult

/**
 * The watch's settings blocks as the watch-health view models reach them: a thin adapter over
 * [RawSettingIO] (reads) and its [org.galvotec.gshockapi.io.SafeSettingWrite] (a change of the
 * allowed bytes only, read back). A write gives its failure text, or null when it went through.
 */
class WatchAccess {
    private val errors = ConcurrentHashMap<Int, String>()

    /** The block of [code]; null when the watch refused it or did not answer ([errorFor] says which). */
    suspend fun read(code: Int): ByteArray? = read(RawSettingIO.requestFor(code)) { true }

    /** The answer to [request] that [accept] takes; a failure is kept under the request's code. */
    suspend fun read(request: ByteArray, accept: (ByteArray) -> Boolean): ByteArray? {
        val code = request[0].toInt() and 0xFF
        val reply = RawSettingIO.read(request, accept = accept)
        if (reply.failure != null) errors[code] = reply.failure else errors.remove(code)
        return reply.frame
    }

    /** Why the last read of [code] gave nothing; null when it was answered. */
    fun errorFor(code: Int): String? = errors[code]

    /** The text for a block of [code] that came in a layout the app does not know. */
    fun missingMessage(code: Int): String =
        "The watch's ${CommandTable.spec(code)?.name ?: "setting"} is not in the layout the app knows."

    /** Changes only [changedBytes] of the block of [code] with [patch] (null: not changed). */
    suspend fun write(code: Int, changedBytes: Set<Int>, patch: (ByteArray) -> ByteArray?): String? =
        failure(RawSettingIO.modifySafe(code, changedBytes) { patch(it) })

    /** The item page (0x54) of [activity] for the item [cls] (0x40, 0x41, 0x55). */
    suspend fun readItem(activity: Int, cls: Int): ByteArray? =
        read(ActivityItemCodec.request(activity, cls)) { ActivityItemCodec.parse(it, activity, cls) != null }

    /** As [write], on the inner payload of an item page: [changedBytes] are offsets in the inner. */
    suspend fun writeItem(activity: Int, cls: Int, changedBytes: Set<Int>, patch: (ByteArray) -> ByteArray?): String? {
        val item = readItem(activity, cls)?.let { ActivityItemCodec.parse(it, activity, cls) }
            ?: return "The watch did not answer. Nothing was changed."
        return failure(RawSettingIO.withLock(ActivityItemCodec.CODE) {
            RawSettingIO.safeWriter { readItem(activity, cls) }
                .update(ActivityItemCodec.CODE, ActivityItemCodec.touched(item, changedBytes)) {
                    ActivityItemCodec.withInner(it, item, patch(ActivityItemCodec.inner(it, item)))
                }
        })
    }

    private fun failure(result: SettingWriteResult) = (result as? SettingWriteResult.Failed)?.message
}
