package org.galvotec.gshockapi.casio;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The result of a command: whether it succeeded, why not, and what the watch answered. */
public final class Outcome {
    public static final Companion Companion = new Companion(null);

    /** Whether the command succeeded. */
    private final boolean ok;

    /** Why the command failed, if it did. */
    private final String reason;

    /** The answer read back, if any. */
    private final byte[] answer;

    public Outcome(boolean ok, String reason, byte[] answer) {
        this.ok = ok;
        this.reason = reason;
        this.answer = answer;
    }

    /** Kotlin callers write Outcome(ok) and Outcome.failed(reason). */
    public Outcome(boolean ok) {
        this(ok, null, null);
    }

    public static Outcome failed(String reason) {
        return Companion.failed(reason);
    }

    public Outcome(boolean ok, String reason, byte[] answer, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 drops the reason and bit 4 drops the answer, leaving it null; other bits have
        // no effect.
        this(ok, (mask & 2) != 0 ? null : reason, (mask & 4) != 0 ? null : answer);
    }

    public final byte[] getAnswer() {
        return this.answer;
    }

    public final boolean getOk() {
        return this.ok;
    }

    public final String getReason() {
        return this.reason;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Outcome failed(String reason) {
            // Mask 4 keeps the reason and leaves the answer null.
            return new Outcome(false, reason, null, 4, null);
        }
    }
}
