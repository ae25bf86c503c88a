/*
 * Enumerates four controls: notifications, watch settings, watch face and button press. The
 * Companion singleton offers getALL as a set of every control.
 */
package org.galvotec.smartsync.plugin.api;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.collections.CollectionsKt;

public enum Control {
    NOTIFICATIONS,
    WATCH_SETTINGS,
    WATCH_FACE,
    BUTTON_PRESS;

    private static final EnumEntries<Control> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Control> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker it) {
            this();
        }

        /**
         * Builds a new set on each call from the cached entries, and iterating it keeps
         * declaration order.
         */
        public final Set<Control> getALL() {
            return CollectionsKt.toSet(Control.getEntries());
        }

        private Companion() {}
    }

    public static final Companion Companion = new Companion(null);
}
