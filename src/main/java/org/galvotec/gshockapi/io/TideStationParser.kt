/*
 * Turns a plain-text station description into a TideStation or a single error message. parse cuts
 * off comments, skips blank lines and passes each remaining line to readLine. readLine fills a
 * shared Draft by keyword and sends any other line to readConstituent. The first error stops
 * parsing, and station then checks the finished Draft for required fields and ranges.
 */
package org.galvotec.gshockapi.io

import java.util.LinkedHashMap

/**
 * Reads a station file: name, lat, lon, utc and optional z0 lines, then one
 * line per constituent with an amplitude in centimetres and a phase lag in degrees.
 *
 * ```
 * name Baión
 * lat 42.2462
 * lon -8.8249
 * utc 1
 * z0 233
 * M2 221 148.7
 * S2 36 187.0
 * ```
 *
 * A comma works as a decimal separator. Everything after # is a comment.
 */
object TideStationParser {

    /**
     * Holds values gathered across lines. A repeated keyword line overwrites the earlier value,
     * while a repeated constituent is an error. constants keeps the order of first appearance.
     */
    class Draft {
        var name: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var utc: Double? = null
        var z0: Double? = null
        val constants = LinkedHashMap<String, TideConstant>()
        val ignored = ArrayList<String>()
    }

    sealed class Result {
        data class Ok(val station: TideStation, val ignored: List<String>) : Result()
        data class Error(val message: String) : Result()
    }

    /** A finite number, because NaN would slip past every range check. */
    private fun List<String>.num(i: Int): Double? {
        val v = getOrNull(i)?.replace(',', '.')?.toDoubleOrNull() ?: return null
        return v.takeIf { it.isFinite() }
    }

    private fun readLine(d: Draft, line: String): String? {
        // Splitting on whitespace, semicolons and equals signs accepts both "lat = 42.2" and
        // "M2;221;148.7". tokens[0] is the keyword or constituent name.
        val tokens = line.split(Regex("[\\s;=]+"))
        return when (tokens[0].lowercase()) {
            "name" -> {
                // Takes the rest of the unsplit line, so names containing spaces are kept whole.
                val rest = line.substring(tokens[0].length).trim(' ', '=', ':')
                d.name = rest.ifEmpty { null }
                null
            }
            "lat" -> (tokens.num(1) ?: return "latitude is not a number.").also { d.lat = it }.let { null }
            "lon" -> (tokens.num(1) ?: return "longitude is not a number.").also { d.lon = it }.let { null }
            "utc" -> (tokens.num(1) ?: return "the UTC offset is not a number.").also { d.utc = it }.let { null }
            "z0" -> (tokens.num(1) ?: return "z0 is not a number.").also { d.z0 = it }.let { null }
            else -> readConstituent(d, tokens)
        }
    }

    private fun readConstituent(d: Draft, tokens: List<String>): String? {
        val amp = tokens.num(1)
        val phase = tokens.num(2)
        if (amp == null || phase == null) {
            return "expected a constituent, its amplitude (cm) and its phase lag (degrees)."
        }
        if (amp !in 0.0..2000.0) {
            return "the amplitude of ${tokens[0]} is outside 0 to 2000 cm."
        }
        val id = TideConstituents.INSTANCE.canonical(tokens[0]) ?: run {
            // Unknown constituents are collected as ignored instead of failing the station.
            d.ignored.add(tokens[0])
            return null
        }
        // The duplicate check uses the canonical id from canonical, not the raw token.
        if (id in d.constants) return "${tokens[0]} twice."
        d.constants[id] = TideConstant(amp, phase)
        return null
    }

    private fun station(d: Draft): Result {
        val name = d.name ?: return Result.Error("The station has no name line.")
        val lat = d.lat ?: return Result.Error("The station has no lat line.")
        val lon = d.lon ?: return Result.Error("The station has no lon line.")
        val utc = d.utc ?: return Result.Error("The station has no utc line (hours east of UTC).")
        if (lat !in -90.0..90.0 || lon !in -180.0..180.0) {
            return Result.Error("Latitude or longitude is out of range.")
        }
        // Hours are rounded to the nearest quarter hour: 5.5 gives 22, -12 gives -48 and 14 gives
        // 56, which are the allowed bounds.
        val zone = Math.round(utc * 4).toInt()
        if (zone !in -48..56) return Result.Error("The UTC offset is out of range.")

        val station = TideStation(name, lat, lon, zone, d.constants, d.z0)
        // If can4 rejects the station, it fails with the message about the four required
        // constituents, even though every line parsed.
        if (!TideRecords.INSTANCE.can4(station)) {
            return Result.Error("M2, S2, K1 and O1 are needed, each with an amplitude above 0.")
        }
        return Result.Ok(station, d.ignored)
    }

    fun parse(text: String): Result {
        val d = Draft()
        text.lines().forEachIndexed { i, raw ->
            val line = raw.substringBefore('#').trim()
            if (line.isEmpty()) return@forEachIndexed
            // i counts raw lines, so blank and comment lines are included in the reported 1-based
            // number.
            readLine(d, line)?.let { return Result.Error("Line ${i + 1}: $it") }
        }
        return station(d)
    }
}
