package org.galvotec.gshockapi.casio

import org.galvotec.gshockapi.WatchInfo
import org.galvotec.gshockapi.ble.GetSetMode
import org.galvotec.gshockapi.protocols.H5600Protocol

/**
 * The table of the commands the watch knows, by code, and the checks made on a frame
 * before it is sent.
 *
 * Every [CommandSpec] describes one command: whether it is read, written or both,
 * how many option bytes a read request carries, how many value bytes a reply must have,
 * and whether a write is read back afterwards.
 */
object CommandTable {

    /** Frames on the all-features channel are cut to this many bytes. */
    const val FRAME_CUT = 20

    /** Timeout for a request, in milliseconds. */
    const val REQUEST_TIMEOUT_MS: Long = 10_000

    /**
     * The strict switch: when set, a frame whose code is not in the table is rejected
     * instead of passed.
     */
    @Volatile
    var strict: Boolean = false

    /**
     * The layout switch: decides whether [longEnough] enforces the minimum reply length.
     * By default it does so only for watches on the H5600 protocol.
     */
    @Volatile
    var layoutsApply: () -> Boolean = { WatchInfo.protocol === H5600Protocol }

    /**
     * Marks writes that are read back once the write result arrives.
     */
    private val CHECKED = ReadBack.AFTER_WRITE_RESULT

    /**
     * Exactly one option byte.
     */
    private val ONE = 1..1

    /**
     * With write = null, check rejects these codes on the all-features channel. The default
     * minValue of 0 makes longEnough always pass.
     */
    private fun readOnly(
        code: Int, name: String, minValue: Int = 0,
        waitMs: LongProcess? = null, connectionCritical: Boolean = false,
    ) = CommandSpec(
        code = code, name = name,
        read = ReadSpec(minValue = minValue),
        write = null, connectionCritical = connectionCritical, process = waitMs,
    )

    private fun rw(
        code: Int, name: String,
        read: ReadSpec = ReadSpec(),
        reads: ReadBack = ReadBack.NONE,
        waitMs: LongProcess? = null,
        connectionCritical: Boolean = false,
    ) = CommandSpec(
        code = code, name = name, read = read, write = WriteSpec(),
        connectionCritical = connectionCritical, process = waitMs, readBack = reads,
    )

    /**
     * With read = null, a read request for these codes is rejected, and longEnough always passes.
     */
    private fun writeOnly(
        code: Int, name: String,
        waitMs: LongProcess? = null,
        connectionCritical: Boolean = false,
    ) = CommandSpec(
        code = code, name = name, read = null, write = WriteSpec(),
        connectionCritical = connectionCritical, process = waitMs,
    )

