/*
 * STAND-IN: the system's part of companion-device pairing and presence. A host program is not
 * rebuilt here; this plays, over Robolectric's CompanionDeviceManager shadow, what Android's
 * companion-device service does for the app: its chooser offers the watches in range that the
 * app's association request accepts and the user picks one (the association reaches the app as
 * Android delivers it: callback, then the chooser's activity result), and it tells the app's
 * CompanionDeviceService when an observed watch appears or disappears. The app does the rest.
 */
package stubs

import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.companion.CompanionDeviceService
import android.companion.DeviceFilter
import android.companion.ICompanionDeviceService
import android.content.Context
import android.content.Intent
import android.net.MacAddress
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CompanionSystem(private val context: Context) {
    private val manager = context.getSystemService(CompanionDeviceManager::class.java)!!
    private val shadow = shadowOf(manager)
    private val inRange = mutableListOf<BluetoothDevice>()
    private var nextId = 1
    private var service: CompanionDeviceService? = null

    /** [device] is in range: the chooser can offer it. */
    fun inRange(device: BluetoothDevice) = apply { inRange += device }

    /** What the chooser offers for the app's last association request: the watches in range that its filters accept. */
    fun offered(): List<BluetoothDevice> {
        val filters = shadow.lastAssociationRequest?.deviceFilters ?: return emptyList()
        return inRange.filter { device ->
            filters.isEmpty() || filters.any { filter ->
                @Suppress("UNCHECKED_CAST")
                DeviceFilter.matches(filter as DeviceFilter<Parcelable>, seen(device, filter.mediumType))
            }
        }
    }

    /**
     * The app asked to associate: the system hands it its chooser, the app launches it from
     * [activity], and the user picks [device]. The association is made; the app hears it through
     * its callback and the chooser's result (the device and the association).
     */
    fun pick(activity: Activity, device: BluetoothDevice) {
        val request = checkNotNull(shadow.lastAssociationRequest) { "the app asked for no association" }
        val callback = checkNotNull(shadow.lastAssociationCallback)
        check(device in offered()) { "the chooser does not offer ${device.address}" }
        val chooser = PendingIntent.getActivity(context, 0, Intent("android.companion.CHOOSER"), PendingIntent.FLAG_IMMUTABLE)
        callback.onAssociationPending(chooser.intentSender)
        idle()
        val launched = checkNotNull(shadowOf(activity).lastIntentSenderRequest) { "the app did not launch the chooser" }
        val association = AssociationInfo.Builder(nextId++, 0, context.packageName)
            .setDeviceMacAddress(MacAddress.fromString(device.address)).setDisplayName(device.name)
            .setDeviceProfile(request.deviceProfile).setTimeApproved(System.currentTimeMillis()).build()
        shadow.addAssociation(association)
        callback.onAssociationCreated(association)
        val seen = seen(device, request.deviceFilters.firstOrNull()?.mediumType ?: DeviceFilter.MEDIUM_TYPE_BLUETOOTH)
        val result = Intent().putExtra(CompanionDeviceManager.EXTRA_ASSOCIATION, association).putExtra(CompanionDeviceManager.EXTRA_DEVICE, seen)
        shadowOf(activity).callOnActivityResult(launched.requestCode, Activity.RESULT_OK, result)
        idle()
    }

    /** [device] comes near: the app's companion service hears it, if the app observes it. */
    fun appear(device: BluetoothDevice) = presence(device) { it.onDeviceAppeared(this) }

    /** [device] goes away: the app's companion service hears it, if the app observes it. */
    fun disappear(device: BluetoothDevice) = presence(device) { it.onDeviceDisappeared(this) }

    private fun presence(device: BluetoothDevice, tell: AssociationInfo.(ICompanionDeviceService) -> Unit) {
        if (!device.address.equals(shadow.lastObservingDevicePresenceDeviceAddress, ignoreCase = true)) return
        val association = manager.myAssociations.firstOrNull { device.address.equals(it.deviceMacAddressAsString, ignoreCase = true) } ?: return
        val bound = service ?: bind().also { service = it }
        association.tell(ICompanionDeviceService.Stub.asInterface(bound.onBind(Intent(CompanionDeviceService.SERVICE_INTERFACE))))
        idle()
    }

    /** The app's service for companion devices, as the system finds and starts it. */
    private fun bind(): CompanionDeviceService {
        val found = context.packageManager.queryIntentServices(Intent(CompanionDeviceService.SERVICE_INTERFACE).setPackage(context.packageName), 0)
        val name = found.single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(name) as Class<CompanionDeviceService>).create().get()
    }

    /** The device as the chooser's scan sees it: a scan result for Bluetooth LE. */
    private fun seen(device: BluetoothDevice, medium: Int): Parcelable =
        if (medium == DeviceFilter.MEDIUM_TYPE_BLUETOOTH_LE) ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()) else device

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
