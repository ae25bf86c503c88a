package org.galvotec.gshockapi.casio

/**
 * Describes one command: its opcode and human name, how to build it (solicited [read] / request
 * [write]), whether it arrives unsolicited, and how to post-process the watch's reply.
 */
data class CommandSpec(
    val code: Int,
    val name: String,
    /** Solicited read: builds the request + parses one reply frame. */
    val read: ReadSpec? = null,
    /** Solicited write / request. */
    val write: WriteSpec? = null,
    /** True for notifications the watch pushes unprovoked. */
    val unsolicited: Boolean = false,
    /** Long-running / sequenced operation ([LongProcess]) for this command, if any. */
    val process: LongProcess? = null,
    /** How the value of a multi-frame download is read back; [ReadBack.NONE] by default. */
    val readBack: ReadBack = ReadBack.NONE,
    /** Timeout (ms) for this command's writes / reads. */
    val timeoutMs: Long = 10_000L,
    /** True for commands the connection itself depends on (setup, condition, find phone). */
    val connectionCritical: Boolean = false,
)
