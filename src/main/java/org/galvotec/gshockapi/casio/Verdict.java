package org.galvotec.gshockapi.casio;

import unnamed.iu0;

/** The decision on an outbound frame: [Send] it, or [Reject] it with a reason. */
public abstract class Verdict {
    public Verdict(iu0 marker) {
        this();
    }

    private Verdict() {
    }

    public static final class Reject extends Verdict {
        private final String reason;

        public Reject(String reason) {
            super(null);
            // The reason is stored as given.
            this.reason = reason;
        }

        public final String getReason() {
            return this.reason;
        }
    }

    public static final class Send extends Verdict {
        private final byte[] frame;

        /** May be `null`. */
        private final CommandSpec spec;

        /**
         * The frame array is kept as passed, so later changes by the caller show through
         * getFrame().
         */
        public Send(byte[] frame, CommandSpec spec) {
            super(null);
            this.frame = frame;
            this.spec = spec;
        }

        public final byte[] getFrame() {
            return this.frame;
        }

        public final CommandSpec getSpec() {
            return this.spec;
        }
    }
}
