package org.galvotec.gshockGoogleSync.pairing

import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository

/** Companion-device association of watches: the system's chooser offers the watches in range. */
@Singleton
class DeviceAssociationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: GShockRepository,
) {
    /**
     * Asks the system to associate a watch; [callback] gets its chooser, then the result. The
     * association is the app's, so it goes through the application's manager, not [context]'s own.
     */
    fun associate(context: Context, callback: CompanionDeviceManager.Callback) {
        val filter = BluetoothLeDeviceFilter.Builder().setNamePattern(Pattern.compile("CASIO.*")).build()
        val request = AssociationRequest.Builder().addDeviceFilter(filter).setSingleDevice(false)
        if (Build.VERSION.SDK_INT >= 31) request.setDeviceProfile(AssociationRequest.DEVICE_PROFILE_WATCH)
        context.applicationContext.getSystemService(CompanionDeviceManager::class.java)?.associate(request.build(), callback, null)
    }

    /** Ends the association with the watch at [address], if there is one. */
    fun disassociate(address: String) {
        val manager = context.getSystemService(CompanionDeviceManager::class.java) ?: return
        manager.associations.firstOrNull { it.equals(address, ignoreCase = true) }?.let(manager::disassociate)
    }
}
