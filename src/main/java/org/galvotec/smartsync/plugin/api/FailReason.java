package org.galvotec.smartsync.plugin.api;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum FailReason {
    NOT_CONNECTED,
    NOT_SUPPORTED,
    BUSY,
    TIMEOUT,
    INVALID,
    INTERNAL,
    NOT_DECLARED,
    STOPPED;

    /**
     * Reordering constants changes ordinal() and the order getEntries reports.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
