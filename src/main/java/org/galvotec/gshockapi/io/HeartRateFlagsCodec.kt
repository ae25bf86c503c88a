/*
 * Reads and toggles three flag bits in byte 0 of a heart-rate setting frame, beside the two mode
 * bits HeartRateSettingCodec keeps there. Each call first requires that codec's parse to accept
 * the frame, so flags are never read from or written into a frame whose mode is invalid.
 */
package org.galvotec.gshockapi.io

object HeartRateFlagsCodec {
    val FLAG_BYTES: Set<Int> = setOf(1)

    /** Flag masks in byte 0: in-zone notice, target, zone alert. */
    private const val NOTICE = 4
    private const val TARGET = 8
    private const val ALERT = 16

    data class Flags(
        val inZoneNotice: Boolean,
        val useTarget: Boolean,
        val zoneAlert: Boolean,
    )

    fun parse(bytes: ByteArray): Flags? {
        HeartRateSettingCodec.parse(bytes) ?: return null
        val b = Frame.INSTANCE.u8(bytes, 0) ?: return null
        /**
         * Example: byte 0 = 0x0D sets notice (4) and target (8) but leaves alert (16) clear.
         */
        return Flags(
            inZoneNotice = (b and NOTICE) != 0,
            useTarget = (b and TARGET) != 0,
            zoneAlert = (b and ALERT) != 0,
        )
    }

    fun withInZoneNotice(bytes: ByteArray, on: Boolean): ByteArray? = withFlag(bytes, NOTICE, on)

    fun withUseTarget(bytes: ByteArray, on: Boolean): ByteArray? = withFlag(bytes, TARGET, on)

    fun withZoneAlert(bytes: ByteArray, on: Boolean): ByteArray? = withFlag(bytes, ALERT, on)

    private fun withFlag(bytes: ByteArray, mask: Int, on: Boolean): ByteArray? {
        parse(bytes) ?: return null
        val b = Frame.INSTANCE.u8(bytes, 0) ?: return null
        return Frame.INSTANCE.withBytes(bytes, mapOf(0 to Frame.INSTANCE.bits(b, mask, on)))
    }
}
