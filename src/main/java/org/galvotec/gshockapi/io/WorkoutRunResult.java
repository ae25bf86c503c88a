package org.galvotec.gshockapi.io;

/** Outcome of one download run — what came down and why it stopped short, if it did. */

public final class WorkoutRunResult {

    private final int downloaded;

    private final String error;

    private final boolean refused;

    private final Integer failReason;

    public final int getDownloaded() {
        return this.downloaded;
    }

    public final String getError() {
        return this.error;
    }

    public final boolean getRefused() {
        return this.refused;
    }

    public final Integer getFailReason() {
        return this.failReason;
    }

    public WorkoutRunResult(int downloaded, String error, boolean refused, Integer failReason) {
        this.downloaded = downloaded;
        this.error = error;
        this.refused = refused;
        this.failReason = failReason;
    }
}
