package org.galvotec.gshockapi.io;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.galvotec.gshockapi.model.SleepData;
import org.galvotec.gshockapi.model.SleepNight;
import org.galvotec.gshockapi.model.SleepStage;

import kotlin.Pair;

/**
 * Decodes H5600 sleep records: 55-byte night summaries and 2016-byte
 * stage timelines.
 */
public final class H5600SleepDecoder {

    /**
     * Construction is closed; callers use INSTANCE.
     */
    private H5600SleepDecoder() {}

    public static final H5600SleepDecoder INSTANCE = new H5600SleepDecoder();

    // ---- layout constants ----

    private static final int STAGE_PAIRS = 250;
    public static final int STAGE_RECORD_BYTES = 2016;
    public static final int NIGHT_RECORD_BYTES = 55;

    // Offset of the first stage pair.
    private static final int STAGE_START = 8;

    /**
     * Stage codes are read as signed 32-bit ints, so the 0xFFFFFFFx patterns compare as these
     * small negatives in the switch.
     */
    private static final int STAGE_DEEP = -6;   // 0xFFFFFFFA
    private static final int STAGE_LIGHT = -5;  // 0xFFFFFFFB
    private static final int STAGE_REM = -3;    // 0xFFFFFFFD
    private static final int STAGE_AWAKE = -2;  // 0xFFFFFFFE

    /**
     * Seconds are masked to an unsigned long before this comparison, so this must be the positive
     * long 0xFFFFFFFE and not the int -2.
     */
    private static final long UNUSED_TIME = 0xFFFFFFFEL;     // 0xFFFFFFFE

    // A stage is anchored at `start + seconds`; offsets beyond two days
    // are dropped as implausible.
    private static final long MAX_STAGE_SECONDS = 172800L;
    /**
     * Exclusive upper bound for the two float fields; zero and negatives are rejected too.
     */
    private static final float MAX_BREATHING = 80f;

    // ---- byte readers ----

    private static Integer nightU8(byte[] rec, int offset) {
        return Bcd.INSTANCE.validU8(rec[offset]);
    }

    /**
     * Little-endian unsigned 16-bit; 0xFFFE and 0xFFFF both decode as absent.
     */
    private static Integer nightU16(ByteBuffer buffer, int offset) {
        // 0xFFFE and above are rejected as empty.
        int value = buffer.getShort(offset) & 0xFFFF;
        return value < 0xFFFE ? value : null;
    }

    /** Reads a float, rejecting non-finite/implausible values. */
    private static Float nightFloat(ByteBuffer buffer, int offset) {
        float v = buffer.getFloat(offset);
        // NaN, infinities, values at or below 0 and values at or above 80 all become null.
        if (!Float.isFinite(v) || v <= 0f || v >= MAX_BREATHING) return null;
        return v;
    }

    /** (hour, minute) bytes, validated. */
    private static LocalDateTime nightClock(LocalDate date, byte[] rec, int offset) {
        Integer hour = nightU8(rec, offset);
        Integer minute = nightU8(rec, offset + 1);
        // Only 00:00 to 23:59 resolves; either byte invalid gives null.
        if (hour == null || minute == null || hour >= 24 || minute >= 60) return null;
        return date.atTime(hour, minute);
    }

    /** An hour byte then a minute byte, as hours*60+minutes. */
    private static Integer nightMinutes(byte[] rec, int offset) {
        Integer hours = nightU8(rec, offset);
        Integer minutes = nightU8(rec, offset + 1);
        // Hours are not capped, so a duration may exceed a day; e.g. bytes 7 and 30 give 450.
        if (hours == null || minutes == null || minutes >= 60) return null;
        return hours * 60 + minutes;
    }

    // ---- decoders ----

    /**
     * One 55-byte night record.
     *
     * @return null when no sane date resolves.
     */
    private SleepNight night(byte[] rec) {
        // A record whose date does not resolve yields null and is dropped by decode.
        LocalDate date = Bcd.INSTANCE.date(rec, 0);
        if (date == null) return null;
        ByteBuffer buffer = ByteBuffer.wrap(rec).order(ByteOrder.LITTLE_ENDIAN);

        // Start clock at 0x30 and end clock at 0x32; e.g. 23:10 to 06:40 puts the end on date plus
        // one day.
        LocalDateTime start = nightClock(date, rec, 0x30);
        LocalDateTime end = nightClock(date, rec, 0x32);
        // An end clock before the start means the end is on the morning after.
        if (start != null && end != null && end.isBefore(start)) end = end.plusDays(1);

        // Signed byte; -1 and -2 mark an unset value.
        Integer mode = (int) rec[0x03];
        // Argument order must match the SleepNight constructor. Out-of-range values become null:
        // 0x1E must be 1..100, 0x05 must be 1..5, and 0x0C and 0x0D must be 20..250.
        return new SleepNight(
            date,
            mode != -1 && mode != -2 ? mode : null,
            inRange(nightU8(rec, 0x1E), 1, 100),
            inRange(nightU8(rec, 0x05), 1, 5),
            nightU8(rec, 0x06),
            start, end,
            nightMinutes(rec, 0x22),
            nightMinutes(rec, 0x2C),
            nightMinutes(rec, 0x2E),
            nightMinutes(rec, 0x2A),
            nightU8(rec, 0x28),
            inRange(nightU8(rec, 0x0C), 20, 250),
            inRange(nightU8(rec, 0x0D), 20, 250),
            nightU16(buffer, 0x12),
            nightFloat(buffer, 0x16),
            nightFloat(buffer, 0x1A)
        );
    }

