package org.galvotec.gshockapi.casio;

import unnamed.p81;
import unnamed.zi2;

/** Whether the watch's answer is read back after a write. */
public enum ReadBack {
    NONE,
    AFTER_WRITE_RESULT
    ;

    /**
     * Built once from values(), in declaration order.
     */
    private static final p81 $ENTRIES = zi2.l(values());

    public static p81 getEntries() {
        return $ENTRIES;
    }
}
