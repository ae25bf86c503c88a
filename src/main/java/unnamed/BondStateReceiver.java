/*
 * Broadcast receiver that acts only on bond-state-changed intents that carry a device. A move to
 * BOND_BONDED passes the device to onDeviceBonded. A move to BOND_NONE straight from BOND_BONDING
 * invokes whatever handler pendingBond holds, with null.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.core.content.IntentCompat;

import kotlin.jvm.functions.Function1;

public final class BondStateReceiver extends BroadcastReceiver {
    public final Function1 onDeviceBonded;
    public final MutableState pendingBond;

    public BondStateReceiver(Function1 onDeviceBonded, MutableState pendingBond) {
        this.onDeviceBonded = onDeviceBonded;
        this.pendingBond = pendingBond;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BluetoothDevice device;
            // From API 33 the device is read through IntentCompat; older releases use the untyped
            // getParcelableExtra, deprecated since then.
            if (Build.VERSION.SDK_INT >= 33) {
                device = IntentCompat.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
            // A missing extra reads as BOND_NONE.
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            // With both defaults at BOND_NONE, an intent that has neither extra reaches the
            // BOND_NONE branch but fails the BOND_BONDING check, so no callback runs.
            int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (device != null) {
                // BOND_BONDING and any other non-NONE, non-BONDED state return without a callback.
                if (bondState != BluetoothDevice.BOND_NONE) {
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        this.onDeviceBonded.invoke(device);
                        return;
                    }
                    return;
                }
                // Bonding attempt ended without a bond
                if (previousBondState == BluetoothDevice.BOND_BONDING) {
                    // The handler is read when the broadcast arrives; if the state holds null,
                    // nothing is invoked, and a set handler receives null instead of a device.
                    Function1 continuationHandler = (Function1) this.pendingBond.getValue();
                    if (continuationHandler != null) {
                        continuationHandler.invoke(null);
                    }
                }
            }
        }
    }
}
