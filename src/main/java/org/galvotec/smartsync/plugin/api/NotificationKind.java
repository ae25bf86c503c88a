package org.galvotec.smartsync.plugin.api;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum NotificationKind {
    MESSAGE,
    CALENDAR,
    EMAIL,
    CALL,
    GENERIC;

    /**
     * Entries keep declaration order, so reordering the constants changes iteration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
