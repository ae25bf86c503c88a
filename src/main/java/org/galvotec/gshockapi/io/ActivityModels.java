/*
 * Answers which activity types a model offers and what it calls them, with per-model tables only
 * for H5600. name tries the model's own table before the shared ActivityNames table. offered falls
 * back to ActivityListCodec's full list. visible filters a list down to the offered ids and keeps
 * their original order.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/** Which activity types a model offers, and what it calls them. */
public final class ActivityModels {
    public static final ActivityModels INSTANCE = new ActivityModels();
    public static final String H5600 = "H5600";
    /** Per-model names; ids not named here fall through to the shared table. */
    private static final Map<String, Map<Integer, String>> NAMES;
    /** Activity ids offered per model; a model not listed offers the full list. */
    private static final Map<String, List<Integer>> OFFERED;

    static {
        // The lookup is by exact string, so "h5600" misses this entry and gets the full list.
        Map<String, List<Integer>> singletonMap = Collections.singletonMap(H5600, CollectionsKt.listOf(new Integer[]{1, 2, 6, 14}));
        OFFERED = singletonMap;
        Map<String, Map<Integer, String>> singletonMap2 = Collections.singletonMap(H5600, MapsKt.mapOf(new Pair[]{
                new Pair(1, "Running"),
                new Pair(2, "Walking"),
                new Pair(6, "Gym workout"),
                new Pair(14, "Interval timer")
        }));
        NAMES = singletonMap2;
    }

    private ActivityModels() {
    }

    public final String name(String model, int id) {
        Map<Integer, String> map = NAMES.get(model);
        String named = map != null ? map.get(Integer.valueOf(id)) : null;
        if (named != null) {
            return named;
        }
        // For H5600 and id 6 the model table gives "Gym workout"; for any other model the shared
        // table gives "Gym".
        return ActivityNames.INSTANCE.name(id);
    }

    public final List<Integer> offered(String model) {
        List<Integer> list = OFFERED.get(model);
        return list == null ? ActivityListCodec.INSTANCE.getACTIVITIES() : list;
    }

    public final List<Integer> visible(String model, List<Integer> activities) {
        ArrayList visible = new ArrayList();
        Iterator<Integer> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // offered is looked up again for each element, and duplicate ids in activities are
            // kept.
            if (offered(model).contains(Integer.valueOf(((Number) next).intValue()))) {
                visible.add(next);
            }
        }
        return visible;
    }
}
