/*
 * Decodes a custom activity face frame into the item ids on the dial and names those ids. parse
 * checks the code byte and the model byte, converts the remaining bytes to unsigned ints and
 * splits them into groups of three, dropping a short final group. itemName maps each id through
 * the fixed item table and falls back to a generic label.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/** Custom activity face (0x4E): the items on the dial, read in groups of three. */
public final class ActivityFaceCodec {
    public static final ActivityFaceCodec INSTANCE = new ActivityFaceCodec();

    public static final int CODE = 0x4E;
    private static final Map<Integer, String> ITEMS = MapsKt.mapOf(new Pair[]{
            new Pair(0x00, "Empty"),
            new Pair(0x01, "Split time"),
            new Pair(0x02, "Distance"),
            new Pair(0x03, "Pace"),
            new Pair(0x04, "Lap time"),
            new Pair(0x05, "Lap distance"),
            new Pair(0x06, "Lap pace"),
            new Pair(0x07, "Average pace"),
            new Pair(0x08, "Speed"),
            new Pair(0x09, "Average speed"),
            new Pair(0x0A, "Calories"),
            new Pair(0x0B, "Heart rate"),
            new Pair(0x0C, "Average heart rate"),
            new Pair(0x0D, "Grade"),
            new Pair(0x0E, "Altitude"),
            new Pair(0x0F, "Ascent"),
            new Pair(0x10, "Descent"),
            new Pair(0x11, "Vertical speed"),
            new Pair(0x12, "Steps"),
            new Pair(0x13, "Time"),
            new Pair(0x14, "Zone"),
            new Pair(0x15, "Cadence"),
            new Pair(0x16, "Stride")
    });

    private ActivityFaceCodec() {
    }

    public final Map<Integer, String> getITEMS() {
        return ITEMS;
    }

    public final String itemName(int id) {
        String str = ITEMS.get(Integer.valueOf(id));
        // Ids outside the table still get a label, for example 0x20 gives "Item 32", so this never
        // returns null.
        return str == null ? "Item " + id : str;
    }

    public final List<List<Integer>> parse(byte[] bytes, int model) {
        // Null unless byte 0 is CODE and byte 1, read unsigned, equals model, so model must be in
        // 0..255 to match.
        if (bytes.length < 2 || bytes[0] != CODE || (bytes[1] & 0xFF) != model) return null;
        // Skips the code and model bytes, leaving only the item ids.
        Iterable payload = ArraysKt.drop(bytes, 2);
        ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(payload, 10));
        for (Number number : (Iterable<Number>) payload) {
            // Masking with 0xFF turns a signed byte such as -1 into 255.
            values.add(Integer.valueOf(number.byteValue() & 0xFF));
        }
        List chunks = CollectionsKt.chunked(values, 3);
        ArrayList triples = new ArrayList();
        int i = 0;
        int size = chunks.size();
        while (i < size) {
            Object chunk = chunks.get(i);
            i++;
            // Only full groups are kept, so a 7-byte payload gives two triples and drops the last
            // byte.
            if (((List) chunk).size() == 3) triples.add(chunk);
        }
        return triples;
    }

}
