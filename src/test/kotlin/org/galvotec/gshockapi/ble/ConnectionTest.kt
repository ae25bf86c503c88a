package org.galvotec.gshockapi.ble

import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.galvotec.gshockapi.WatchInfo
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.io.HeartRateSettingCodec
import org.galvotec.gshockapi.io.RawSettingIO
import org.galvotec.gshockapi.io.SettingWriteResult
import org.galvotec.gshockapi.protocols.H5600Protocol
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInWatch

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    /**
     * Returns the same watch so a test can inspect the frames it stored. It does not wait for the
     * handshake; the tests wait themselves.
     */
    private fun connect(watch: StandInWatch): StandInWatch {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        Connection.connect(context, watch.install(adapter))
        return watch
    }

    @After
    fun disconnect() = org.galvotec.gshockapi.disconnectAndWait { Connection.disconnect() }

    @Test
    fun handshakeReachesSetupDoneAndSettingsGoOverTheLink() = runBlocking {
        val watch = connect(StandInWatch())
        // Blocks for up to 5 s for the handshake to reach its done state; false fails the test.
        assertTrue(ConnectionSetup.awaitWatchSetup(5_000))
        assertTrue(Connection.isConnected())
        assertTrue(WatchInfo.protocol === H5600Protocol)
        // The setup wrote 0x11 back with bit 0x04 of byte 5 cleared.
        assertEquals("11 00 00 00 00 0A 00 00 00 00 00 00", watch.frame("11"))

        // The raw read returns the stored 0x41 frame unchanged. modifySafe may change only the
        // mode bytes, so byte 1 goes from 1D to 1E as the mode moves from 1 to 2, and the rest
        // stays.
        assertEquals("41 1D 03 50 96", StandInWatch.hex(RawSettingIO.readFrame(0x41)!!))
        val result = RawSettingIO.modifySafe(0x41, HeartRateSettingCodec.MODE_BYTES) { HeartRateSettingCodec.withMode(it, 2) }
        assertEquals(SettingWriteResult.Done, result)
        assertEquals("41 1E 03 50 96", watch.frame("41"))
    }

    @Test
    fun linkLossDuringSetupResetsItAndUnknownCodesAreDropped() = runBlocking {
        // Self-connecting kind: the setup waits for the watch's 0x39 value, which this watch refuses.
        val watch = connect(StandInWatch(kind = 13).apply { store.remove("39") })
        // Waits until the setup is running so that the link loss below falls in the middle of it.
        withTimeout(5_000) { while (!ConnectionSetup.isRunning()) delay(20) }
        // An unknown code sent by the watch must be dropped without disturbing the setup.
        watch.notify("7E 01 02")
        watch.dropLink()
        withTimeout(5_000) { while (Connection.isConnected()) delay(20) }
        // After the drop, the setup state is fully reset: it is not running, not done, has no
        // remembered kind, and the watch was never told the setup finished.
        assertFalse(ConnectionSetup.isRunning())
        assertFalse(ConnectionSetup.watchSetupDone)
        assertNull(ConnectionSetup.lastKind)
        assertFalse(watch.setupDoneSent)
    }
}
