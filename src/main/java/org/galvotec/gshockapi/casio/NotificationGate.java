package org.galvotec.gshockapi.casio;

import kotlin.collections.ArraysKt;

import java.util.Set;


/**
 * Tracks the notification command last reported on the manager channel and the MTU reported in
 * condition frames.
 */
public final class NotificationGate {
    public static final NotificationGate INSTANCE = new NotificationGate();

    private static final Set<Integer> STOPPED = ArraysKt.toSet(new Integer[]{0x10, 0x11, 0x12, 0x20});
    private static final Set<Integer> STARTED = ArraysKt.toSet(new Integer[]{0x00, 0x01, 0x02});

    /**
     * -1 is in neither set, so allowed() stays true until a stopped command is reported.
     */
    private static volatile int command = -1;

    /** 0 = no negotiated MTU seen yet; 20 = BLE default until it is. */
    private static volatile int mtu = 0;

    private NotificationGate() {
    }

    /** True unless the last reported command is one of the stopped ones. */
    public final boolean allowed() {
        return !STOPPED.contains(command);
    }

    /** Reads the MTU from a condition frame (code 40, little-endian at bytes 5-6). */
    public final void onCondition(String hex) {
        byte[] report = WatchLink.INSTANCE.parseHex(hex);
        if (report.length < 7 || report[0] != 40) {
            return;
        }
        // Bytes 5 = 0xF7 and 6 = 0x00 give 247.
        int uShort = ((report[6] & 0xFF) << 8) | (report[5] & 0xFF);
        // Values outside 23..517 are ignored, and the last accepted MTU stays in effect.
        if (23 > uShort || uShort >= 518) {
            return;
        }
        mtu = uShort;
    }

    /** Remembers the command in byte 1 of a manager frame when it is a known one. */
    public final void onManager(String hex) {
        Byte code = ArraysKt.getOrNull(WatchLink.INSTANCE.parseHex(hex), 1);
        if (code != null) {
            int intValue = code.byteValue() & 0xFF;
            // Codes in neither set leave the last known command in place.
            if (STARTED.contains(intValue) || STOPPED.contains(intValue)) {
                command = intValue;
            }
        }
    }

    public final int chunkSize() {
        // Four bytes of the MTU are kept back per chunk, so an MTU of 247 gives chunks of 243.
        return mtu > 0 ? mtu - 4 : 20;
    }

    public final int getMtu() {
        return mtu;
    }

    public final void reset() {
        command = -1;
        mtu = 0;
    }
}
