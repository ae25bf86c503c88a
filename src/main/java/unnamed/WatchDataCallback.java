package unnamed;

import org.galvotec.gshockapi.ble.IDataReceived;
import org.galvotec.gshockapi.utils.WatchDataListener;

/** Hands what the BLE link receives to the library's inbound dispatcher. */
public final class WatchDataCallback implements IDataReceived {
    @Override
    public void dataReceived(String data) {
        WatchDataListener.onDataReceived(data);
    }
}