    val specs = listOf(
        writeOnly(0x00, "link loss alert level"),
        writeOnly(0x01, "find me, app to watch"),
        writeOnly(0x09, "current time", LongProcess.TIME_EXCHANGE),
        CommandSpec(code = 0x0A, name = "find phone (watch to app)", connectionCritical = true),
        readOnly(0x10, "kind of connection", 8),
        rw(0x11, "ble setting", ReadSpec(minValue = 11)),
        rw(0x13, "basic settings", ReadSpec(minValue = 16), reads = CHECKED),
        rw(0x15, "alarm 1 (first part)", ReadSpec(minValue = 4)),
        rw(0x16, "alarms (second part)", ReadSpec(minValue = 16)),
        rw(0x18, "timer", ReadSpec(minValue = 6)),
        rw(0x1D, "dst watch state", ReadSpec(options = 0..1, matchOptions = 1), waitMs = LongProcess.TIME_EXCHANGE),
        rw(0x1E, "dst for world cities", ReadSpec(options = 0..1, matchOptions = 1), waitMs = LongProcess.TIME_EXCHANGE),
        rw(0x1F, "world city name", ReadSpec(options = ONE, matchOptions = 1), waitMs = LongProcess.TIME_EXCHANGE),
        readOnly(0x20, "version information", waitMs = LongProcess.UPDATE_CHECK),
        rw(0x22, "app information", ReadSpec(minValue = 11)),
        rw(0x23, "watch name"),
        rw(0x24, "home time city", ReadSpec(options = ONE, matchOptions = 1)),
        writeOnly(0x21, "dial reset sequence (older models)"),
        writeOnly(0x25, "leap seconds", LongProcess.TIME_EXCHANGE),
        readOnly(0x26, "module id"),
        readOnly(0x28, "watch condition", minValue = 9, connectionCritical = true),
        rw(0x2D, "exercise profile (older models)"),
        rw(0x2E, "tide", ReadSpec(options = ONE, minValue = 6, matchOptions = 1), reads = CHECKED),
        rw(0x2F, "time exchange value"),
        rw(0x30, "reminder title (older models)", ReadSpec(options = ONE, matchOptions = 1)),
        rw(0x31, "reminder time (older models)", ReadSpec(options = ONE, matchOptions = 1)),
        rw(0x39, "current time manager", ReadSpec(minValue = 1), waitMs = LongProcess.TIME_EXCHANGE, connectionCritical = true),
        rw(0x3A, "connection supervision", ReadSpec(minValue = 9)),
        rw(0x3B, "connection debug"),
        rw(0x3D, "notification manager", ReadSpec(options = ONE, fixedOption = 0x30, minValue = 16, matchOptions = 1), reads = CHECKED, connectionCritical = true),
        rw(0x40, "activity setting 40", ReadSpec(minValue = 4), reads = CHECKED),
        rw(0x41, "setting 41", ReadSpec(minValue = 4), reads = CHECKED),
        rw(0x42, "notification method", ReadSpec(minValue = 5), reads = CHECKED),
        rw(0x43, "step goal", ReadSpec(minValue = 16), reads = CHECKED),
        rw(0x44, "timer name", ReadSpec(options = ONE, matchOptions = 1)),
        rw(0x45, "profile", ReadSpec(minValue = 9), reads = CHECKED),
        CommandSpec(code = 0x47, name = "setup done (watch to app)", connectionCritical = true),
        CommandSpec(code = 0x49, name = "connection check", write = WriteSpec(), connectionCritical = true),
        rw(0x4E, "activity value", ReadSpec(options = ONE, matchOptions = 1), reads = CHECKED),
        rw(0x4F, "physical settings", ReadSpec(minValue = 9), reads = CHECKED),
        rw(0x50, "setting 50 (smart alarm)", ReadSpec(minValue = 4), reads = CHECKED),
        rw(0x51, "watch face", ReadSpec(minValue = 5), reads = CHECKED),
        rw(0x52, "widgets", reads = CHECKED),
        rw(0x53, "activity list", ReadSpec(minValue = 14), reads = CHECKED),
        rw(0x54, "activity item wrapper", ReadSpec(options = 1..8), reads = CHECKED),
        rw(0x55, "setting 55", ReadSpec(minValue = 14), reads = CHECKED),
        rw(0x56, "activity value 56", ReadSpec(options = ONE, matchOptions = 0), reads = CHECKED),
        rw(0x57, "stride", ReadSpec(minValue = 2), reads = CHECKED),
        rw(0x58, "activity value 58", ReadSpec(options = ONE, matchOptions = 1), reads = CHECKED),
    )

    /**
     * associateBy keeps the last spec for a repeated code, so codes in the table must stay unique.
     */
    private val byCode = specs.associateBy { it.code }
    fun spec(code: Int): CommandSpec? = byCode[code]
    /** The smallest number of value bytes a reply to this code must carry.
     * It returns 0 for an unknown code and for a command that is never read.
     */
    fun minValue(code: Int): Int = byCode[code]?.read?.minValue ?: 0

    /**
     * Whether [reply] answers [request]: the same code, and the same option bytes
     * as far as the command's match options reach.
     */
    fun matches(request: ByteArray, reply: ByteArray): Boolean {
        // Empty arrays never match, which also keeps the index 0 reads safe.
        if (request.isEmpty() || reply.isEmpty() || request[0] != reply[0]) return false
        val spec = byCode[request[0].toInt() and 0xFF]
        // An unknown or never-read code compares no option bytes, so only the code byte has to
        // agree.
        val options = spec?.read?.matchOptions ?: 0
        val checked = minOf(options + 1, request.size)
        // Only as many option bytes as the request actually sent are compared. A request with just
        // the code matches on the code alone. A reply shorter than the request's compared bytes
        // never matches.
        return (1 until checked).all { reply.size > it && reply[it] == request[it] }
    }

