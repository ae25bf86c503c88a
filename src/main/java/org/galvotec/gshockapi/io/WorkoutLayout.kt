package org.galvotec.gshockapi.io

/**
 * A record's fields, read in order through a [WorkoutCursor] (little-endian). [spec] is a list of
 * tokens separated by spaces (commas are taken as spaces too), each `kind:name`, or `skip:N`, or
 * the bare `hr3`. Kinds and their bytes:
 * - `u8` 1, `i8` 1, `u16` 2, `i16` 2, `u32` 4: integers, unsigned or signed as named; an unsigned
 *   field of all ones (FF, FFFF, FFFFFFFF) means no value and gives null;
 * - `f` 4, `d` 8: IEEE float and double; NaN and infinities give null;
 * - `hms` 3: hour, BCD minute, BCD second ([WorkoutCodec.hms]), in seconds; null without a time;
 * - `ms` 2: minutes, BCD seconds (a pace per km, mm:ss), in seconds; null when the minute byte is
 *   255 or the seconds are not BCD;
 * - `hr3` 3: heart rate u8 average, maximum, minimum as `hrAvg`, `hrMax`, `hrMin` (FF: null);
 * - `skip:N` N bytes, no value.
 *
 * Example: "u8:type hms:time f:dist" is 8 bytes; 01 | 00 12 30 | float 5.0 gives
 * {type=1, time=750, dist=5.0}.
 */
class WorkoutLayout(spec: String) {
    private class Field(val kind: String, val name: String, val bytes: Int)

    private val fields: List<Field> = spec.split(' ', ',').filter { it.isNotBlank() }.map { parse(it.trim()) }

    /** The bytes one read takes. */
    val size: Int = fields.sumOf { it.bytes }

    /** Every named field, in spec order; the cursor ends [size] bytes further on. */
    fun read(cursor: WorkoutCursor): Map<String, Double?> {
        val values = LinkedHashMap<String, Double?>()
        for (field in fields) when (field.kind) {
            "skip" -> cursor.skip(field.bytes)
            "hr3" -> {
                values["hrAvg"] = unsigned(cursor.u8().toLong(), 0xFF)
                values["hrMax"] = unsigned(cursor.u8().toLong(), 0xFF)
                values["hrMin"] = unsigned(cursor.u8().toLong(), 0xFF)
            }
            "u8" -> values[field.name] = unsigned(cursor.u8().toLong(), 0xFF)
            "i8" -> values[field.name] = cursor.i8().toDouble()
            "u16" -> values[field.name] = unsigned(cursor.u16().toLong(), 0xFFFF)
            "i16" -> values[field.name] = cursor.i16().toDouble()
            "u32" -> values[field.name] = unsigned(cursor.u32(), 0xFFFFFFFFL)
            "f" -> values[field.name] = cursor.f32().toDouble().takeIf { it.isFinite() }
            "d" -> values[field.name] = cursor.f64().takeIf { it.isFinite() }
            "hms" -> values[field.name] = WorkoutCodec.hms(cursor.u8(), cursor.u8(), cursor.u8())?.toDouble()
            "ms" -> {
                val minutes = cursor.u8()
                val seconds = WorkoutCodec.bcd(cursor.u8())
                values[field.name] = if (minutes == 255 || seconds == null) null else (minutes * 60 + seconds).toDouble()
            }
        }
        return values
    }

    private companion object {
        val SIZES = mapOf("u8" to 1, "i8" to 1, "u16" to 2, "i16" to 2, "u32" to 4, "f" to 4, "d" to 8, "hms" to 3, "ms" to 2)

        fun unsigned(value: Long, none: Long): Double? = if (value == none) null else value.toDouble()

        fun parse(token: String): Field {
            if (token == "hr3") return Field("hr3", "", 3)
            val kind = token.substringBefore(':', "")
            val name = token.substringAfter(':', "")
            require(name.isNotEmpty()) { "bad workout field '$token'" }
            if (kind == "skip") {
                val n = requireNotNull(name.toIntOrNull()?.takeIf { it >= 0 }) { "bad skip '$token'" }
                return Field(kind, "", n)
            }
            val bytes = requireNotNull(SIZES[kind]) { "unknown workout field kind '$token'" }
            return Field(kind, name, bytes)
        }
    }
}
