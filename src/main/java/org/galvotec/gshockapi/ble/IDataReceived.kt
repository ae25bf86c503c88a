package org.galvotec.gshockapi.ble

/** Receives what the watch notifies, as hex text ("3D 30 01 ..."). */
fun interface IDataReceived {
    fun dataReceived(data: String?)
}
