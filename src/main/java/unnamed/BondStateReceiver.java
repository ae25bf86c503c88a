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
    public final MutableState dialogState;

    public BondStateReceiver(Function1 function1, MutableState state) {
        this.onDeviceBonded = function1;
        this.dialogState = state;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
            BluetoothDevice device;
            // From API 33 the device is read through IntentCompat; older releases use the untyped
            // getParcelableExtra, deprecated since then.
            if (Build.VERSION.SDK_INT >= 33) {
                device = IntentCompat.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            }
            // A missing extra reads as 10 (BOND_NONE); 11 is BOND_BONDING and 12 is BOND_BONDED.
            int intExtra = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", 10);
            int intExtra2 = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", 10);
            // Events that carry no device are ignored.
            if (device != null) {
                // Only a completed bond reaches onDeviceBonded; BONDING and other states return
                // with no action.
                if (intExtra != 10) {
                    if (intExtra == 12) {
                        this.onDeviceBonded.invoke(device);
                        return;
                    }
                    return;
                }
                // Bonding attempt ended without a bond
                if (intExtra2 == 11) {
                    // The pending handler, if any, is completed with null; a drop to NONE from any
                    // state other than BONDING does nothing.
                    Function1 continuationHandler = (Function1) this.dialogState.getValue();
                    if (continuationHandler != null) {
                        continuationHandler.invoke(null);
                    }
                }
            }
        }
    }
}
