/*
 * The watch's service and characteristic UUIDs: Connection maps each WatchChannel to one of them
 * and turns on notifications for three.
 */
package org.galvotec.gshockapi.casio

import java.util.UUID

/** The watch's GATT service and characteristics; the stand-in watch uses the same values. */
object CasioConstants {
    /**
     * Every characteristic is looked up inside this service, so without it Connection.write
     * returns false.
     */
    val WATCH_SERVICE_UUID: UUID = UUID.fromString("a7c50000-36f1-4d8e-9b2a-6c1e0d5f3b10")
    val CASIO_READ_REQUEST_FOR_ALL_FEATURES_CHARACTERISTIC_UUID: UUID = UUID.fromString("a7c50001-36f1-4d8e-9b2a-6c1e0d5f3b10")
    val CASIO_ALL_FEATURES_CHARACTERISTIC_UUID: UUID = UUID.fromString("a7c50002-36f1-4d8e-9b2a-6c1e0d5f3b10")
    val CASIO_NOTIFICATION_CHARACTERISTIC_UUID: UUID = UUID.fromString("a7c50003-36f1-4d8e-9b2a-6c1e0d5f3b10")
    /**
     * MessageDispatcher routes frames notified here or on CONVOY by their channel, not by their
     * first byte.
     */
    val CASIO_DATA_REQUEST_CHARACTERISTIC_UUID: UUID = UUID.fromString("a7c50004-36f1-4d8e-9b2a-6c1e0d5f3b10")
    val CASIO_CONVOY_CHARACTERISTIC_UUID: UUID = UUID.fromString("a7c50005-36f1-4d8e-9b2a-6c1e0d5f3b10")
}