    /**
     * Whether [reply] carries at least the command's minimum number of value bytes after
     * the matched option bytes. Always true when [enforce] is off or the code is not read.
     */
    fun longEnough(request: ByteArray, reply: ByteArray, enforce: Boolean = layoutsApply()): Boolean {
        if (!enforce) return true
        val read = byCode[request[0].toInt() and 0xFF]?.read ?: return true
        // Value bytes are what follows the code and the matched option bytes. The option count is
        // the smaller of what the request sent and matchOptions. Example: tide (0x2E, matchOptions
        // 1, minValue 6) read with [0x2E, x] needs a reply of at least 1 + 1 + 6 = 8 bytes.
        return reply.size - 1 - (request.size - 1).coerceAtMost(read.matchOptions) >= read.minValue
    }

    /**
     * Check a frame before sending.
     *
     * Frames on channels other than read requests and all features are passed as they
     * are, empty ones included; on those two an empty frame is rejected.
     * - Unknown code: passed, unless [strict] is set.
     * - Read: the number of option bytes has to lie in the allowed range,
     *   and the option byte has to be the fixed one where the command has one.
     * - Write: the code has to be writable.
     *
     * Frames on the all-features channel are cut to [FRAME_CUT] bytes.
     */
    fun check(mode: GetSetMode, frame: ByteArray): Verdict {
        val channel = WatchChannel.of(mode)
        if (channel != WatchChannel.READ_REQUEST && channel != WatchChannel.ALL_FEATURES)
            // Other channels skip every check, strict mode included, and carry no spec; the
            // transfers send empty frames there.
            return Verdict.Send(frame, null)
        // Rejecting here comes before frame[0] is read below.
        if (frame.isEmpty()) return Verdict.Reject("empty frame")

        // The mask turns the signed byte into 0..255, so 0xC0 becomes 192 and not -64.
        val code = frame[0].toInt() and 0xFF
        val spec = byCode[code]
        if (spec == null) {
            if (strict)
                return Verdict.Reject("code 0x%02X is not in the command table".format(code))
            // Unknown codes are still cut on the all-features channel.
            return Verdict.Send(cutFor(channel, frame), null)
        }

        // Read requests are sent uncut and checked only against the read spec. The write spec
        // plays no part here.
        if (channel == WatchChannel.READ_REQUEST) {
            val read = spec.read
                ?: return Verdict.Reject("code 0x%02X is never read".format(code))
            // Option bytes are everything after the code byte.
            val options = frame.size - 1
            if (options !in read.options)
                return Verdict.Reject(
                    "code 0x%02X needs %s option bytes, got %d".format(code, read.options, options))
            val constant = read.fixedOption
            // Reading frame[1] relies on the count check above having required at least one option
            // byte, as the 0x3D range does.
            if (constant != null && (frame[1].toInt() and 0xFF) != constant)
                return Verdict.Reject(
                    "code 0x%02X is read with the option byte 0x%02X".format(code, constant))
            return Verdict.Send(frame, spec)
        }

        // On the all-features channel every known code is treated as a write, so read-only codes
        // are rejected there.
        spec.write ?: return Verdict.Reject("code 0x%02X is never written".format(code))
        return Verdict.Send(cutFor(channel, frame), spec)
    }

    /**
     * Frames of 20 bytes or fewer are returned as the same array. Longer ones are copied to their
     * first 20 bytes.
     */
    private fun cutFor(channel: WatchChannel, frame: ByteArray) =
        if (channel == WatchChannel.ALL_FEATURES) cut(frame) else frame

    /**
     * Cuts the frame to at most [FRAME_CUT] bytes.
     */
    fun cut(frame: ByteArray): ByteArray =
        if (frame.size > FRAME_CUT) frame.copyOf(FRAME_CUT) else frame
}
