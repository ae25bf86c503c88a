/*
 * Reads little-endian integers, floats and raw byte runs from a byte array, advancing one shared
 * position after each read so that every read starts where the previous one stopped.
 */
package org.galvotec.gshockapi.io;

import java.util.Arrays;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Little-endian cursor over a decoded fragment. */
public final class WorkoutCursor {
    public WorkoutCursor(byte[] bytes, int start) {
        this.bytes = bytes;
        this.pos = start;
    }

    /** Default-arguments constructor: bit 2 of [mask] means start at 0. */
    public WorkoutCursor(byte[] bytes, int start, int mask, DefaultConstructorMarker marker) {
        // With mask 2 the start argument is ignored: (2 & 2) != 0, so the cursor begins at 0.
        this(bytes, (mask & 2) != 0 ? 0 : start);
    }

    private final byte[] bytes;
    private int pos;

    public int getPos() { return pos; }
    public int getRemaining() { return bytes.length - pos; }

    public int u8() { return bytes[pos++] & 0xff; }

    public int i8() { return bytes[pos++]; }

    public int u16() {
        int value = u8();
        // The low byte is read first, so the bytes 0x34 then 0x12 give 0x1234.
        return value | (u8() << 8);
    }

    public int i16() { return (short) u16(); }

    public long u32() {
        // The result is widened to long so that values at or above 2^31 stay positive.
        return ((long) u16()) | ((long) u16() << 16);
    }

    public float f32() { return buf(4).getFloat(); }
    public double f64() { return buf(8).getDouble(); }

    public byte[] rawBytes(int length) {
        // The length is checked against the bytes left before copying, so a failed read leaves the
        // position unchanged.
        if (length > bytes.length - pos) throw new IndexOutOfBoundsException();
        byte[] value = Arrays.copyOfRange(bytes, pos, pos + length);
        pos += length;
        return value;
    }

    public void skip(int length) { pos += length; }

    private ByteBuffer buf(int length) {
        ByteBuffer value = ByteBuffer.wrap(bytes, pos, length).order(ByteOrder.LITTLE_ENDIAN);
        pos += length;
        return value;
    }
}
