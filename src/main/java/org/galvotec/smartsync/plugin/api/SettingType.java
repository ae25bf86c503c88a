/*
 * CHOICE, WHOLE, BOOL and TIME setting types, with getEntries returning the entries cached at
 * class load.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingType {
    CHOICE,
    WHOLE,
    BOOL,
    TIME;

    private static final EnumEntries<SettingType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SettingType> getEntries() {
        return $ENTRIES;
    }
}
