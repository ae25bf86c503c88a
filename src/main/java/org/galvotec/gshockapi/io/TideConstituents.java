/*
 * Resolves tide constituent names to their canonical spelling. ORDER holds the canonical names,
 * and the static block indexes them by lowercase form. canonical() trims the input, lowercases it,
 * swaps in an alias target if one exists, and then looks it up in that index. For example, " SGM "
 * becomes "sgm", is aliased to "sigma1", and returns "sigma1", while "m2" returns "M2".
 */
package org.galvotec.gshockapi.io;

import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


public final class TideConstituents {

    private TideConstituents() {}

    public static final TideConstituents INSTANCE = new TideConstituents();

    /** Tide constituent names, in order. */
    private static final List<String> ORDER = List.of(
        "Sa", "Ssa", "Mm", "MSf", "Mf", "2Q1", "sigma1", "Q1", "rho1", "O1",
        "MP1", "M1", "chi1", "pi1", "P1", "S1", "K1", "psi1", "phi1",
        "theta1", "J1", "SO1", "OO1", "OQ2", "MNS2", "2N2", "mu2",
        "N2", "nu2", "OP2", "M2", "MKS2", "lambda2", "L2", "T2", "S2",
        "R2", "K2", "MSN2", "KJ2", "2SM2", "MO3", "M3", "SO3", "MK3",
        "SK3", "MN4", "M4", "SN4", "MS4", "MK4", "S4", "SK4", "2MN6",
        "M6", "MSN6", "2MS6", "2MK6", "2SM6", "MSK6"
    );

    /** Alternative spellings mapped to their canonical names. */
    private static final Map<String, String> ALIASES = Collections.singletonMap("sgm", "sigma1");

    private static final Map<String, String> BY_LOWER;

    static {
        // Sized for ORDER so that inserting every name needs no rehash; the map never starts below
        // 16 buckets.
        int capacity = MapsKt.mapCapacity(ORDER.size());
        Map<String, String> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (String name : ORDER) {
            // Keys use Locale.ROOT so that lowercasing does not vary with the device locale.
            map.put(name.toLowerCase(Locale.ROOT), name);
        }
        BY_LOWER = map;
    }

    public List<String> getORDER() {
        return ORDER;
    }

    /** Resolves a name, case-insensitively, to its canonical form; null if unknown. */
    public String canonical(String name) {
        String key = StringsKt.trim(name).toString().toLowerCase(Locale.ROOT);
        // An alias's value is used directly as an index key, so each alias target must be written
        // in its lowercase form.
        String aliased = ALIASES.get(key);
        if (aliased != null) key = aliased;
        return BY_LOWER.get(key);
    }
}
