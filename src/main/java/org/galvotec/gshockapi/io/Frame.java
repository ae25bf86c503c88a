/*
 * Reads unsigned bytes and hour-minute pairs from command frames and patches copies of them. u8,
 * time and withBytes all shift the index by one, and hasIndex checks the code and the length.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.ArraysKt;

import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;

/**
 * Helpers for reading and patching command frames. Indexes count from the byte after the
 * leading code byte.
 */
public final class Frame {
    public static final Frame INSTANCE = new Frame();

    private Frame() {
    }

    public final int bits(int word, int bit, boolean on) {
        // Sets or clears the mask bits: bits(0b0101, 0b0010, true) gives 0b0111, and with false it
        // gives 0b0101.
        return on ? (word | bit) : (word & (~bit));
    }

    public final boolean hasIndex(byte[] bytes, int code, int needed) {
        // Index needed sits at array position needed + 1, so needed 3 requires at least 5 bytes.
        return !(bytes.length == 0) && bytes[0] == (byte) code && bytes.length > needed + 1;
    }

    public final Pair<Integer, Integer> time(byte[] bytes, int index) {
        Integer hour = u8(bytes, index);
        if (hour == null) return null;
        Integer minute = u8(bytes, index + 1);
        if (minute == null) return null;
        // Values such as hour 24 or minute 60 yield null instead of a pair.
        if (hour >= 24 || minute >= 60) return null;
        return new Pair<>(hour, minute);
    }

    public final Integer u8(byte[] bytes, int index) {
        Number value = ArraysKt.getOrNull(bytes, index + 1);
        if (value != null) {
            return Integer.valueOf(value.byteValue() & 0xFF);
        }
        return null;
    }

    public final byte[] withBytes(byte[] bytes, Map<Integer, Integer> patches) {
        byte[] copyOf = Arrays.copyOf(bytes, bytes.length);
        for (Map.Entry<Integer, Integer> entry : patches.entrySet()) {
            // The input array stays unchanged; an index past the end of the copy throws
            // ArrayIndexOutOfBoundsException.
            copyOf[entry.getKey().intValue() + 1] = (byte) entry.getValue().intValue();
        }
        return copyOf;
    }

}
