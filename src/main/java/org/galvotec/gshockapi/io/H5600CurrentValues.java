package org.galvotec.gshockapi.io;

import kotlin.collections.MapsKt;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.galvotec.gshockapi.model.CardioStatus;

import kotlin.Pair;

/**
 * Reads the tagged records of the H5600 current-values block: each record is a tag byte followed
 * by a body of a fixed size per tag.
 */
public final class H5600CurrentValues {
    public static final H5600CurrentValues INSTANCE = new H5600CurrentValues();

    public static final int TAG_CARDIO = 91;
    private static final Map<Integer, Integer> GROUP_BYTES = MapsKt.mapOf(new Pair[]{
            new Pair(93, 4),
            new Pair(92, 10),
            new Pair(TAG_CARDIO, 9),
            new Pair(96, 4),
            new Pair(98, 21),
            new Pair(97, 49),
            new Pair(94, 6)
    });

    private H5600CurrentValues() {
    }

    public final CardioStatus cardio(byte[] bytes, LocalDate today) {
        if (bytes == null) return null;
        // Null when no complete tag-91 record comes before an unknown or cut-off tag.
        Integer start = groups(bytes).get(Integer.valueOf(TAG_CARDIO));
        if (start != null) {
            return H5600BodyDecoder.INSTANCE.cardioBlock(bytes, start.intValue(), today);
        }
        return null;
    }

    /**
     * Walks the container records (first occurrence wins) up to the first unknown or truncated tag,
     * mapping each tag to the offset of its body.
     */
    public final Map<Integer, Integer> groups(byte[] bytes) {
        LinkedHashMap offsets = new LinkedHashMap();
        int i = 0;
        while (i < bytes.length) {
            int tag = bytes[i] & 0xFF;
            Integer size = GROUP_BYTES.get(Integer.valueOf(tag));
            // An unknown tag ends the walk, because its body size, and so the position of the next
            // tag, is unknown.
            if (size == null) break;
            int intValue = size.intValue();
            int start = i + 1;
            // A record cut off at the end also ends the walk: tag 91 followed by only 5 bytes
            // gives no entry.
            if (start + intValue > bytes.length) break;
            offsets.putIfAbsent(Integer.valueOf(tag), Integer.valueOf(start));
            // [93, b1, b2, b3, b4, 91, ...] maps 93 to 1, then reads tag 91 at index 5 and maps it
            // to 6.
            i = start + intValue;
        }
        return offsets;
    }
}
