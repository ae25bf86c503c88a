/*
 * Lists the uses a plugin may declare for data, from watch health data to phone state. The
 * Companion gives the full set and the watch-only subset, and maps a DataKind to its use.
 */
package org.galvotec.smartsync.plugin.api;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

public enum DataUse {
    STEPS,
    HEART_RATE,
    SLEEP,
    BLOOD_OXYGEN,
    WORKOUTS,
    BATTERY_AND_TEMPERATURE,
    WATCH_SETTINGS,
    BODY_PROFILE,
    WATCH_INFO,
    PHONE,
    PHONE_BATTERY,
    PHONE_LOCATION;

    private static final EnumEntries<DataUse> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DataUse> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker it) {
            this();
        }

        public final Set<DataUse> getALL() {
            return CollectionsKt.toSet(DataUse.getEntries());
        }

        /**
         * Removes PHONE, PHONE_BATTERY and PHONE_LOCATION from all twelve values, leaving nine; a
         * new set is built on each call.
         */
        public final Set<DataUse> getWATCH() {
            return SetsKt.minus(CollectionsKt.toSet(DataUse.getEntries()), (Iterable) ArraysKt.toSet(new DataUse[]{DataUse.PHONE, DataUse.PHONE_BATTERY, DataUse.PHONE_LOCATION}));
        }

        /**
         * Compares by equals, so any instance of a kind's class matches. For example, Hours maps
         * to STEPS just as Days does, and a null kind fails on the first equals call with a
         * NullPointerException.
         */
        public final DataUse of(DataKind<?> kind) {
            DataKind<?> dataKind = kind;
            if (dataKind.equals(DataKind.Days.INSTANCE) || dataKind.equals(DataKind.Hours.INSTANCE)) {
                return DataUse.STEPS;
            }
            if (dataKind.equals(DataKind.HeartRate.INSTANCE)) {
                return DataUse.HEART_RATE;
            }
            if (dataKind.equals(DataKind.Nights.INSTANCE)) {
                return DataUse.SLEEP;
            }
            if (dataKind.equals(DataKind.Workouts.INSTANCE)) {
                return DataUse.WORKOUTS;
            }
            // Any kind not matched above ends here.
            throw new kotlin.NoWhenBranchMatchedException();
        }

        private Companion() {}
    }

    public static final Companion Companion = new Companion(null);
}
