/*
 * Lists the features a plugin may declare, from connection and notifications through health data
 * to watch settings.
 */
package org.galvotec.smartsync.plugin.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Capability {
    ALWAYS_CONNECTED,
    NOTIFICATIONS,
    BATTERY,
    TEMPERATURE,
    STEPS,
    HEALTH_LOG,
    HEART_RATE,
    SLEEP,
    BLOOD_OXYGEN,
    WORKOUTS,
    HEALTH_SETTINGS,
    FIRMWARE_INFO,
    HOME_TIME,
    WORLD_CITIES,
    TIMER,
    ALARMS,
    WATCH_SETTINGS;

    /**
     * Built once from values(), so getEntries returns the same list in declaration order.
     */
    private static final EnumEntries<Capability> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Capability> getEntries() {
        return $ENTRIES;
    }
}
