/*
 * Two delivery outcomes, NOW and AT_NEXT_CONNECTION, with entries cached for getEntries.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Delivered {
    NOW,
    AT_NEXT_CONNECTION;

    private static final EnumEntries<Delivered> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Delivered> getEntries() {
        return $ENTRIES;
    }
}
