/*
 * Tests WatchQueue on its own, with a fake transport. The transport records each write in sent
 * and, for read requests, feeds reply's answer straight back as a notification on the all-features
 * characteristic. An answer for a different code does not complete a read, and the 300 ms read
 * timeout keeps the unanswered cases short.
 */
package org.galvotec.gshockapi.casio

import kotlinx.coroutines.runBlocking
import org.galvotec.gshockapi.ble.GetSetMode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: outside it, the android.jar on the class path fails to initialize (kotlinx.coroutines probes android.os.Build) and breaks the later tests.
@RunWith(RobolectricTestRunner::class)
class WatchQueueTest {
    /**
     * Shared by every queue a test builds. It is cleared where a test must show that nothing was
     * sent.
     */
    private val sent = mutableListOf<Pair<WatchChannel, ByteArray>>()

    /** Answers each read request with [reply] of it, as the watch would on the all-features characteristic. */
    private fun queue(reply: (ByteArray) -> ByteArray?): WatchQueue {
        // lateinit lets the transport object call back into the queue that is still being
        // constructed.
        lateinit var q: WatchQueue
        q = WatchQueue(transport = object : WatchTransport {
            override suspend fun write(channel: WatchChannel, payload: ByteArray): Boolean {
                sent += channel to payload
                // Only read requests get an answer; a null from reply means no notification at
                // all.
                if (channel == WatchChannel.READ_REQUEST) reply(payload)?.let {
                    q.onNotification(CasioConstants.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID, it)
                }
                // Every write reports success, so any failure has to come from the answers.
                return true
            }
        }, readTimeoutMs = 300)
        return q
    }

    @Test
    fun sendsWritesAndMatchesReadsToTheirAnswers() = runBlocking {
        val q = queue { byteArrayOf(it[0], 0x01, 0x50, 0x60, 0x70) }
        // A SET goes out on ALL_FEATURES and completes ok without any answer.
        assertTrue(q.enqueue(GetSetMode.SET, byteArrayOf(0x41, 1, 2, 3, 4)).await().ok)
        assertEquals(WatchChannel.ALL_FEATURES, sent[0].first)
        val read = q.enqueue(GetSetMode.GET, byteArrayOf(0x41)).await()
        assertTrue(read.ok)
        assertArrayEquals(byteArrayOf(0x41, 0x01, 0x50, 0x60, 0x70), read.answer)
        assertEquals(WatchChannel.READ_REQUEST, sent[1].first)
    }

    @Test
    fun refusalTimeoutAndCheckFail() = runBlocking {
        // An answer starting with FF is treated as a refusal, and the reason carries the following
        // status byte in hex, 81.
        val refused = queue { byteArrayOf(0xFF.toByte(), 0x81.toByte()) }.enqueue(GetSetMode.GET, byteArrayOf(0x41)).await()
        assertFalse(refused.ok)
        assertEquals("The watch refused the read (status 81).", refused.reason)

        // An answer for another code does not complete the read.
        val silent = queue { byteArrayOf(0x42, 0) }.enqueue(GetSetMode.GET, byteArrayOf(0x41)).await()
        assertFalse(silent.ok)
        assertTrue(silent.reason!!.startsWith("The watch did not answer"))

        sent.clear()
        // Code 0x00 is rejected before anything reaches the transport, which the empty sent list
        // confirms.
        val neverRead = queue { null }.enqueue(GetSetMode.GET, byteArrayOf(0x00)).await()
        assertEquals("code 0x00 is never read", neverRead.reason)
        assertTrue(sent.isEmpty())
    }
}
