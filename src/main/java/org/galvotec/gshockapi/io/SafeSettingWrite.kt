package org.galvotec.gshockapi.io

/**
 * Changes one setting on the watch by rewriting its whole block, then checks the result.
 *
 * Every settings change follows the same shape, so it is written once: read the block the
 * watch is using right now, change only the bytes a change is allowed to change, write the
 * whole block back, then read it again and confirm the change landed.
 *
 * The rule is the same in every case. A block the watch sent back but we do not recognise
 * is not written to. A change that would alter bytes it is not meant to alter is not
 * written to. A watch that never acknowledges a write is reported as not confirmed, never
 * as done. A write the watch acknowledges but does not keep is reported as not done.
 */
class SafeSettingWrite(
    private val read: suspend (code: Int) -> ByteArray?,
    private val write: suspend (ByteArray) -> Unit,
    private val settle: suspend () -> Unit = {},
) {
    /**
     * @param code the block to read and write. A block that does not answer to this code is
     *   never changed.
     * @param changeable offsets the change is allowed to set. Any other offset that differs
     *   fails the change outright instead of being written.
     * @param keep the block the watch should keep, made from the block read and the block
     *   written; by default the block written.
     * @param verify whether the block read back matches the block the watch should keep.
     * @param transform sets the change on the block that was read, or returns null when the
     *   block is not in a layout it knows. A null stops the change without writing.
     */
    @Suppress("LongParameterList")
    suspend fun update(
        code: Int,
        changeable: Set<Int>,
        keep: (before: ByteArray, after: ByteArray) -> ByteArray = { _, after -> after },
        verify: (confirmed: ByteArray, expected: ByteArray) -> Boolean =
            { confirmed, expected -> confirmed.contentEquals(expected) },
        transform: (block: ByteArray) -> ByteArray?,
    ): SettingWriteResult = updateWith(
        code = code,
        read = { read(code) },
        changeable = changeable,
        keep = keep,
        verify = verify,
        transform = transform,
    )

    /**
     * As [update], but the block is read, before and after the write, with [read] instead of
     * by [code]. The block read must still start with [code].
     */
    @Suppress("LongParameterList")
    suspend fun updateWith(
        code: Int,
        read: suspend () -> ByteArray?,
        changeable: Set<Int>,
        keep: (before: ByteArray, after: ByteArray) -> ByteArray = { _, after -> after },
        verify: (confirmed: ByteArray, expected: ByteArray) -> Boolean =
            { confirmed, expected -> confirmed.contentEquals(expected) },
        transform: (block: ByteArray) -> ByteArray?,
    ): SettingWriteResult {
        // Read the block the watch is using now.
        val before = read()
        // The empty check must come before before[0]. A block that starts with a different code
        // counts as no answer, so nothing is written.
        if (before == null || before.isEmpty() || before[0] != code.toByte()) {
            return SettingWriteResult.Failed("The watch did not answer. Nothing was changed.")
        }

        val after = transform(before)
            ?: return SettingWriteResult.Failed(
                "This setting is not in the layout the app knows. Nothing was changed.",
            )

        // Everything outside the change must survive untouched.
        if (after.size != before.size ||
            !after.indices.all { it in changeable || before[it] == after[it] }
        ) {
            // A change in size counts as altering bytes, so a transform may never grow or shrink
            // the block.
            return SettingWriteResult.Failed(
                "The change would alter other bytes. Nothing was changed.",
            )
        }

        // This runs only after the offset rule, so a block with no change returns without a write
        // or a read-back.
        if (after.contentEquals(before)) return SettingWriteResult.Unchanged

        // Write the whole block back. A watch that does not acknowledge it is reported as
        // an unconfirmed write, not a success.
        try {
            // Only WriteNotConfirmed is caught here. Any other exception from write reaches the
            // caller.
            write(after)
        } catch (notConfirmed: WriteNotConfirmed) {
            return SettingWriteResult.Failed(
                "The watch did not confirm the change. Check the setting on the watch.",
            )
        }

        // Let the watch settle before reading the block back.
        settle()

        val confirmed = read()
        // When nothing comes back, the write stands but is not checked. An empty or mismatched
        // block is not null, so it still goes to verify.
        if (confirmed == null) return SettingWriteResult.Written

        // The expected block comes from keep, so the watch may hold bytes other than those written
        // and still count as Done.
        return if (verify(confirmed, keep(before, after))) {
            SettingWriteResult.Done
        } else {
            SettingWriteResult.Failed("The watch did not keep the change. Check the setting on the watch.")
        }
    }
}
