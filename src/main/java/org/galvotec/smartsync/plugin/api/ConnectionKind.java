/*
 * Names the three kinds of connection, USER, WATCH and BACKGROUND_READ, with a cached entry list
 * from getEntries.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionKind {
    USER,
    WATCH,
    BACKGROUND_READ;

    private static final EnumEntries<ConnectionKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ConnectionKind> getEntries() {
        return $ENTRIES;
    }
}
