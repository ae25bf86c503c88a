package org.galvotec.gshockapi.io;

import java.util.Map;

import unnamed.r13;
import unnamed.xj2;

/** Names of activity types by id. */
public final class ActivityNames {
    public static final ActivityNames INSTANCE = new ActivityNames();
    private static final Map<Integer, String> NAMES = xj2.D(new r13[]{
            new r13(1, "Running"),
            new r13(2, "Walking"),
            new r13(3, "Biking"),
            new r13(4, "Treadmill running"),
            new r13(5, "Treadmill walking"),
            new r13(6, "Gym"),
            new r13(7, "Pool"),
            new r13(8, "Open water"),
            new r13(9, "Trail running"),
            new r13(10, "Motion sensor running"),
            new r13(11, "Motion sensor walking"),
            new r13(12, "Trekking"),
            new r13(13, "Other"),
            new r13(14, "Interval timer"),
            new r13(15, "Fast walking"),
            new r13(16, "Interval walking"),
            new r13(17, "Motion sensor fast walking"),
            new r13(18, "Motion sensor interval walking")
    });

    private ActivityNames() {
    }

    public final boolean known(int id) {
        // True only for ids 1..18.
        return NAMES.containsKey(id);
    }

    public final String name(int id) {
        String str = NAMES.get(id);
        // Unknown ids give a label rather than null: 19 becomes "Activity 19".
        return str == null ? "Activity " + id : str;
    }
}
