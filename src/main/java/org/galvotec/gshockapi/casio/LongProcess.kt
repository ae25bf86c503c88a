package org.galvotec.gshockapi.casio

/**
 * Operations that take longer than one request: how long to wait for an answer, the pause
 * between chunks and the bound on the whole operation (ms), where they apply.
 */
enum class LongProcess(val answerMs: Long?, val chunkGapMs: Long?, val totalMs: Long?) {
    TIME_EXCHANGE(10_000L, null, 30_000L),
    UPDATE_CHECK(10_000L, null, null),
    NOTIFICATION_TEXTS(null, 2_000L, null),
    TIDE(10_000L, 50L, 60_000L),
    WORKOUT(10_000L, null, 300_000L),
}
