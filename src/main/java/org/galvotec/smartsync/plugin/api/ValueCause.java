/*
 * Six causes a value can carry: connection, health read, workout, button, request and snapshot.
 * getEntries returns them in that order.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValueCause {
    CONNECTION,
    HEALTH_READ,
    WORKOUT,
    BUTTON,
    REQUEST,
    SNAPSHOT;

    private static final EnumEntries<ValueCause> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ValueCause> getEntries() {
        return $ENTRIES;
    }
}
