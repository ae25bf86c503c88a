package org.galvotec.gshockGoogleSync.ui.others

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.companion.CompanionDeviceManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.galvotec.gshockGoogleSync.GShockApplication
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager
import org.galvotec.gshockapi.EventAction
import org.galvotec.gshockapi.ProgressEvents
import unnamed.DeviceAddressStore

/** A paired watch of the pre-connection list; [selected] marks the one chosen last. */
data class PairedDevice(@JvmField val name: String, @JvmField val address: String, @JvmField val selected: Boolean)

/**
 * The pre-connection screen: the paired watches (kept in [DeviceAddressStore]), adding one through
 * companion-device association, removing one, and choosing the one to connect.
 */
@HiltViewModel
class PreConnectionViewModel @Inject constructor(
    private val api: GShockRepository,
    @ApplicationContext @JvmField val appContext: Context,
) : ViewModel() {
    @Inject
    lateinit var deviceAssociationManager: DeviceAssociationManager

    private val _watchName = MutableStateFlow("")
    val watchName: StateFlow<String> = _watchName

    private val _triggerPairing = MutableStateFlow(false)
    val triggerPairing: StateFlow<Boolean> = _triggerPairing

    private val _pairedDevices = MutableStateFlow<List<PairedDevice>>(emptyList())
    val pairedDevices: StateFlow<List<PairedDevice>> = _pairedDevices

    private val _showPreparing = MutableStateFlow(false)
    val showPreparing: StateFlow<Boolean> = _showPreparing

    private var pairingTimer: Job? = null
    private val app get() = appContext as GShockApplication

    init {
        loadPairedDevices()
        // The prompt stays up while the chosen watch connects; the library reports from its own
        // threads, and the prompt closes on the main thread.
        val ended = listOf("WatchInitializationCompleted", "ConnectionFailed", "Disconnect")
        ProgressEvents.runEventActions(EVENTS_KEY, ended.map { EventAction(it) { viewModelScope.launch { _showPreparing.value = false } } }.toTypedArray())
    }

    override fun onCleared() = ProgressEvents.stop(EVENTS_KEY)

    /** Add watch: the screen starts the association. */
    fun startPairing() {
        _triggerPairing.value = true
    }

    /** Asks the system for a watch to associate; [callback] launches its chooser. */
    fun associate(context: Context, callback: CompanionDeviceManager.Callback) {
        pairingTimer = viewModelScope.launch { pairingTimeout() }
        deviceAssociationManager.associate(context, callback)
    }

    /** The association has its answer (a watch, a refusal or a failure). */
    fun endPairing() {
        pairingTimer?.cancel()
        _triggerPairing.value = false
    }

    /** The watch picked in the system's chooser joins the paired watches, and its presence is watched. */
    fun addDevice(device: BluetoothDevice) {
        viewModelScope.launch {
            DeviceAddressStore.addDeviceAddress(appContext, device.address)
            app.companionDevicePresenceMonitor.startMonitoring(device.address)
            loadPairedDevices()
        }
    }

    fun loadPairedDevices() {
        val last = DeviceAddressStore.getString(appContext, "LastDeviceAddress", "")
        val adapter = appContext.getSystemService(BluetoothManager::class.java)?.adapter
        val devices = DeviceAddressStore.getDeviceAddresses(appContext).map { address ->
            PairedDevice(adapter?.getRemoteDevice(address)?.name ?: address, address, address == last)
        }
        _pairedDevices.value = devices
        _watchName.value = devices.firstOrNull { it.selected }?.name ?: ""
    }

    /** Chooses [device]: it becomes the last device and the app connects to it. */
    fun select(device: PairedDevice) {
        viewModelScope.launch {
            DeviceAddressStore.putDeviceAddresses(appContext, "LastDeviceAddress", device.address)
            loadPairedDevices()
        }
        _showPreparing.value = true
        app.deviceManager.connect(device.address)
    }

    /** Forgets [device]: out of the list and the store, and no longer associated. */
    suspend fun remove(device: PairedDevice) {
        DeviceAddressStore.removeDeviceAddress(appContext, device.address)
        deviceAssociationManager.disassociate(device.address)
        loadPairedDevices()
    }

    fun hidePreparing() {
        _showPreparing.value = false
    }

    private companion object {
        const val EVENTS_KEY = "PreConnectionViewModel"
    }
}
