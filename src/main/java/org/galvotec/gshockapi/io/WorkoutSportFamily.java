/*
 * Maps raw sport codes to the family ids WorkoutRecords uses to pick layouts: codes 1 to 3 give
 * RUNNING, 4 gives TRAIL, 5 to 7 give WALKING, 8 to 14 map to themselves, and anything else gives
 * null.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.SetsKt;


public final class WorkoutSportFamily {

    public static final int RUNNING = 1;

    public static final int TRAIL = 4;

    public static final int WALKING = 5;

    public static final int BIKING = 8;

    public static final int POOL = 9;

    public static final int OPEN_WATER = 10;

    public static final int GYM = 11;

    public static final int TREKKING = 12;

    public static final int OTHER = 13;

    public static final int INTERVAL = 14;

    public static final WorkoutSportFamily INSTANCE = new WorkoutSportFamily();

    private WorkoutSportFamily() {
    }

    public final Integer of(int sport) {
        if (sport == 1 || sport == 2 || sport == 3) {
            return Integer.valueOf(RUNNING);
        }
        if (sport == 4) {
            return Integer.valueOf(TRAIL);
        }
        if (sport == 5 || sport == 6 || sport == 7) {
            return Integer.valueOf(WALKING);
        }
        if (!(8 <= sport && sport < 15)) {
            return null;
        }
        return Integer.valueOf(sport);
    }

    public final boolean isInferred(int sport) {
        // Codes 2, 3, 6 and 7 share the family of code 1 or 5, and this flag lets the session
        // builder note that decoding as unconfirmed.
        return SetsKt.setOf(new Integer[]{2, 3, 6, 7}).contains(sport);
    }
}
