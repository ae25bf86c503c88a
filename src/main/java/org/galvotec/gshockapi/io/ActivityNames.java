/*
 * Maps activity type ids 1 to 18 to display names. known reports whether an id is in the table,
 * and name falls back to a generic label for any other id.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

/** Names of activity types by id. */
public final class ActivityNames {
    public static final ActivityNames INSTANCE = new ActivityNames();
    private static final Map<Integer, String> NAMES = MapsKt.mapOf(new Pair[]{
            new Pair(1, "Running"),
            new Pair(2, "Walking"),
            new Pair(3, "Biking"),
            new Pair(4, "Treadmill running"),
            new Pair(5, "Treadmill walking"),
            new Pair(6, "Gym"),
            new Pair(7, "Pool"),
            new Pair(8, "Open water"),
            new Pair(9, "Trail running"),
            new Pair(10, "Motion sensor running"),
            new Pair(11, "Motion sensor walking"),
            new Pair(12, "Trekking"),
            new Pair(13, "Other"),
            new Pair(14, "Interval timer"),
            new Pair(15, "Fast walking"),
            new Pair(16, "Interval walking"),
            new Pair(17, "Motion sensor fast walking"),
            new Pair(18, "Motion sensor interval walking")
    });

    private ActivityNames() {
    }

    public final boolean known(int id) {
        // The int is boxed to Integer for the lookup, matching the table's keys.
        return NAMES.containsKey(id);
    }

    public final String name(int id) {
        String str = NAMES.get(id);
        // An unknown id such as 0 gives "Activity 0", so this never returns null.
        return str == null ? "Activity " + id : str;
    }
}
