package org.galvotec.gshockapi.io;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import java.util.Set;

import kotlin.Pair;

/**
 * Daily step goal (code `0x43`): a 24-bit little-endian step count.
 */
public final class StepGoalCodec {

    private StepGoalCodec() {}

    public static final StepGoalCodec INSTANCE = new StepGoalCodec();

    /** Setting code. */
    public static final int CODE = 0x43;

    /** Accepted step goal bounds, inclusive. */
    public static final int MIN_STEPS = 100;
    public static final int MAX_STEPS = 200_000;

    private static final Set<Integer> BYTES = ArraysKt.toSet(new Integer[]{1, 2, 3});

    public Set<Integer> getBYTES() {
        return BYTES;
    }

    /** Parses the step goal; null when bytes is not a parseable 0x43 frame. */
    public Integer parse(byte[] bytes) {
        // BYTES.size() - 1 is 2, so the frame must reach index 2.
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, BYTES.size() - 1)) return null;
        int steps = 0;
        for (int i = 0; i < BYTES.size(); i++) {
            Integer b = Frame.INSTANCE.u8(bytes, i);
            if (b == null) return null;
            // Little-endian with index 0 lowest; e.g. 10 27 00 reads as 0x002710 = 10000.
            steps += b << (i * 8);
        }
        // Equivalent to steps <= MAX_STEPS, so both bounds are inclusive.
        return MIN_STEPS <= steps && steps < MAX_STEPS + 1 ? steps : null;
    }

    /**
     * Returns a null value when bytes is not a parseable 0x43 frame or the value
     * is outside `[MIN_STEPS, MAX_STEPS]`.
     */
    public byte[] withSteps(byte[] bytes, int steps) {
        // The current frame must already hold a valid goal; the new value is then split low byte
        // first.
        if (parse(bytes) == null || steps < MIN_STEPS || steps >= MAX_STEPS + 1) return null;
        return Frame.INSTANCE.withBytes(bytes, MapsKt.mapOf(
            new Pair(0, steps & 0xff),
            new Pair(1, (steps >> 8) & 0xff),
            new Pair(2, (steps >> 16) & 0xff)));
    }
}
