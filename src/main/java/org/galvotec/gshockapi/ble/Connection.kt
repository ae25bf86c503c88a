package org.galvotec.gshockapi.ble

/** The BLE link to the watch. */
object Connection {
    @Volatile private var dataCallback: IDataReceived? = null

    fun setDataCallback(callback: IDataReceived) {
        dataCallback = callback
    }
}
