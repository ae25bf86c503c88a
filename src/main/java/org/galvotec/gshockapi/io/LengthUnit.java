/*
 * Maps the watch's distance-unit flag to kilometres or miles, each constant carrying a display
 * label and its flag value; of(bit) is the reverse lookup, routed through the Companion object so
 * callers from either language share one implementation.
 */
package org.galvotec.gshockapi.io;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Distance unit; {@link #getBit()} is false for kilometres and true for
 * miles.
 */
public enum LengthUnit {

    KM("Kilometres", false),
    MILES("Miles", true);

    private final String label;
    private final boolean bit;

    LengthUnit(String label, boolean bit) {
        this.label = label;
        this.bit = bit;
    }

    public String getLabel() {
        return label;
    }

    public boolean getBit() {
        return bit;
    }

    public static EnumEntries<LengthUnit> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    /**
     * Built from values(), so it lists the constants in declaration order: KM first, then MILES.
     */
    private static final EnumEntries<LengthUnit> entries = EnumEntriesKt.enumEntries(values());

    /** Kotlin callers write LengthUnit.of(bit). */
    public static LengthUnit of(boolean bit) {
        return Companion.of(bit);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Any true flag gives MILES and false gives KM, so every boolean maps to a unit and null
         * is never returned.
         */
        public LengthUnit of(boolean bit) {
            return bit ? MILES : KM;
        }
    }
}
