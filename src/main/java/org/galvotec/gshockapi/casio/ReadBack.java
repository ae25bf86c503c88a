package org.galvotec.gshockapi.casio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Whether the watch's answer is read back after a write. */
public enum ReadBack {
    NONE,
    AFTER_WRITE_RESULT
    ;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries<ReadBack> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReadBack> getEntries() {
        return $ENTRIES;
    }
}
