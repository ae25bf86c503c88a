/*
 * Maps the GetSetMode a caller picks to the characteristic Connection.write targets, with exactly
 * one channel per mode.
 */
package org.galvotec.gshockapi.casio

import org.galvotec.gshockapi.ble.GetSetMode

/** The characteristic a frame is written to. */
enum class WatchChannel {
    READ_REQUEST, ALL_FEATURES, NOTIFICATION, DATA_REQUEST, CONVOY;

    companion object {
        /**
         * With no else branch, a new GetSetMode value will not compile until it gets a channel.
         */
        fun of(mode: GetSetMode): WatchChannel = when (mode) {
            GetSetMode.GET -> READ_REQUEST
            GetSetMode.SET -> ALL_FEATURES
            GetSetMode.NOTIFY -> NOTIFICATION
            GetSetMode.DATA_REQUEST -> DATA_REQUEST
            GetSetMode.CONVOY -> CONVOY
        }
    }
}
