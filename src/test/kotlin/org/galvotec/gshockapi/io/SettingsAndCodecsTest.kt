/*
 * Tests SafeSettingWrite and the setting codecs without a watch. block plays the watch's stored
 * frame, and writer builds a SafeSettingWrite whose read returns a copy of block. Its write
 * replaces block only when keeps is true. update refuses a change that touches bytes outside the
 * allowed set, and it reports a failure when the frame read back differs from what it wrote.
 */
package org.galvotec.gshockapi.io

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: outside it, the android.jar on the class path fails to initialize (kotlinx.coroutines probes android.os.Build) and breaks the later tests.
@RunWith(RobolectricTestRunner::class)
class SettingsAndCodecsTest {
    /**
     * Replaced by writes that keep their bytes. JUnit creates a new test instance for each test,
     * so every test starts from this frame.
     */
    private var block = byteArrayOf(0x41, 0x1D, 0x03, 0x50, 0x96.toByte())

    private fun writer(keeps: Boolean) = SafeSettingWrite(
        read = { block.copyOf() },
        write = { if (keeps) block = it.copyOf() },
    )

    @Test
    fun safeWritePatchesOnlyAllowedBytesAndChecksTheReadBack() = runBlocking {
        // Mode 2 changes only the mode bits: byte 1 goes from 1D to 1E.
        val done = writer(keeps = true).update(0x41, HeartRateSettingCodec.MODE_BYTES) { HeartRateSettingCodec.withMode(it, 2) }
        assertEquals(SettingWriteResult.Done, done)
        assertEquals(HeartRateSettingCodec.Setting(mode = 2, zone = 3, lowBpm = 0x50, highBpm = 0x96), HeartRateSettingCodec.parse(block))
        // The flag bits above the mode stay.
        assertEquals(0x1E, block[1].toInt())

        // Index 1 is allowed, but the change sets byte 3. update therefore refuses it and block
        // keeps 0x50.
        val other = writer(keeps = true).update(0x41, setOf(1)) { it.copyOf().also { b -> b[3] = 9 } }
        assertEquals(SettingWriteResult.Failed("The change would alter other bytes. Nothing was changed."), other)
        assertEquals(0x50, block[3].toInt())

        // With keeps false the write is dropped, so the read-back differs and the result says the
        // watch did not keep the change.
        val notKept = writer(keeps = false).update(0x41, HeartRateSettingCodec.MODE_BYTES) { HeartRateSettingCodec.withMode(it, 0) }
        assertEquals(SettingWriteResult.Failed("The watch did not keep the change. Check the setting on the watch."), notKept)
    }

    @Test
    fun codecsRefuseFramesTheyDoNotKnow() {
        // parse returns null for this frame rather than a setting.
        assertNull(HeartRateSettingCodec.parse(byteArrayOf(0x41, 0x03, 1, 2, 3)))
        // Mode 3 cannot be set: withMode returns null.
        assertNull(HeartRateSettingCodec.withMode(block, 3))
        // 12_345 is 0x3039, stored low byte first as 39 30, with the third byte 00.
        val goal = StepGoalCodec.INSTANCE.withSteps(byteArrayOf(0x43, 0x10, 0x27, 0, 0), 12_345)!!
        assertEquals(12_345, StepGoalCodec.INSTANCE.parse(goal))
        assertArrayEquals(byteArrayOf(0x39, 0x30, 0x00), goal.copyOfRange(1, 4))
        // A goal of 50 is refused with null.
        assertNull(StepGoalCodec.INSTANCE.withSteps(goal, 50))
    }
}
