package org.galvotec.gshockapi

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import stubs.StandInWatch

/** Tests with a facade connected to the stand-in [watch] through the real BLE link, as the app connects. */
abstract class ConnectedWatch(protected val watch: StandInWatch = StandInWatch()) {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val api = GShockAPI(context)

    @Before
    fun connect() = runBlocking {
        api.connect(watch.install(context.getSystemService(BluetoothManager::class.java)!!.adapter))
        assertTrue(api.waitForConnection(5_000))
    }

    @After
    fun disconnect() = api.disconnect()
}