    /** Keeps a value within [min, max], else null. */
    private static Integer inRange(Integer value, int min, int max) {
        return value != null && value >= min && value <= max ? value : null;
    }

    /**
     * One 2016-byte record: the start datetime followed by up to 250
     * (seconds, stage code) pairs.
     *
     * @return null when the start datetime is invalid or no stage resolves.
     */
    private Pair timeline(byte[] rec) {
        // Bytes 0..7 hold the start; pair i sits at 8 + 8*i as seconds then code. 250 pairs end at
        // byte 2007, inside the 2016-byte record.
        LocalDateTime start = Bcd.INSTANCE.dateTime(rec, 0, true);
        if (start == null) return null;
        ByteBuffer buffer = ByteBuffer.wrap(rec).order(ByteOrder.LITTLE_ENDIAN);

        List<SleepStage> stages = new ArrayList<>();
        for (int i = 0; i < STAGE_PAIRS; i++) {
            int offset = i * 8;
            // Unsigned, so offsets up to 0xFFFFFFFF stay positive.
            long seconds = buffer.getInt(STAGE_START + offset) & 0xFFFFFFFFL;
            // An unused pair ends the list. An unknown code or an offset beyond two days only
            // skips its own pair.
            if (seconds == UNUSED_TIME) break;   // stop at the first unused pair
            int code = buffer.getInt(STAGE_START + offset + 4);
            String stage = switch (code) {
                case STAGE_LIGHT -> "light";
                case STAGE_DEEP -> "deep";
                case STAGE_REM -> "rem";
                case STAGE_AWAKE -> "awake";
                default -> null;  // unknown code
            };
            if (stage == null || seconds > MAX_STAGE_SECONDS) continue;
            stages.add(new SleepStage(Objects.requireNonNull(start.plusSeconds(seconds)), stage));
        }
        if (stages.isEmpty()) return null;

        // Pairs need not arrive in time order. The sort is stable, so equal times keep record
        // order.
        List<SleepStage> ordered = stages.stream()
            .sorted(Comparator.comparing(SleepStage::getTime))
            .toList();

        return new Pair(start, ordered);
    }

    /**
     * Decodes all nights (sorted by date) and the latest stage timeline;
     * the summary is the newest non-empty night.
     *
     * @param stageBlob concatenated 2016-byte stage records, or null.
     * @param nightBlob concatenated 55-byte night records, or null.
     */
    public SleepData decode(byte[] stageBlob, byte[] nightBlob) {
        // Nights are ascending by date, and duplicate dates are all kept.
        List<SleepNight> nights = records(nightBlob, NIGHT_RECORD_BYTES).stream()
            .map(this::night)
            .filter(Objects::nonNull)
            .sorted(Comparator.comparing(SleepNight::getDate))
            .toList();

        List<Pair> timelines = records(stageBlob, STAGE_RECORD_BYTES).stream()
            .map(this::timeline)
            .filter(Objects::nonNull)
            .toList();
        // With several records, the timeline with the latest start wins.
        Pair latestTimeline = timelines.stream()
            .max(Comparator.comparing(t -> (LocalDateTime) t.getFirst()))
            .orElse(null);

        // Keeping the last element of the ascending list yields the newest non-empty night, or
        // null if every night is empty.
        SleepNight summary = nights.stream()
            .filter(n -> !n.isEmpty())
            .reduce((first, second) -> second)
            .orElse(null);

        // Without a timeline, stages are an empty list and the start is null.
        return new SleepData(
            summary,
            nights,
            latestTimeline != null ? (List<SleepStage>) latestTimeline.getSecond() : List.of(),
            latestTimeline != null ? (LocalDateTime) latestTimeline.getFirst() : null
        );
    }

    /** Splits a blob into fixed-size records, dropping a partial tail. */
    private List<byte[]> records(byte[] blob, int size) {
        // A null blob gives no records. A trailing partial record is dropped; e.g. 120 bytes at 55
        // gives 2 records and discards 10 bytes.
        if (blob == null) return List.of();
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < blob.length / size; i++) {
            out.add(Arrays.copyOfRange(blob, i * size, (i + 1) * size));
        }
        return out;
    }
}
