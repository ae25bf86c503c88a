package org.galvotec.gshockapi.protocols

import org.galvotec.gshockapi.casio.ConnectionSetup
import org.galvotec.gshockapi.io.ButtonPressedIO
import org.galvotec.gshockapi.io.TimeAdjustmentIO
import org.galvotec.gshockapi.utils.Utils

/**
 * Protocol of the H5600 (health) watches: the connection setup of [ConnectionSetup] runs on
 * the codes it watches, and `47 01` marks the watch's setup as done.
 */
object H5600Protocol : StandardProtocol() {
    override val dataReceivedHandlers: Map<Int, (String) -> Unit>
        get() = super.dataReceivedHandlers + mapOf<Int, (String) -> Unit>(
            0x10 to { data: String ->
                ButtonPressedIO.onReceived(data)
                ConnectionSetup.onKind(data)
            },
            0x11 to { data: String ->
                TimeAdjustmentIO.onReceived(data)
                ConnectionSetup.onBle(data)
            },
            0x3B to ConnectionSetup::on3b,
            0x3A to ConnectionSetup::on3a,
            0x23 to ConnectionSetup::on23,
            0x28 to ConnectionSetup::on28,
            0x39 to ConnectionSetup::on39,
            0x47 to { data: String ->
                if (runCatching { Utils.toIntArray(data).getOrNull(1) }.getOrNull() == 1) ConnectionSetup.onWatchSetupDone()
            },
        )
}
