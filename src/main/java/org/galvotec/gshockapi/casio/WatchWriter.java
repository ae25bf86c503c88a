package org.galvotec.gshockapi.casio;

/** Fire-and-forget writes to the watch. */
public interface WatchWriter {
    /**
     * ConnectionWriter sends only the low byte of command.
     */
    void request(int command);

    void writeAllFeatures(byte[] bytes);

    /**
     * The level goes into a link-loss frame.
     */
    void writeLinkLoss(int level);
}
