/*
 * The four sleep stages awake, light, deep and REM, with getEntries returning the list cached at
 * class load.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SleepStageKind {
    AWAKE,
    LIGHT,
    DEEP,
    REM;

    private static final EnumEntries<SleepStageKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SleepStageKind> getEntries() {
        return $ENTRIES;
    }
}
