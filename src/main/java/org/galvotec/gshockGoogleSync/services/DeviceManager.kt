package org.galvotec.gshockGoogleSync.services

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockapi.EventAction
import org.galvotec.gshockapi.ProgressEvents
import unnamed.DeviceAddressStore

/**
 * Connects to the watch: the one chosen on the pre-connection screen, or a paired watch that comes
 * near (the "DeviceAppeared" event of [GShockCompanionDeviceService]). It remembers the last device.
 */
@Singleton
class DeviceManager @Inject constructor(
    private val repository: GShockRepository,
    @ApplicationContext @JvmField val appContext: Context,
) {
    init {
        ProgressEvents.runEventActions(
            "DeviceManager",
            arrayOf(
                EventAction("DeviceAppeared") {
                    val address = ProgressEvents.getPayload("DeviceAppeared") as? String
                    if (address != null && !repository.isConnected()) connect(address)
                },
            ),
        )
    }

    fun connect(address: String) =
        connect(appContext.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address))

    /** Connects to [device] through the repository; it becomes the last device. */
    fun connect(device: BluetoothDevice) {
        DeviceAddressStore.putDeviceAddresses(appContext, "LastDeviceAddress", device.address)
        val name = device.name
        if (name != null && isNewCasioName(name)) DeviceAddressStore.putDeviceAddresses(appContext, "LastDeviceName", name)
        repository.connect(device)
    }

    /** A watch's name ("CASIO ...") other than the last device's. */
    fun isNewCasioName(name: String): Boolean =
        name.startsWith("CASIO") && name != DeviceAddressStore.getString(appContext, "LastDeviceName", "")
}
