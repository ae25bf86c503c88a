package org.galvotec.gshockapi.io;

/**
 * Holds one error string, set at construction and returned unchanged by getError.
 */
public final class TideRunResult {
    private final String error;

    public TideRunResult(String error) {
        this.error = error;
    }

    public final String getError() {
        return this.error;
    }
}
