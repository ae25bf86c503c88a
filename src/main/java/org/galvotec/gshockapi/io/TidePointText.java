package org.galvotec.gshockapi.io;

import kotlin.text.StringsKt;

import java.util.List;


/**
 * Lenient text-to-{@link TideUserPointCodec.Point} parser: fields are
 * trimmed and a comma is accepted as the decimal separator.
 */
public final class TidePointText {

    private TidePointText() {}

    public static final TidePointText INSTANCE = new TidePointText();

    private static Double parseDouble(String raw) {
        // A comma becomes a dot, so "1,5" reads as 1.5, while "1,000.5" becomes "1.000.5" and is
        // rejected.
        String s = StringsKt.trim(raw).toString().replace(',', '.');
        Double value = StringsKt.toDoubleOrNull(s);
        // NaN and infinities are rejected alongside unparsable text.
        return value != null && Double.isFinite(value) ? value : null;
    }

    /**
     * Parses one row with the time as "hour:minute"; null on any malformed
     * field or when the point is not valid.
     */
    public TideUserPointCodec.Point parse(String time, String period, String amplitude, String phase, boolean night) {
        // Exactly one colon is required: "7:05" parses and "7:05:00" gives null. Hour and minute
        // ranges are left to TideUserPointCodec.valid.
        List<String> timeParts = StringsKt.split(StringsKt.trim(time).toString(), new char[]{':'}, false, 0);
        if (timeParts.size() != 2) return null;
        Integer hour = StringsKt.toIntOrNull(StringsKt.trim(timeParts.get(0)).toString());
        if (hour == null) return null;
        Integer minute = StringsKt.toIntOrNull(StringsKt.trim(timeParts.get(1)).toString());
        if (minute == null) return null;
        Double periodValue = parseDouble(period);
        if (periodValue == null) return null;
        Double ampValue = parseDouble(amplitude);
        if (ampValue == null) return null;
        Double phaseValue = parseDouble(phase);
        if (phaseValue == null) return null;
        // Phase is narrowed to float here; the other fields stay double.
        TideUserPointCodec.Point point = new TideUserPointCodec.Point(
            hour, minute, periodValue, ampValue, phaseValue.floatValue(), night);
        return TideUserPointCodec.INSTANCE.valid(point) ? point : null;
    }
}
