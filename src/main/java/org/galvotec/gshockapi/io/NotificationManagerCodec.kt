/*
 * Decodes and edits a notification settings frame tagged 0x3d. parse reads each field as a bit
 * range of a fixed byte. withLanguage and withOffAtNight parse first, then return a copy with byte
 * 0 set to a change marker and only the target bits rewritten.
 */
package org.galvotec.gshockapi.io

object NotificationManagerCodec {
    data class Setting(val language: Int, val offAtNight: Int, val popUpSize: Int?)

    const val CODE = 0x3d
    const val READ_COMMAND = 0x30
    const val LANGUAGE_CHANGED = 0x31
    const val NIGHT_CHANGED = 0x32

    private const val MIN_INDEX = 6

    val LANGUAGE_BYTES = setOf(1, 2)
    val NIGHT_BYTES = setOf(1, 7)

    fun parse(response: ByteArray): Setting? {
        if (!Frame.INSTANCE.hasIndex(response, CODE, MIN_INDEX)) {
            return null
        }

        val languageByte = Frame.INSTANCE.u8(response, 1) ?: return null
        val nightByte = Frame.INSTANCE.u8(response, 6) ?: return null
        val popUpByte = Frame.INSTANCE.u8(response, 16)
        // Language is bits 0–1 of byte 1 and offAtNight is bits 1–2 of byte 6, and both must be
        // readable or the result is null. The pop-up value is bit 0 of byte 16 and is null when
        // that byte can't be read.
        return Setting(languageByte and 0b11, (nightByte shr 1) and 0b11, popUpByte?.and(1))
    }

    fun withLanguage(response: ByteArray, language: Int): ByteArray? {
        val previous = parse(response) ?: return null
        if (language !in 0..3) {
            return null
        } else if (language == previous.language) {
            // An unchanged value returns a plain copy, so byte 0 keeps its original marker.
            return response.copyOf()
        }

        val languageByte = Frame.INSTANCE.u8(response, 1) ?: return null
        // Example: byte 1 = 0x2D with language 2 gives (0x2D and ~3) or 2 = 0x2E, keeping bits
        // 2–7.
        return Frame.INSTANCE.withBytes(
                response,
                mapOf(
                        0 to LANGUAGE_CHANGED,
                        1 to ((languageByte and 3.inv()) or language),
                )
        )
    }

    fun withOffAtNight(response: ByteArray, offAtNight: Int): ByteArray? {
        val previous = parse(response) ?: return null
        if (offAtNight !in 0..3) {
            return null
        } else if (offAtNight == previous.offAtNight) {
            return response.copyOf()
        }

        val nightByte = Frame.INSTANCE.u8(response, 6) ?: return null
        // Example: byte 6 = 0x09 with offAtNight 3 gives (0x09 and ~6) or 6 = 0x0F.
        return Frame.INSTANCE.withBytes(
                response,
                mapOf(
                        0 to NIGHT_CHANGED,
                        6 to ((nightByte and 6.inv()) or (offAtNight shl 1)),
                )
        )
    }

    /**
     * Copies the response and, when the command has at least two bytes, takes the command's byte
     * 1, so only that byte follows the command.
     */
    fun expectedBack(command: ByteArray, response: ByteArray): ByteArray {
        val expected = response.copyOf()
        if (command.size > 1) {
            expected[1] = command[1]
        }

        return expected
    }
}
