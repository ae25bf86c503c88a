package org.galvotec.gshockapi.io

import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Byte readers for the H5600 body and sleep records. A record starts with a BCD date
 * (year since 2000, month, day at bytes 0..2), then a time zone byte at 3 that is skipped here,
 * then BCD hour and minute at 4 and 5 and, when asked for, seconds at 6.
 * Anything that is not valid BCD or not a real date or time gives null.
 */
object Bcd {

    /** Plain unsigned value of [b]; 0xFE and 0xFF mean "no value" and give null. */
    fun validU8(b: Byte): Int? = (b.toInt() and 0xFF).takeIf { it < 0xFE }

    /** Two-digit BCD value of [b]: 0x42 gives 42, and a nibble above 9 gives null. */
    @JvmName("bcd") // `byte` is a Java keyword
    fun byte(b: Byte): Int? {
        val high = (b.toInt() and 0xF0) shr 4
        val low = b.toInt() and 0x0F
        return if (high <= 9 && low <= 9) high * 10 + low else null
    }

    /** The BCD date (yy, mm, dd) at [offset]. */
    fun date(bytes: ByteArray, offset: Int): LocalDate? {
        if (offset < 0 || bytes.size < offset + 3) return null
        val year = byte(bytes[offset]) ?: return null
        val month = byte(bytes[offset + 1]) ?: return null
        val day = byte(bytes[offset + 2]) ?: return null
        return try {
            LocalDate.of(2000 + year, month, day)
        } catch (e: DateTimeException) {
            null
        }
    }

    /** The BCD date at [offset] with hour and minute at +4 and +5, and seconds at +6 when [withSeconds]. */
    @JvmOverloads
    fun dateTime(bytes: ByteArray, offset: Int, withSeconds: Boolean = false): LocalDateTime? {
        if (bytes.size < offset + if (withSeconds) 7 else 6) return null
        val date = date(bytes, offset) ?: return null
        val hour = byte(bytes[offset + 4]) ?: return null
        val minute = byte(bytes[offset + 5]) ?: return null
        val second = if (withSeconds) byte(bytes[offset + 6]) ?: return null else 0
        if (hour > 23 || minute > 59 || second > 59) return null
        return date.atTime(hour, minute, second)
    }
}
