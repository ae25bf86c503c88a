/*
 * STAND-IN: the watch. A device is not rebuilt here; this is a plain stand-in that lets the
 * project's code run under Robolectric. It plugs in as the remote GATT device of the library's
 * BLE link (ble.Connection), through Robolectric's Bluetooth shadows: it takes the link's writes
 * from the GATT callback and answers with characteristic notifications. It answers from the
 * state a run hands it and from what is written to it, never from canned answers.
 */
package stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.galvotec.gshockapi.casio.CasioConstants as C
import org.galvotec.gshockapi.casio.CommandTable
import org.galvotec.gshockapi.io.ActivityItemCodec
import org.galvotec.gshockapi.io.TideUserPointCodec
import org.robolectric.Shadows.shadowOf

/**
 * The watch's side of the link. [frames] is its state: one frame per command code, or per code
 * and option byte for the codes the command table reads with an option ("2E02"). A read request
 * is answered with the stored frame, an unknown code with `FF 81`; a write replaces the stored
 * frame. The connection kind answer (0x10) carries [kind] in byte 8; `47 01` follows the first
 * watch-condition read after the setup's exchange. The watch condition (0x28) carries [battery]
 * and [temperature]; a time write (0x09) sets the watch's clock, which then runs on.
 */
class StandInWatch(
    val name: String = "CASIO GBD-H5600",
    val address: String = "0C:21:A5:00:56:00",
    val kind: Int = 1,
    val battery: Int = 80,
    val temperature: Int = 23,
    frames: Map<String, ByteArray> = emptyMap(),
) {
    val store = ConcurrentHashMap<String, ByteArray>(defaults() + frames)

    /**
     * The watch's side of a transfer on the two transfer characteristics: it sees each frame the
     * app writes there and answers through [send]; true when the frame was its own.
     */
    fun interface Peer {
        fun onWrite(channel: UUID, frame: ByteArray, send: (UUID, ByteArray) -> Unit): Boolean
    }

    /** The transfer peers, asked in order. */
    val peers = CopyOnWriteArrayList<Peer>()

    /** The notification texts the app sent, as written (chunks in order). */
    val notificationChunks = CopyOnWriteArrayList<ByteArray>()

    /** Everything the app wrote, with its characteristic, in order. */
    val written = CopyOnWriteArrayList<Pair<UUID, ByteArray>>()

    @Volatile private var radioThread: Thread? = null
    private val radio = Executors.newSingleThreadExecutor { Thread(it, "stand-in watch").apply { isDaemon = true; radioThread = this } }
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private val characteristics = HashMap<UUID, BluetoothGattCharacteristic>()
    @Volatile private var exchangeDone = false
    @Volatile var setupDoneSent = false
        private set

    /** The watch as a remote device of [adapter]: the app's next GATT connection to it reaches this stand-in. */
    fun install(adapter: BluetoothAdapter): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        return device
    }

    /** The link drops, as when the watch goes out of range. */
    fun dropLink() = radio.execute {
        val g = gatt ?: return@execute
        shadowOf(g).notifyDisconnection(address)
    }

    /** The watch notifies [hex] ("47 01") on the all-features characteristic, or on [on]. */
    fun notify(hex: String, on: UUID = C.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID) = notify(on, bytes(hex))

    fun frame(key: String): String? = store[key]?.let(::hex)

    @Volatile private var clockSetAt = 0L

    /** The watch's clock: the last time written to it (0x09), run on since; null before any. */
    fun clock(): LocalDateTime? {
        val t = store[key(CODE_TIME)] ?: return null
        fun u8(i: Int) = t[i].toInt() and 0xFF
        val written = LocalDateTime.of(u8(1) or (u8(2) shl 8), u8(3), u8(4), u8(5), u8(6), u8(7), (u8(9) * 1_000_000_000L / 256).toInt())
        return written.plusNanos((System.currentTimeMillis() - clockSetAt) * 1_000_000)
    }

    private fun accept(g: BluetoothGatt) {
        val shadow = shadowOf(g)
        val service = BluetoothGattService(C.WATCH_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for (uuid in listOf(
            C.CASIO_READ_REQUEST_FOR_ALL_FEATURES_CHARACTERISTIC_UUID, C.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID,
            C.CASIO_NOTIFICATION_CHARACTERISTIC_UUID, C.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID, C.CASIO_CONVOY_CHARACTERISTIC_UUID,
        )) {
            val c = BluetoothGattCharacteristic(uuid, PROPERTIES, BluetoothGattCharacteristic.PERMISSION_WRITE)
            c.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
            service.addCharacteristic(c)
            shadow.allowCharacteristicNotification(c)
            characteristics[uuid] = c
        }
        shadow.addDiscoverableService(service)
        val appCallback = shadow.gattCallback
        app = appCallback
        gatt = g
        exchangeDone = false
        setupDoneSent = false
        // The watch sees each write before the app hears its result.
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
                appCallback.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = appCallback.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
                appCallback.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val value = c.value.copyOf()
                written += c.uuid to value
                // On its radio, and done before the app hears the result (at once when the write comes from the radio).
                if (Thread.currentThread() === radioThread) onWrite(c.uuid, value) else radio.submit { onWrite(c.uuid, value) }.get()
                appCallback.onCharacteristicWrite(g, c, status)
            }
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) =
                appCallback.onCharacteristicChanged(g, c, value)
        })
        radio.execute { shadow.notifyConnection(address) }
    }

    private fun onWrite(uuid: UUID, frame: ByteArray) {
        when (uuid) {
            C.CASIO_DATA_REQUEST_CHARACTERISTIC_UUID, C.CASIO_CONVOY_CHARACTERISTIC_UUID ->
                return Unit.also { peers.firstOrNull { it.onWrite(uuid, frame, ::notify) } }
            C.CASIO_NOTIFICATION_CHARACTERISTIC_UUID -> return Unit.also { notificationChunks += frame }
        }
        if (frame.isEmpty()) return
        val code = frame[0].toInt() and 0xFF
        when (uuid) {
            C.CASIO_READ_REQUEST_FOR_ALL_FEATURES_CHARACTERISTIC_UUID -> {
                val answer = store[keyOf(frame)] ?: store[key(code)]
                notify(C.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID, answer ?: byteArrayOf(0xFF.toByte(), 0x81.toByte()))
                if (code == CODE_CONDITION && exchangeDone && !setupDoneSent) {
                    setupDoneSent = true
                    notify(C.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID, byteArrayOf(0x47, 0x01))
                }
            }
            C.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID -> when (code) {
                CODE_TIME_MANAGER -> if (frame.getOrNull(1)?.toInt() == 0x03) {
                    // The app allows the time change: the watch starts the time update.
                    exchangeDone = true
                    notify(C.CASIO_ALL_FEATURES_CHARACTERISTIC_UUID, byteArrayOf(0x39, 0x02))
                }
                else -> {
                    if (code == CODE_TIME) clockSetAt = System.currentTimeMillis()
                    store[keyOf(frame)] = frame
                    if (code == CODE_NAME && kind !in SELF_CONNECT_KINDS) exchangeDone = true
                }
            }
        }
    }

    private fun notify(uuid: UUID, value: ByteArray) = radio.execute {
        val g = gatt ?: return@execute
        app?.onCharacteristicChanged(g, characteristics.getValue(uuid), value)
    }

    /** The key of a frame: its code, and its option byte where the command table matches one. */
    private fun keyOf(frame: ByteArray): String {
        val code = frame[0].toInt() and 0xFF
        // An activity item page: per activity and item class, asked as "54 00 a c o", kept as "54 a c ..." or "54 00 a c ...".
        if (code == ActivityItemCodec.CODE && frame.size > 3) {
            val at = if (frame[1].toInt() == 0) 2 else 1
            return key(code) + "%02X%02X".format(frame[at], frame[at + 1])
        }
        val options = CommandTable.spec(code)?.read?.matchOptions ?: 0
        return if (options > 0 && frame.size > 1) key(code) + "%02X".format(frame[1]) else key(code)
    }

    private fun defaults(): Map<String, ByteArray> = mapOf(
        key(0x10) to bytes("10 00 00 00 00 00 00 00 %02X".format(kind)),
        key(0x11) to bytes("11 00 00 00 00 0E 00 00 00 00 00 00"),
        key(0x3B) to bytes("3B 00 01"),
        key(0x3A) to bytes("3A 00 00 00 00 00 00 00 00 00"),
        key(CODE_NAME) to byteArrayOf(CODE_NAME.toByte()) + name.removePrefix("CASIO ").toByteArray().copyOf(16),
        key(CODE_CONDITION) to bytes("28 %02X %02X 00 00 F7 00 00 00 00".format(battery, temperature and 0xFF)),
        key(0x13) to bytes("13 00 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00"),
        key(0x15) to bytes("15 40 00 07 00"),
        key(0x16) to bytes("16 00 00 0C 00 00 00 00 00 00 00 00 00 00 00 00 00"),
        key(0x18) to bytes("18 00 05 00 00 00 00"),
        key(0x22) to bytes("22 00 00 00 00 00 00 00 00 00 00 00"),
        key(0x24) + "00" to bytes("24 00") + "TOKYO".toByteArray().copyOf(18),
        key(0x2D) to bytes("2D 00 3C 00 01"),
        key(CODE_TIME_MANAGER) to bytes("39 00"),
        key(0x41) to bytes("41 1D 03 50 96"),
        key(0x2E) + "02" to bytes("2E 02 00 01 00 00 00 00"),
    ) + (3..5).associate { key(0x2E) + "%02X".format(it) to byteArrayOf(0x2E, it.toByte()) + TideUserPointCodec.encode(TideUserPointCodec.FACTORY)!! }

    companion object {
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val PROPERTIES = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY
        private const val CODE_TIME = 0x09
        private const val CODE_NAME = 0x23
        private const val CODE_CONDITION = 0x28
        private const val CODE_TIME_MANAGER = 0x39
        private val SELF_CONNECT_KINDS = setOf(13, 14)

        fun key(code: Int) = "%02X".format(code)
        fun bytes(hex: String) = hex.split(' ').filter { it.isNotBlank() }.map { it.toInt(16).toByte() }.toByteArray()
        fun hex(bytes: ByteArray) = bytes.joinToString(" ") { "%02X".format(it) }
    }
}
