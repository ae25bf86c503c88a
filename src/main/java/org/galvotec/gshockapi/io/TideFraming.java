package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class TideFraming {

    private TideFraming() {}

    public static final TideFraming INSTANCE = new TideFraming();

    /** Transfer category byte. */
    public static final int CATEGORY = 0x23;
    /** Largest payload one data frame may carry. */
    public static final int MAX_CHUNK = 512;

    private static final int KIND_START = 0;
    public static final int KIND_DATA = 5;
    private static final int KIND_SIZE_A = 2;
    private static final int KIND_SIZE_B = 6;

    /** Start frame: kind, category and the 24-bit total, little-endian. */
    public byte[] start(int total) {
        // Only the low 24 bits of total are sent; e.g. 1000 gives 00 23 E8 03 00.
        return new byte[]{
            (byte) KIND_START, (byte) CATEGORY,
            (byte) total, (byte) (total >> 8), (byte) (total >> 16)
        };
    }

    /** Splits bytes into data frames of at most `size` bytes, each prefixed with the data kind. */
    public List<byte[]> chunks(byte[] bytes, int size) {
        // size must be positive.
        if (!(size > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List<List<Byte>> split = CollectionsKt.chunked(ArraysKt.toList(bytes), size);
        List<byte[]> result = new ArrayList<>();
        for (List<Byte> part : split) {
            // Each frame is one kind byte plus up to size payload bytes; e.g. 1100 bytes at 512
            // gives frames of 513, 513 and 77 bytes.
            result.add(ArraysKt.plus(new byte[]{(byte) KIND_DATA}, CollectionsKt.toByteArray(part)));
        }
        return result;
    }

    public byte[] end() {
        // End frame: kind 4 and category.
        return new byte[]{4, (byte) CATEGORY};
    }

    /** Abort frame: kind and category. */
    public byte[] abort() {
        return new byte[]{3, (byte) CATEGORY};
    }

    /** The requested chunk size: a little-endian 16-bit value at bytes 1-2, minus 4. */
    public Integer parseChunkSize(byte[] response) {
        if (response.length < 3) return null;
        if (response[0] != (byte) KIND_SIZE_A && response[0] != (byte) KIND_SIZE_B) return null;
        // Little-endian; e.g. 02 04 02 reads 0x0204 = 516, a payload of 512. Accepted payloads are
        // 1..512, so sizes of 4 or below and above 516 give null.
        int size = (response[1] & 0xff) | ((response[2] & 0xff) << 8);
        int payload = size - 4;
        return payload >= 1 && payload < MAX_CHUNK + 1 ? payload : null;
    }

    /** Start reply: the two bytes after the kind; null when not a start reply. */
    public Pair<Integer, Integer> parseStart(byte[] response) {
        if (response.length < 3 || response[0] != (byte) KIND_START) return null;
        // Both bytes are returned unsigned, 0..255.
        return new Pair<>(response[1] & 0xff, response[2] & 0xff);
    }
}
