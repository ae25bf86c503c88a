package org.galvotec.gshockGoogleSync.services

import android.companion.CompanionDeviceService
import dagger.hilt.android.AndroidEntryPoint
import org.galvotec.gshockapi.ProgressEvents

/**
 * The system tells it when an associated watch that the app observes appears or disappears; the
 * app hears it as the "DeviceAppeared" and "DeviceDisappeared" events, with the watch's address.
 */
@AndroidEntryPoint(CompanionDeviceService::class)
class GShockCompanionDeviceService : Hilt_GShockCompanionDeviceService() {
    @Deprecated("Deprecated in Java")
    override fun onDeviceAppeared(address: String) = ProgressEvents.onNext("DeviceAppeared", address)

    @Deprecated("Deprecated in Java")
    override fun onDeviceDisappeared(address: String) = ProgressEvents.onNext("DeviceDisappeared", address)
}
