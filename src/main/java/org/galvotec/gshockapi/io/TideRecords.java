/*
 * Validates a tide station and packs it into one of two fixed-size little-endian byte records: a
 * 163-byte record with the four main constituents as 16-bit integers, or a 1009-byte record with a
 * double per constituent in the order list. Each build method first runs its can check and returns
 * null if it fails. That check needs positive amplitudes for a required set of constituents and
 * passes the shared coordinate, zone and amplitude test. Both records share the header written by
 * head, then add the mean level, a two-digit graph pattern and constituent data at fixed offsets.
 */
package org.galvotec.gshockapi.io;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import java.nio.charset.StandardCharsets;

import java.text.Normalizer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class TideRecords {

    public static final TideRecords INSTANCE = new TideRecords();

    private TideRecords() {
    }

    public static final int FORM4_ID = 1;
    public static final int FORM4_SIZE = 163;
    public static final int FORM60_ID = 2405;
    public static final int FORM60_SIZE = 1009;
    private static final List<String> MAIN = CollectionsKt.listOf(new String[]{"M2", "S2", "K1", "O1"});

    /**
     * The eight constituents the large record requires: the four main ones plus N2, K2, P1 and Q1.
     */
    private static final List<String> CORE_FOR_60 = CollectionsKt.plus(MAIN, CollectionsKt.listOf(new String[]{"N2", "K2", "P1", "Q1"}));

    // Coordinates, time zone and constituent amplitudes must be within the ranges the watch accepts.
    private final boolean common(TideStation station) {
        double latitude = station.getLatitude();
        if (!(-90.0 <= latitude && latitude <= 90.0)) return false;
        double longitude = station.getLongitude();
        if (!(-180.0 <= longitude && longitude <= 180.0)) return false;
        int zoneQuarterHours = station.getZoneQuarterHours();
        // The zone is in quarter hours, so the range is -12 h up to +14 h (56 quarter hours).
        if (!(-48 <= zoneQuarterHours && zoneQuarterHours < 57)) return false;
        Iterable<TideConstant> iterable = (Iterable) station.getConstants().values();
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) return true;
        for (TideConstant it : iterable) {
            if (!(0.0 <= it.getAmplitudeCm() && it.getAmplitudeCm() <= 2000.0)) return false;
        }
        return true;
    }

    /**
     * True when the station has no mean level, so z0Cm returns an estimate instead.
     */
    public final boolean z0Approximate(TideStation station) {
        return station.getZ0Cm() == null;
    }

    // Falls back to the sum of the main constituent amplitudes when no mean level is known.
    public final double z0Cm(TideStation station) {
        Double z0Cm = station.getZ0Cm();
        if (z0Cm != null) return z0Cm;
        List names = MAIN;
        double sum = 0.0d;
        for (Object name : names) {
            TideConstant constant = station.getConstants().get((String) name);
            sum += constant != null ? constant.getAmplitudeCm() : 0.0d;
        }
        return sum;
    }

    /**
     * The tens digit comes from the main amplitude sum and the units digit from how far z0 exceeds
     * that sum, each rounded and clamped. Example: sum 260 cm with no known z0 gives round(13.4 -
     * 5) = 8 and round(5 - 0) = 5, so 85.
     */
    public final int graphPattern(TideStation station) {
        List names = MAIN;
        double sum = 0.0d;
        for (Object name : names) {
            TideConstant constant = station.getConstants().get((String) name);
            sum += constant != null ? constant.getAmplitudeCm() : 0.0d;
        }
        return (RangesKt.coerceIn((int) Math.round(13.4d - (sum / 52.0d)), 2, 14) * 10) + RangesKt.coerceIn((int) Math.round(5.0d - ((z0Cm(station) - sum) / 50.0d)), 1, 8);
    }

    public final boolean can4(TideStation station) {
        boolean allPresent;
        List list = MAIN;
        if (list == null || list.isEmpty()) {
            allPresent = true;
        } else {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    allPresent = true;
                    break;
                }
                Object name = it.next();
                TideConstant constant = station.getConstants().get((String) name);
                // A missing constituent counts as amplitude 0, so it fails this test just like a
                // zero amplitude.
                if (!((constant != null ? constant.getAmplitudeCm() : 0.0d) > 0.0d)) {
                    allPresent = false;
                    break;
                }
            }
        }
        return allPresent && common(station);
    }

    public final boolean can60(TideStation station) {
        boolean allPresent;
        List list = CORE_FOR_60;
        if (list == null || list.isEmpty()) {
            allPresent = true;
        } else {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    allPresent = true;
                    break;
                }
                Object name = it.next();
                TideConstant constant = station.getConstants().get((String) name);
                if (!((constant != null ? constant.getAmplitudeCm() : 0.0d) > 0.0d)) {
                    allPresent = false;
                    break;
                }
            }
        }
        Map<String, TideConstant> constants = station.getConstants();
        int count = 0;
        if (constants.isEmpty()) {
            count = 0;
        } else {
            for (Map.Entry<String, TideConstant> element : constants.entrySet()) {
                if (element.getValue().getAmplitudeCm() > 0.0d) {
                    count++;
                }
            }
        }
        // Besides the eight core constituents, at least 12 constituents in total must have a
        // positive amplitude.
        return allPresent && count >= MIN_60_CONSTANTS && common(station);
    }

    public final byte[] build4(TideStation station) {
        if (!can4(station)) {
            return null;
        }
        int z0 = (int) Math.round(z0Cm(station));
        // The mean level must fit a signed 16-bit field. putU16 stores a negative value in two's
        // complement.
        if (!(-32768 <= z0 && z0 < 32768)) return null;
        byte[] r = head(station, 1, station.getLongitude());
        putU16(r, 38, z0);
        putU16(r, 40, graphPattern(station));
        Iterator it = MAIN.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object name = it.next();
            int i = index;
            index++;
            if (i < 0) CollectionsKt.throwIndexOverflow();
            // getValue would throw on a missing key, but can4 has already shown that each main
            // constituent is present.
            TideConstant c = MapsKt.getValue(station.getConstants(), (String) name);
            // Each main constituent takes four bytes from offset 42: the phase in whole degrees,
            // then the amplitude rounded to centimetres.
            putU16(r, (i * 4) + 42, INSTANCE.wholeDegrees(c.getPhaseDeg()));
            putU16(r, (i * 4) + 44, (int) Math.round(c.getAmplitudeCm()));
        }
        TideConstant m2 = MapsKt.getValue(station.getConstants(), "M2");
        // M4 and M6 are scaled against M2 with powers 2 and 3. Each gives zeros when absent or out
        // of range.
        Pair m4 = shallow("M4", 2, station, m2);
        int m4Phase = ((Number) m4.getFirst()).intValue();
        int m4Amplitude = ((Number) m4.getSecond()).intValue();
        Pair m6 = shallow("M6", 3, station, m2);
        int m6Phase = ((Number) m6.getFirst()).intValue();
        int m6Amplitude = ((Number) m6.getSecond()).intValue();
        putU16(r, 58, m4Phase);
        putU16(r, 60, m4Amplitude);
        putU16(r, 62, m6Phase);
        putU16(r, 64, m6Amplitude);
        return r;
    }

    public final byte[] build60(TideStation station) {
        if (!can60(station)) {
            return null;
        }
        // This record stores longitude with its sign flipped. The four-constituent record keeps it
        // as given.
        byte[] r = head(station, 2, -station.getLongitude());
        putDouble(r, 38, z0Cm(station));
        putU16(r, 46, graphPattern(station));
        Iterator it = TideConstituents.INSTANCE.getORDER().iterator();
        int index = 0;
        while (it.hasNext()) {
            Object element = it.next();
            int i = index;
            index++;
            if (i < 0) CollectionsKt.throwIndexOverflow();
            String name = (String) element;
            TideConstant c = station.getConstants().get(name);
            // Amplitudes start at byte 48 and phases at byte 528, eight bytes each, so 60 slots
            // fit in each block. The phase block ends at byte 1008.
            putDouble(r, (i * 8) + 48, c != null ? c.getAmplitudeCm() : 0.0d);
            // A missing constituent, or one with zero amplitude, gets phase 0 rather than its
            // stored phase.
            putDouble(r, (i * 8) + 528, (c == null || c.getAmplitudeCm() == 0.0d) ? 0.0d : INSTANCE.wholeDegrees(c.getPhaseDeg()));
        }
        byte[] record = r;
        // The last byte, just after the phase block, holds the time-base code.
        record[FORM60_SIZE - 1] = TIME_BASE_GREENWICH;
        return record;
    }

    // Strips accents and non-printable characters, then pads or cuts the name to the record's field.
    public final byte[] asciiName(String raw) {
        // NFD splits accented letters into a base letter and combining marks. The marks fall
        // outside the printable range and are dropped, so é becomes e.
        CharSequence normalized = Normalizer.normalize(raw, Normalizer.Form.NFD);
        StringBuilder filtered = new StringBuilder();
        int length = normalized.length();
        for (int index = 0; index < length; index++) {
            char ch = normalized.charAt(index);
            if (' ' <= ch && ch < 127) {
                filtered.append(ch);
            }
        }
        CharSequence strip = StringsKt.trim(filtered.toString());
        // At most 17 characters go into the 18-byte field, so at least one zero byte always ends
        // the name.
        String s = StringsKt.take(strip.toString(), NAME_USED);
        byte[] out = new byte[NAME_BYTES];
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        return out;
    }

    /**
     * The header is laid out as the form byte at 0, the name at 1 to 18, latitude at 19, longitude
     * at 27, then the zone, shift and rule bytes at 35 to 37.
     */
    private final byte[] head(TideStation station, int form, double lonForm) {
        byte[] out = new byte[form == 1 ? FORM4_SIZE : FORM60_SIZE];
        out[0] = (byte) form;
        byte[] name = asciiName(station.getName());
        System.arraycopy(name, 0, out, NAME_AT, name.length);
        putDouble(out, LAT_AT, station.getLatitude());
        putDouble(out, LON_AT, lonForm);
        // The zone fits one signed byte because common limits it to -48 through 56.
        out[ZONE_AT] = (byte) station.getZoneQuarterHours();
        out[SHIFT_AT] = NO_SUMMER_RULE_SHIFT;
        out[RULE_AT] = 0;
        return out;
    }

    // Little-endian IEEE 754 double.
    private final void putDouble(byte[] buffer, int at, double value) {
        // Raw bits keep any NaN payload instead of collapsing it to the canonical NaN.
        long bits = Double.doubleToRawLongBits(value);
        for (int i = 0; i < 8; i++) {
            buffer[at + i] = (byte) (bits >> (i * 8));
        }
    }

    // Little-endian 16-bit value.
    private final void putU16(byte[] buffer, int at, int value) {
        // Only the low 16 bits are written, so callers check the range first.
        buffer[at] = (byte) value;
        buffer[at + 1] = (byte) (value >> 8);
    }

    private final int wholeDegrees(double degrees) {
        // Maps any angle to 0 to 359. For example, -30 becomes 330, and 359.6 rounds to 360, which
        // the final modulo turns into 0.
        return ((int) Math.round((degrees % 360.0 + 360.0) % 360.0)) % 360;
    }

    // Phase and scaled amplitude of a shallow-water constituent relative to the primary one; zeros when unusable.
    private final Pair shallow(String code, int scale, TideStation station, TideConstant primary) {
        Integer n = 0;
        TideConstant c = station.getConstants().get(code);
        if (c == null) return new Pair(n, n);
        if ((c.getAmplitudeCm() <= 0.0d) || (primary.getAmplitudeCm() <= 0.0d)) return new Pair(n, n);
        // The amplitude ratio is taken in metres and scaled by 1000. Example: M4 at 5 cm against
        // M2 at 100 cm with power 2 gives (0.05 × 1000) / 1² = 50.
        double amp10 = ((c.getAmplitudeCm() / 100.0d) * 1000.0d) / Math.pow(primary.getAmplitudeCm() / 100.0d, scale);
        int amp10i = (int) Math.round(amp10);
        if (!(0 <= amp10i && amp10i < 32768)) return new Pair(n, n);
        // The phase is the constituent's phase minus scale times the primary phase, normalised to
        // whole degrees.
        return new Pair(wholeDegrees(c.getPhaseDeg() - (scale * primary.getPhaseDeg())), Integer.valueOf(amp10i));
    }

    private static final int TIME_BASE_GREENWICH = 7;
    private static final int LON_AT = 27;
    private static final int LAT_AT = 19;
    private static final int NAME_BYTES = 18;
    private static final int NAME_USED = 17;
    private static final int NAME_AT = 1;
    private static final int NO_SUMMER_RULE_SHIFT = 4;
    private static final int SHIFT_AT = 36;
    private static final int ZONE_AT = 35;
    private static final int RULE_AT = 37;
    /**
     * The smallest number of constituents with positive amplitude that can60 accepts.
     */
    private static final int MIN_60_CONSTANTS = 12;
}
