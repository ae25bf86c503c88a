package org.galvotec.smartsync.plugin.api;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum ValueType {
    TEXT,
    BOOL,
    WHOLE,
    NUMBER,
    DATE_TIME,
    LOCAL_DATE_TIME,
    DATE,
    TIME,
    LIST,
    MAP;

    /**
     * Reordering constants changes ordinal() and the order in which getEntries lists them.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
