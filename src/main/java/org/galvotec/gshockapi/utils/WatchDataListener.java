/*
 * Routes raw watch data into the message dispatcher. init registers one shared callback object
 * with the connection, and onDataReceived hands each non-null string to MessageDispatcher along
 * with the protocol WatchInfo reports at that moment.
 */
package org.galvotec.gshockapi.utils;

import org.galvotec.gshockapi.WatchInfo;
import org.galvotec.gshockapi.ble.Connection;
import org.galvotec.gshockapi.ble.IDataReceived;
import org.galvotec.gshockapi.casio.MessageDispatcher;

import unnamed.WatchDataCallback;

public final class WatchDataListener {
    public static final WatchDataListener INSTANCE = new WatchDataListener();

    private static final IDataReceived dataCallback = new WatchDataCallback();

    private WatchDataListener() {}

    public static void onDataReceived(String data) {
        forwardData(data);
    }

    private static final void forwardData(String data) {
        // Null data is dropped silently, so the dispatcher never receives a null payload.
        if (data != null) {
            MessageDispatcher.INSTANCE.onReceived(data, WatchInfo.INSTANCE.getProtocol());
        }
    }

    public final void init() {
        Connection.INSTANCE.setDataCallback(dataCallback);
    }
}
