package org.galvotec.gshockapi.utils

/** Hex text and byte helpers of the library. */
object Utils {
    /** "3D 30 0a" or "3D300A" to [0x3D, 0x30, 0x0A]; throws on text that is not hex. */
    fun toIntArray(hex: String): List<Int> {
        val digits = hex.replace("0x", "").filterNot { it.isWhitespace() }
        require(digits.length % 2 == 0) { "odd hex text: $hex" }
        return digits.chunked(2).map { it.toInt(16) }
    }

    fun byteArrayOfIntArray(values: IntArray): ByteArray = ByteArray(values.size) { values[it].toByte() }
}
