/*
 * Five notification categories: message, calendar, email, call and generic. getEntries returns the
 * entries cached at class load.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationKind {
    MESSAGE,
    CALENDAR,
    EMAIL,
    CALL,
    GENERIC;

    private static final EnumEntries<NotificationKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NotificationKind> getEntries() {
        return $ENTRIES;
    }
}
