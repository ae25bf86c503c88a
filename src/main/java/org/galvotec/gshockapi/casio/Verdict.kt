package org.galvotec.gshockapi.casio

/** The decision on an outbound frame: [Send] it, or [Reject] it with a reason. */
sealed class Verdict {
    // The reason is stored as given.
    class Reject(val reason: String) : Verdict()

    /**
     * The frame array is kept as passed, so later changes by the caller show through
     * getFrame(). [spec] may be `null`.
     */
    class Send(val frame: ByteArray, val spec: CommandSpec?) : Verdict()
}
