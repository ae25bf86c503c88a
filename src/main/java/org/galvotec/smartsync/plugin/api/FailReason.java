/*
 * Enumerates eight failure reasons, from not connected or not supported to timeout, invalid,
 * internal, not declared and stopped.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FailReason {
    NOT_CONNECTED,
    NOT_SUPPORTED,
    BUSY,
    TIMEOUT,
    INVALID,
    INTERNAL,
    NOT_DECLARED,
    STOPPED;

    private static final EnumEntries<FailReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FailReason> getEntries() {
        return $ENTRIES;
    }
}
