package org.galvotec.gshockapi.casio;

import unnamed.qm0;

/** The way bytes reach the watch. */
public interface WatchTransport {
    /** Write [payload] to [channel]. */
    Object write(WatchChannel channel, byte[] payload, qm0 continuation);
}
