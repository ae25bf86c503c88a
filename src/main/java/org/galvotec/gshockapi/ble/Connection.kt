package org.galvotec.gshockapi.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.galvotec.gshockapi.WatchInfo
import org.galvotec.gshockapi.casio.CasioConstants
import org.galvotec.gshockapi.casio.ConnectionKeepAlive
import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.casio.NotificationGate
import org.galvotec.gshockapi.casio.NotificationSubscriptions
import org.galvotec.gshockapi.casio.WatchChannel
import org.galvotec.gshockapi.casio.WatchLink
import org.galvotec.gshockapi.casio.WatchTransport
import org.galvotec.gshockapi.io.RawSettingIO
import org.galvotec.gshockapi.utils.WatchDataListener

/**
 * The BLE link to the watch over Android's GATT API. It is the [WatchTransport] of [WatchLink]: a
 * write goes to the characteristic of its [WatchChannel] and waits for the write result. What the
 * watch notifies goes, with its characteristic as the source, to [WatchLink.onNotification] (the
 * command queue) and to the [IDataReceived] callback (the inbound dispatcher). Once the
 * notifications are on, the connection kind is requested, which starts [ConnectionSetup].
 */
@SuppressLint("MissingPermission")
object Connection : WatchTransport {
    private const val WRITE_TIMEOUT_MS = 5_000L
    private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    private const val CODE_KIND = 0x10

    /** The characteristics the watch notifies on. */
    private val NOTIFYING = listOf(
        CasioConstants.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID,
        CasioConstants.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID,
        CasioConstants.CASIO_CONVOY_CHARACTERISTIC_UUID,
    )

    @Volatile private var dataCallback: IDataReceived? = null
    @Volatile private var gatt: BluetoothGatt? = null
    private val operation = Mutex()
    @Volatile private var pending: CompletableDeferred<Boolean>? = null

    private val _linked = MutableStateFlow(false)

    /** True from the moment the notifications are on until the link is lost or closed. */
    val linked: StateFlow<Boolean> = _linked

    fun setDataCallback(callback: IDataReceived) {
        dataCallback = callback
    }

    fun isConnected(): Boolean = _linked.value

    fun connect(context: Context, device: BluetoothDevice) {
        WatchDataListener.INSTANCE.init()
        WatchLink.setTransport(this)
        WatchInfo.address = device.address
        device.name?.let { WatchInfo.setNameAndModel(it) }
        gatt?.close()
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
    }

    fun disconnect() {
        gatt?.disconnect()
    }

    override suspend fun write(channel: WatchChannel, payload: ByteArray): Boolean = operation.withLock {
        val g = gatt ?: return false
        val characteristic = characteristicOf(g, channel) ?: return false
        val result = CompletableDeferred<Boolean>().also { pending = it }
        val status = g.writeCharacteristic(characteristic, payload, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        if (status != BluetoothGatt.GATT_SUCCESS) return false.also { pending = null }
        withTimeoutOrNull(WRITE_TIMEOUT_MS) { result.await() } ?: false
    }

    private fun characteristicOf(g: BluetoothGatt, channel: WatchChannel): BluetoothGattCharacteristic? {
        val uuid = when (channel) {
            WatchChannel.READ_REQUEST -> CasioConstants.CASIO_READ_REQUEST_FOR_ALL_FEATURES_CHARACTERISTIC_UUID
            WatchChannel.ALL_FEATURES -> CasioConstants.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID
            WatchChannel.NOTIFICATION -> CasioConstants.CASIO_NOTIFICATION_CHARACTERISTIC_UUID
            WatchChannel.DATA_REQUEST -> CasioConstants.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID
            WatchChannel.CONVOY -> CasioConstants.CASIO_CONVOY_CHARACTERISTIC_UUID
        }
        return g.getService(CasioConstants.WATCH_SERVICE_UUID)?.getCharacteristic(uuid)
    }

    /** Turns the notifications on, one characteristic at a time, then starts the setup. */
    private fun subscribe(g: BluetoothGatt) {
        val next = NOTIFYING.firstOrNull { NotificationSubscriptions.INSTANCE.claim(it) }
        if (next == null) return linkUp()
        val characteristic = g.getService(CasioConstants.WATCH_SERVICE_UUID)?.getCharacteristic(next)
        val descriptor = characteristic?.getDescriptor(CCCD)
        if (characteristic == null || descriptor == null || !g.setCharacteristicNotification(characteristic, true)) {
            ConnectionKeepAlive.log("no notifications on $next")
            return subscribe(g)
        }
        g.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
    }

    private fun linkUp() {
        ConnectionKeepAlive.log("link up: ${WatchInfo.address}")
        ConnectionSetup.reset()
        _linked.value = true
        ConnectionKeepAlive.writer.request(CODE_KIND)
    }

    /** Link loss: the setup starts over, waiting reads fail, and the subscriptions are forgotten. */
    private fun linkLost() {
        ConnectionKeepAlive.log("link lost: ${WatchInfo.address}")
        pending?.complete(false)
        ConnectionSetup.onLinkLost()
        NotificationGate.INSTANCE.reset()
        NotificationSubscriptions.INSTANCE.clear()
        WatchLink.queue.clear("The link to the watch was lost.")
        gatt?.close()
        gatt = null
        _linked.value = false
        // After the link reads as down, so a read that starts meanwhile fails on its own check.
        RawSettingIO.linkLost()
    }

    private fun received(uuid: UUID, value: ByteArray) {
        val hex = value.joinToString(" ") { "%02X".format(it.toInt() and 0xFF) }
        NotificationSubscriptions.INSTANCE.logNotification(uuid, hex)
        WatchLink.withSource(uuid) {
            WatchLink.onNotification(uuid, hex)
            dataCallback?.dataReceived(hex)
        }
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // The link can come up before connectGatt has returned its handle.
                    gatt = g
                    NotificationSubscriptions.INSTANCE.beginDiscovery()
                    g.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> linkLost()
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) subscribe(g) else g.disconnect()
        }

        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            subscribe(g)
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            pending?.complete(status == BluetoothGatt.GATT_SUCCESS)
            pending = null
        }

        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            received(characteristic.uuid, value)
        }
    }
}
