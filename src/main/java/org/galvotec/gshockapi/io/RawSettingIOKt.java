package org.galvotec.gshockapi.io;

/**
 * Uppercase two-digit hex of each value, separated by single spaces
 * (e.g., `23 00 E6 00 ...`).
 */
public final class RawSettingIOKt {
    public static String toHex(int[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append(' ');
            // Values are formatted as ints: 0x1F0 prints 1F0 and -1 prints FFFFFFFF. An empty
            // array yields "".
            builder.append(String.format("%02X", bytes[i]));
        }
        return builder.toString();
    }
}
