package org.galvotec.smartsync.plugin.api;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum ConnectionKind {
    USER,
    WATCH,
    BACKGROUND_READ;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
