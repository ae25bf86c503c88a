/*
 * Ten value types, from TEXT, BOOL, WHOLE and NUMBER through date and time forms to LIST and MAP.
 * getEntries returns them in declaration order.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries<ValueType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ValueType> getEntries() {
        return $ENTRIES;
    }
}
