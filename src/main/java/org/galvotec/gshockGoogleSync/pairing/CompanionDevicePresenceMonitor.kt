package org.galvotec.gshockGoogleSync.pairing

import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockapi.EventAction
import org.galvotec.gshockapi.ProgressEvents
import timber.log.Timber

/**
 * Asks the system to watch the presence of the paired watches: from the app's start for those
 * already associated, and for each new one. The system then tells GShockCompanionDeviceService.
 */
@Singleton
class CompanionDevicePresenceMonitor @Inject constructor(
    private val repository: GShockRepository,
    @ApplicationContext private val context: Context,
) {
    private val manager get() = context.getSystemService(CompanionDeviceManager::class.java)

    init {
        ProgressEvents.runEventActions(
            "CompanionDevicePresenceMonitor",
            arrayOf(
                EventAction("DeviceDisappeared") {
                    val address = ProgressEvents.getPayload("DeviceDisappeared") as? String
                    if (address != null && address.isNotBlank()) Timber.i("Device disappeared: $address") else Timber.d("Device disappeared")
                },
            ),
        )
        manager?.associations?.forEach(::startMonitoring)
    }

    /** The system reports when the associated watch at [address] appears or disappears. */
    fun startMonitoring(address: String) {
        if (Build.VERSION.SDK_INT >= 31) manager?.startObservingDevicePresence(address)
    }
}
