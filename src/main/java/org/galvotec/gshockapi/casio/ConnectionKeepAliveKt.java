package org.galvotec.gshockapi.casio;

public final class ConnectionKeepAliveKt {
    /** The link-loss frame: a zero byte followed by the level. */
    public static byte[] linkLossFrame(int level) {
        // Only the low byte of level is sent, so 300 goes out as 0x2C.
        return new byte[]{0x00, (byte) level};
    }
}
