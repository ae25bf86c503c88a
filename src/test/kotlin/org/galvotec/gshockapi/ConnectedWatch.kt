package org.galvotec.gshockapi

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.galvotec.gshockapi.ble.Connection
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
    fun disconnect() = disconnectAndWait { api.disconnect() }
}

/**
 * Ends the link with [disconnect] and returns once the library has reported it down and every
 * action of its events has run (one report per facade of this JVM's tests), so that none of them
 * runs in the next test.
 */
fun disconnectAndWait(disconnect: () -> Unit) {
    val reported = CountDownLatch(1)
    ProgressEvents.runEventActions("test teardown", arrayOf(EventAction("Disconnect") { reported.countDown() }))
    if (Connection.isConnected()) {
        disconnect()
        reported.await(10, TimeUnit.SECONDS)
    }
    ProgressEvents.stop("test teardown")
    // Quiet for 300 ms: no thread delivers an event.
    var quiet = 0
    val until = System.currentTimeMillis() + 10_000
    while (quiet < 6 && System.currentTimeMillis() < until) {
        Thread.sleep(50)
        val delivering = Thread.getAllStackTraces().values.any { trace -> trace.any { it.className == ProgressEvents::class.java.name && it.methodName == "onNext" } }
        quiet = if (delivering) 0 else quiet + 1
    }
}
