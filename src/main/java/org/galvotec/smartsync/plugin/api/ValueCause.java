package org.galvotec.smartsync.plugin.api;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum ValueCause {
    CONNECTION,
    HEALTH_READ,
    WORKOUT,
    BUTTON,
    REQUEST,
    SNAPSHOT;

    /**
     * getEntries follows declaration order, so reordering constants changes it.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
