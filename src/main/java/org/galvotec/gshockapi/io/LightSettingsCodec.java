package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.List;
import java.util.Set;


/**
 * Light settings (code `0x13`): the auto-light flag and the backlight
 * duration (low nibble).
 */
public final class LightSettingsCodec {

    private LightSettingsCodec() {}

    public static final LightSettingsCodec INSTANCE = new LightSettingsCodec();

    /** Setting code. */
    public static final int CODE = 0x13;

    private static final int FLAGS_INDEX = 0;
    /** Auto-light is OFF when this flag bit is set. */
    private static final int AUTO_LIGHT_OFF = 0x04;
    private static final int DURATION_INDEX = 1;
    private static final int DURATION_MASK = 0x0F;

    /** Backlight duration names, indexed by the low nibble. */
    private static final List<String> DURATIONS = List.of("short", "long");

    private static final Set<Integer> AUTO_LIGHT_BYTES = Set.of(DURATION_INDEX);
    private static final Set<Integer> DURATION_BYTES = Set.of(DURATION_INDEX + 1);

    public Set<Integer> getAUTO_LIGHT_BYTES() {
        return AUTO_LIGHT_BYTES;
    }

    public List<String> getDURATIONS() {
        return DURATIONS;
    }

    public Set<Integer> getDURATION_BYTES() {
        return DURATION_BYTES;
    }

    /** Auto-light is on when the off bit is clear; null when not a parseable 0x13 frame. */
    public Boolean autoLight(byte[] bytes) {
        // The frame must carry CODE and reach DURATION_INDEX, or the result is null.
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, DURATION_INDEX)) return null;
        Integer flags = Frame.INSTANCE.u8(bytes, FLAGS_INDEX);
        // Inverted flag: 0x05 has bit 0x04 set, so auto-light is off.
        return flags != null ? (flags & AUTO_LIGHT_OFF) == 0 : null;
    }

    /** Backlight duration from the low nibble: 0/1 → short/long. */
    public String duration(byte[] bytes) {
        if (!Frame.INSTANCE.hasIndex(bytes, CODE, DURATION_INDEX)) return null;
        Integer raw = Frame.INSTANCE.u8(bytes, DURATION_INDEX);
        // Only the low nibble counts. 0 is short and 1 is long; 2..15 find no name and give null.
        return raw != null ? (String) CollectionsKt.getOrNull(DURATIONS, raw & DURATION_MASK) : null;
    }

    /** Returns a null value when bytes is not a parseable 0x13 frame. */
    public byte[] withAutoLight(byte[] bytes, boolean on) {
        // Rejects anything autoLight cannot parse before rewriting it.
        if (autoLight(bytes) == null) return null;
        Integer flags = Frame.INSTANCE.u8(bytes, FLAGS_INDEX);
        if (flags == null) return null;
        // Only bit 0x04 of the flags byte changes; the other bits are kept.
        return Frame.INSTANCE.withBytes(
            bytes, Collections.singletonMap(FLAGS_INDEX, Frame.INSTANCE.bits(flags, AUTO_LIGHT_OFF, !on)));
    }

    /** Returns a null value when bytes is not a parseable 0x13 frame or duration unknown. */
    public byte[] withDuration(byte[] bytes, String duration) {
        int index = DURATIONS.indexOf(duration);
        if (index < 0 || !Frame.INSTANCE.hasIndex(bytes, CODE, DURATION_INDEX)) return null;
        Integer raw = Frame.INSTANCE.u8(bytes, DURATION_INDEX);
        if (raw == null) return null;
        // The high nibble is kept and the low nibble replaced; e.g. raw 0x31 with "short" becomes
        // 0x30.
        return Frame.INSTANCE.withBytes(bytes, Collections.singletonMap(DURATION_INDEX, (raw & ~DURATION_MASK) | index));
    }
}
