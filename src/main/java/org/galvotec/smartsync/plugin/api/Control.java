package org.galvotec.smartsync.plugin.api;

import java.util.Set;

import unnamed.ConstructorMarker;
import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;
import unnamed.IterableHelpers;

public enum Control {
    NOTIFICATIONS,
    WATCH_SETTINGS,
    WATCH_FACE,
    BUTTON_PRESS;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion(ConstructorMarker it) {
            this();
        }

        /**
         * Built from every entry on each call, so a new constant is included here with no other
         * change.
         */
        public final Set<Control> getALL() {
            return IterableHelpers.toSet(Control.getEntries());
        }

        private Companion() {}
    }

    /**
     * Passing null for the marker is how the nested class is created; the marker is ignored.
     */
    public static final Companion Companion = new Companion(null);
}
