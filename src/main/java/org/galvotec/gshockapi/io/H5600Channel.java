/*
 * Three H5600 channels, each with a fixed two-byte key read through getKey; getEntries lists them
 * in declaration order.
 */
package org.galvotec.gshockapi.io;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The H5600 channels and their 2-byte keys. */
public enum H5600Channel {
    /**
     * All three keys share the high byte 0x01 and differ only in the low byte.
     */
    DRSP(0x0100),
    CONVOY(0x0101),
    STATUS(0x0102);

    private static final EnumEntries<H5600Channel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int key;

    H5600Channel(int code) {
        this.key = code;
    }

    public static EnumEntries<H5600Channel> getEntries() {
        return $ENTRIES;
    }

    public final int getKey() {
        return this.key;
    }
}
