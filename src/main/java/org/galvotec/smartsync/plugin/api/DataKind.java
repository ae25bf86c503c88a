/*
 * Defines a typed key for each kind of history data, tying a lowercase name to the HistoryRecord
 * subtype it carries. Five singletons, Days, Hours, HeartRate, Nights and Workouts, are nested
 * subclasses, and the Companion lists them in a fixed order. Equality goes by class, so code can
 * compare kinds with equals, as DataUse.of does, and use them as map keys.
 */
package org.galvotec.smartsync.plugin.api;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public abstract class DataKind<T extends HistoryRecord> {
    /**
     * Holds a lowercase key such as "days". getName and the base toString return it, but every
     * nested singleton overrides toString with a capitalized label.
     */
    private final String name;

    private DataKind(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * The marker argument is ignored; this only delegates to the private constructor, and each
     * nested singleton calls it with null.
     */
    public DataKind(String str, DefaultConstructorMarker marker) {
        this(str);
    }


    /**
     * Days and the singletons below share one pattern: a private constructor, a single INSTANCE,
     * equals true for any object of the same class, and a fixed hashCode so equal kinds always
     * hash alike.
     */
    public static final class Days extends DataKind<DayRecord> {
        public static final int $stable = 0;
        public static final Days INSTANCE = new Days();

        private Days() {
            super("days", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Days) ? false : true;
        }

        @Override
        public int hashCode() {
            return 2138595499;
        }

        /**
         * Returns "Days", not the name "days", so use getName when the lowercase key is needed.
         */
        @Override
        public String toString() {
            return "Days";
        }
    }


    /**
     * Carries HourRecord values under the name "hours" and follows the same singleton pattern as
     * Days.
     */
    public static final class Hours extends DataKind<HourRecord> {
        public static final int $stable = 0;
        public static final Hours INSTANCE = new Hours();

        private Hours() {
            super("hours", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Hours) ? false : true;
        }

        @Override
        public int hashCode() {
            return 1876058427;
        }

        @Override
        public String toString() {
            return "Hours";
        }
    }


    /**
     * Carries HeartRateSample values under the name "heart_rate".
     */
    public static final class HeartRate extends DataKind<HeartRateSample> {
        public static final int $stable = 0;
        public static final HeartRate INSTANCE = new HeartRate();

        private HeartRate() {
            super("heart_rate", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof HeartRate) ? false : true;
        }

        @Override
        public int hashCode() {
            return 1617281650;
        }

        @Override
        public String toString() {
            return "HeartRate";
        }
    }


    /**
     * Carries NightRecord values under the name "nights".
     */
    public static final class Nights extends DataKind<NightRecord> {
        public static final int $stable = 0;
        public static final Nights INSTANCE = new Nights();

        private Nights() {
            super("nights", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Nights) ? false : true;
        }

        @Override
        public int hashCode() {
            return -1805923665;
        }

        @Override
        public String toString() {
            return "Nights";
        }
    }


    /**
     * Carries WorkoutRecord values under the name "workouts".
     */
    public static final class Workouts extends DataKind<WorkoutRecord> {
        public static final int $stable = 0;
        public static final Workouts INSTANCE = new Workouts();

        private Workouts() {
            super("workouts", null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof Workouts) ? false : true;
        }

        @Override
        public int hashCode() {
            return -472827958;
        }

        @Override
        public String toString() {
            return "Workouts";
        }
    }

    public static final int $stable = 8;

    public static final class Companion {
        public Companion(DefaultConstructorMarker it) {
            this();
        }

        /**
         * Returns a new list on each call holding the five singletons in the order days, hours,
         * heart_rate, nights, workouts.
         */
        public final List<DataKind<?>> getALL() {
            return CollectionsKt.listOf(new DataKind[]{Days.INSTANCE, Hours.INSTANCE, HeartRate.INSTANCE, Nights.INSTANCE, Workouts.INSTANCE});
        }

        private Companion() {}
    }

    public static final Companion Companion = new Companion(null);
}
