package org.galvotec.gshockapi.io;

import unnamed.EntryList;
import unnamed.EnumUtils;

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

    public static EntryList<LengthUnit> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion();

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final EntryList<LengthUnit> entries = EnumUtils.entries(values());

    public static final class Companion {
        private Companion() {}

        /**
         * Inverse of getBit: true maps to MILES and false to KM.
         */
        public LengthUnit of(boolean bit) {
            return bit ? MILES : KM;
        }
    }
}
