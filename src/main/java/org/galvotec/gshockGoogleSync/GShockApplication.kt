/*
 * Holds the app-wide objects that Hilt injects into the application and, when the app starts, ties
 * the keep-alive service to the watch connection. The four fields have no values until the base
 * class's onCreate has run.
 */
package org.galvotec.gshockGoogleSync

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.pairing.CompanionDevicePresenceMonitor
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager
import org.galvotec.gshockGoogleSync.services.DeviceManager
import org.galvotec.gshockGoogleSync.services.KeepAliveService

/** The application: SingletonC is its component; it holds the app-wide connection objects. */
@HiltAndroidApp(Application::class)
class GShockApplication : Hilt_GShockApplication() {
    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var repository: GShockRepository

    @Inject
    lateinit var companionDevicePresenceMonitor: CompanionDevicePresenceMonitor

    @Inject
    lateinit var deviceAssociationManager: DeviceAssociationManager

    override fun onCreate() {
        // Must come first: the base onCreate injects the fields above, so they are only set once
        // this call returns.
        super.onCreate()
        KeepAliveService.followConnection(this)
    }
}
