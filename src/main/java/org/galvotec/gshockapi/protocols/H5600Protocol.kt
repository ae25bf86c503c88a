package org.galvotec.gshockapi.protocols

import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.casio.NotificationGate
import org.galvotec.gshockapi.io.H5600Channel
import org.galvotec.gshockapi.io.H5600HealthIO
import org.galvotec.gshockapi.io.H5600WorkoutIO
import org.galvotec.gshockapi.io.TideTransferIO

/**
 * Protocol of the H5600 (health) watches: beside the connection setup, the watch condition
 * (0x28) and the notification manager (0x3D) gate the notification text, and the frames of the
 * two transfer channels go to the transfer that runs (life-log, workouts, tide) (each drops them when it does not run).
 */
object H5600Protocol : StandardProtocol() {
    override val dataReceivedHandlers: Map<Int, (String) -> Unit>
        get() = super.dataReceivedHandlers + mapOf<Int, (String) -> Unit>(
            0x28 to { data: String ->
                ConnectionSetup.on28(data)
                NotificationGate.INSTANCE.onCondition(data)
            },
            0x3D to NotificationGate.INSTANCE::onManager,
            H5600Channel.DRSP.key to { data: String ->
                H5600HealthIO.onDrsp(data)
                H5600WorkoutIO.onDrsp(data)
                TideTransferIO.onDrsp(data)
            },
            H5600Channel.CONVOY.key to { data: String ->
                H5600HealthIO.onConvoy(data)
                H5600WorkoutIO.onConvoy(data)
                TideTransferIO.onConvoy(data)
            },
        )
}
