/*
 * Singleton WatchWriter that forwards every write to the shared WatchLink, using GET mode for
 * requests and SET mode for feature and link-loss frames.
 */
package org.galvotec.gshockapi.casio;

import org.galvotec.gshockapi.ble.GetSetMode;

/** Writes to the shared WatchLink. */
public final class ConnectionWriter implements WatchWriter {
    public static final ConnectionWriter INSTANCE = new ConnectionWriter();

    private ConnectionWriter() {
    }

    @Override
    public void request(int command) {
        // The cast keeps only the low 8 bits of the command, so 0x147 is sent as 0x47.
        WatchLink.INSTANCE.write(GetSetMode.GET, new byte[]{(byte) command});
    }

    @Override
    public void writeAllFeatures(byte[] bytes) {
        WatchLink.INSTANCE.write(GetSetMode.SET, bytes);
    }

    @Override
    public void writeLinkLoss(int level) {
        WatchLink.INSTANCE.write(GetSetMode.SET, ConnectionKeepAliveKt.linkLossFrame(level));
    }
}
