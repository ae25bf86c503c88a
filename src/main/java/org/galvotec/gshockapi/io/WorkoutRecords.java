/*
 * Decodes workout records read from the watch as chained blocks of up to 4096 bytes. nextAddress
 * reads each block's link to the next one, and join strips each block's 16-byte header and
 * concatenates the payloads. laps and samples pick a WorkoutLayout for the sport family and cut
 * those bytes into fixed-length records, each an 8-byte head followed by the layout's fields.
 * Fields with their own slot in WorkoutLap or WorkoutSample are copied there, and every other
 * non-null field goes into an extras map. lapRecordSize and sampleRecordSize give the same record
 * length, so callers can detect a trailing partial record.
 */
package org.galvotec.gshockapi.io;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.galvotec.gshockapi.model.WorkoutLap;
import org.galvotec.gshockapi.model.WorkoutSample;

import kotlin.Pair;

/**
 * Singleton whose layouts are constants; no method keeps state between calls.
 */
public final class WorkoutRecords {

    /**
     * Shared fragment spliced into most sample layouts: the u8 fields hr and hrRel, then the i16
     * field alt.
     */
    private static final String FIX = "u8:hr u8:hrRel i16:alt";

    /**
     * Appended to every sample layout except the open-water one.
     */
    private static final String FUEL = "f:fuelC f:fuelP f:fuelF";

    /**
     * Bare names with no type prefix, so this is not a layout string by itself; SAMPLE_RUNNING
     * prefixes each name, and the order here is the order the fields take in the running sample
     * layout string.
     */
    private static final String RUNNING_FORM =
            "cadL cadR strideL strideR contactL contactR flightL flightR "
            + "shareL shareR vertL vertR dropL dropR stiffL stiffR asym";

    public static final WorkoutRecords INSTANCE = new WorkoutRecords();

    /**
     * Lap layouts describe only the bytes after each record's 8-byte head; a field name must match
     * LAP_KNOWN and the key read in laps to reach its WorkoutLap slot, otherwise it lands in
     * extras.
     */
    private static final WorkoutLayout LAP_RUNNING = new WorkoutLayout(
            "f:dist ms:pace hr3 "
            + "u16:asc u16:desc u16:cad u16:stride f:total u8:pause "
            + "u16:contactL u16:contactR u16:shareL u16:shareR "
            + "u16:vertL u16:vertR u16:stiffL u16:stiffR "
            + "u16:dropL u16:dropR i16:asym skip:4 u16:strideL u16:strideR");

    private static final WorkoutLayout LAP_TRAIL = new WorkoutLayout(
            "f:dist ms:pace hr3 "
            + "u16:asc u16:desc u16:cad u16:stride f:total");

    private static final WorkoutLayout LAP_WALKING = new WorkoutLayout(
            "f:dist ms:pace f:speed hr3 "
            + "u16:asc u16:desc u16:cad u16:stride f:total u8:pause "
            + "i16:cadDiff skip:6 i16:cadRatio");

    private static final WorkoutLayout LAP_TREKKING = new WorkoutLayout(
            "f:dist ms:pace hr3 u16:asc u16:desc f:total");

    private static final WorkoutLayout LAP_OTHER = new WorkoutLayout(
            "f:dist f:speed hr3 u16:asc u16:desc f:total");

    /**
     * Interval laps have no dist, pace, asc or desc field, so those WorkoutLap values come out
     * null.
     */
    private static final WorkoutLayout LAP_INTERVAL = new WorkoutLayout("hr3");

    /**
     * Pool has a lap layout but no sample layout, so pool workouts decode laps and no samples.
     */
    private static final WorkoutLayout LAP_POOL = new WorkoutLayout(
            "f:dist ms:pace f:speed f:total u8:strokeKind "
            + "u16:strokes u16:swolfFree u16:swolfBreast u16:swolfBack u16:swolfFly");

    private static final WorkoutLayout LAP_OPEN = new WorkoutLayout(
            "f:dist ms:pace f:speed f:total u16:strokes");

    // Every running-form field is stored as u16, except asym, which is signed i16.
    private static final WorkoutLayout SAMPLE_RUNNING = new WorkoutLayout(
            "ms:pace " + FIX + " u16:cad d:lat d:lon f:total u16:stride "
            + FUEL + " u32:analysisMs "
            + Arrays.stream(RUNNING_FORM.split(" ")).map(name -> (name.equals("asym") ? "i16:" : "u16:").concat(name)).collect(Collectors.joining(" "))
            + " u8:formStatus");

    private static final WorkoutLayout SAMPLE_TRAIL = new WorkoutLayout(
            "ms:pace " + FIX + " u16:cad d:lat d:lon f:total u16:stride " + FUEL);

    private static final WorkoutLayout SAMPLE_WALKING = new WorkoutLayout(
            "ms:pace " + FIX + " u16:cad d:lat d:lon f:speed f:total u16:stride "
            + FUEL + " u32:analysisMs u16:walkA u16:walkB i16:walkC i16:walkD "
            + "u16:walkForm u8:formStatus");

    private static final WorkoutLayout SAMPLE_TREKKING = new WorkoutLayout(
            "ms:pace " + FIX + " d:lat d:lon f:total " + FUEL);

    private static final WorkoutLayout SAMPLE_OTHER = new WorkoutLayout(
            FIX + " d:lat d:lon f:speed f:total " + FUEL);

    /**
     * Interval samples hold only heart rate and the FUEL fields, with no pace, position or
     * distance.
     */
    private static final WorkoutLayout SAMPLE_INTERVAL = new WorkoutLayout(
            "u8:hr u8:hrRel " + FUEL);

    private static final WorkoutLayout SAMPLE_OPEN = new WorkoutLayout("ms:pace d:lat d:lon f:total");

    /**
     * Names that fill a WorkoutLap constructor argument; extras leaves these out so each value
     * appears once, while fields such as pause or strokes stay in the lap's extras map.
     */
    private static final Set<String> LAP_KNOWN = SetsKt.setOf(new String[]{
            "dist", "pace", "speed", "hrAvg", "hrMax", "hrMin",
            "asc", "desc", "cad", "stride", "total"
    });

    /**
     * Same role for WorkoutSample, so the FUEL fields, the running-form fields and a layout's own
     * formStatus field are returned as extras.
     */
    private static final Set<String> SAMPLE_KNOWN = SetsKt.setOf(new String[]{
            "pace", "hr", "hrRel", "alt", "cad", "lat", "lon", "speed", "total", "stride"
    });

    /**
     * Upper bound on the bytes a block may contribute; blockPayload ignores anything past this
     * offset even if the array is longer.
     */
    public static final int BLOCK_SIZE = 4096;

    /**
     * Compared with the unsigned 32-bit link read by nextAddress; held as a long so the all-ones
     * value stays positive.
     */
    private static final long LAST = 0xFFFFFFFFL;

    private static final int PAYLOAD_FROM = 16;

    /**
     * Bytes at the start of each lap and sample record that the layouts do not describe; laps and
     * samples read them by hand, and both record sizes add them to the layout size.
     */
    private static final int HEAD = 8;

    private WorkoutRecords() {
    }

    // The payload length sits at offset 2, clamped to what the block actually holds.
    public final byte[] blockPayload(byte[] block) {
        // A block under 16 bytes gives an empty payload instead of throwing. Otherwise the end is
        // 16 + min(max(len, 0), min(block.length, 4096) - 16): a 4096-byte block announcing 5000
        // yields bytes 16 to 4096 (4080 bytes), and a 100-byte block announcing 30 yields bytes 16
        // to 46.
        return block.length < PAYLOAD_FROM
                ? new byte[]{}
                : Arrays.copyOfRange(
                        block,
                        PAYLOAD_FROM,
                        Math.min(Math.max(new WorkoutCursor(block, 2).u16(), 0),
                                Math.min(block.length, BLOCK_SIZE) - PAYLOAD_FROM) + PAYLOAD_FROM);
    }

    /**
     * Payloads are concatenated in list order with every header dropped; an empty list gives an
     * empty array.
     */
    public final byte[] join(List<byte[]> blocks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] block : blocks) {
            byte[] payload = INSTANCE.blockPayload(block);
            out.write(payload, 0, payload.length);
        }
        return out.toByteArray();
    }

    // The address of the next block in the chain; all ones marks the last block.
    public final Long nextAddress(byte[] block) {
        // The link is four bytes at offset 7, so at least 11 bytes are needed; a shorter block
        // returns null, just as the last block does.
        if (block.length < 11) {
            return null;
        }
        long next = new WorkoutCursor(block, 7).u32();
        return next == LAST ? null : Long.valueOf(next);
    }

    /**
     * Maps a family id from WorkoutSportFamily.of to its lap layout; BIKING and GYM get null, so
     * laps returns an empty list and lapRecordSize returns null for them.
     */
    private final WorkoutLayout lapLayout(int family) {
        if (family == WorkoutSportFamily.RUNNING) {
            return LAP_RUNNING;
        }
        if (family == WorkoutSportFamily.TRAIL) {
            return LAP_TRAIL;
        }
        if (family == WorkoutSportFamily.WALKING) {
            return LAP_WALKING;
        }
        if (family == WorkoutSportFamily.TREKKING) {
            return LAP_TREKKING;
        }
        if (family == WorkoutSportFamily.OTHER) {
            return LAP_OTHER;
        }
        if (family == WorkoutSportFamily.INTERVAL) {
            return LAP_INTERVAL;
        }
        if (family == WorkoutSportFamily.POOL) {
            return LAP_POOL;
        }
        if (family == WorkoutSportFamily.OPEN_WATER) {
            return LAP_OPEN;
        }
        return null;
    }

    /**
     * BIKING, GYM and POOL get null here.
     */
    private final WorkoutLayout sampleLayout(int family) {
        if (family == WorkoutSportFamily.RUNNING) {
            return SAMPLE_RUNNING;
        }
        if (family == WorkoutSportFamily.TRAIL) {
            return SAMPLE_TRAIL;
        }
        if (family == WorkoutSportFamily.WALKING) {
            return SAMPLE_WALKING;
        }
        if (family == WorkoutSportFamily.TREKKING) {
            return SAMPLE_TREKKING;
        }
        if (family == WorkoutSportFamily.OTHER) {
            return SAMPLE_OTHER;
        }
        if (family == WorkoutSportFamily.INTERVAL) {
            return SAMPLE_INTERVAL;
        }
        if (family == WorkoutSportFamily.OPEN_WATER) {
            return SAMPLE_OPEN;
        }
        return null;
    }

    /**
     * Returns, in the original key order, each entry whose name is not in known and whose value is
     * non-null; null-valued fields are dropped. Empty input gives an empty map.
     */
    private final Map<String, Double> extras(Map<String, Double> values, Set<String> known) {
        Map<String, Double> unknown = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : values.entrySet()) {
            if (!known.contains(entry.getKey())) {
                unknown.put(entry.getKey(), entry.getValue());
            }
        }
        List<Pair<String, Double>> pairs = new ArrayList<>();
        for (Map.Entry<String, Double> entry : unknown.entrySet()) {
            String key = entry.getKey();
            Double value = entry.getValue();
            Pair<String, Double> pair = value != null ? new Pair<>(key, value) : null;
            if (pair != null) {
                pairs.add(pair);
            }
        }
        return MapsKt.toMap(pairs);
    }

    // Hour byte followed by BCD minute and second; 255 in the hour means no time.
    private final Integer hour(WorkoutCursor cursor) {
        int hours = cursor.u8();
        Integer minutes = WorkoutCodec.INSTANCE.bcd(cursor.u8());
        Integer seconds = WorkoutCodec.INSTANCE.bcd(cursor.u8());
        // All three bytes are consumed even when no time is present, so the cursor stays aligned.
        // Example: bytes 10, 0x23 and 0x45 read as 10 h, 23 min and 45 s give 10*3600 + 23*60 + 45
        // = 37425 seconds.
        if (minutes != null && seconds != null && hours != 255) {
            return Integer.valueOf(hours * 3600 + minutes.intValue() * 60 + seconds.intValue());
        }
        return null;
    }

    /**
     * Unknown sport, or a family without a lap layout, gives an empty list. Records lie back to
     * back at stride = layout size + 8, and the loop stops before any record that would run past
     * the array, so a trailing partial record is silently dropped.
     */
    public final List<WorkoutLap> laps(int sport, byte[] block) {
        Integer family = WorkoutSportFamily.INSTANCE.of(sport);
        if (family == null) {
            return CollectionsKt.emptyList();
        }
        WorkoutLayout layout = INSTANCE.lapLayout(family.intValue());
        if (layout == null) {
            return CollectionsKt.emptyList();
        }
        int stride = layout.getSize() + HEAD;
        ArrayList<WorkoutLap> laps = new ArrayList<>();
        int offset = 0;
        while (offset + stride <= block.length) {
            boolean counted = false;
            WorkoutCursor cursor = new WorkoutCursor(block, offset);
            // Head: one unread byte, a type byte, three start bytes read by hour and three end
            // bytes read by WorkoutCodec.hms, eight bytes in all, matching HEAD.
            cursor.u8();
            int type = cursor.u8();
            Integer start = hour(cursor);
            Integer end = WorkoutCodec.INSTANCE.hms(cursor.u8(), cursor.u8(), cursor.u8());
            Map<String, Double> values = layout.read(cursor);
            // The index counts every decoded record, including those of type 254, which get
            // counted false.
            int index = laps.size();
            if (type != 254) {
                counted = true;
            }
            Double dist = values.get("dist");
            Double paceValue = values.get("pace");
            // Integer fields are cut from the layout's doubles by a cast that truncates toward
            // zero (a pace of 312.9 becomes 312); dist, speed and total stay doubles.
            Integer pace = paceValue != null ? Integer.valueOf((int) paceValue.doubleValue()) : null;
            Double speed = values.get("speed");
            Double hrAvgValue = values.get("hrAvg");
            Integer hrAvg = hrAvgValue != null ? Integer.valueOf((int) hrAvgValue.doubleValue()) : null;
            Double hrMaxValue = values.get("hrMax");
            Integer hrMax = hrMaxValue != null ? Integer.valueOf((int) hrMaxValue.doubleValue()) : null;
            Double hrMinValue = values.get("hrMin");
            Integer hrMin = hrMinValue != null ? Integer.valueOf((int) hrMinValue.doubleValue()) : null;
            Double ascValue = values.get("asc");
            Integer asc = ascValue != null ? Integer.valueOf((int) ascValue.doubleValue()) : null;
            Double descValue = values.get("desc");
            Integer desc = descValue != null ? Integer.valueOf((int) descValue.doubleValue()) : null;
            Double cadValue = values.get("cad");
            Integer cad = cadValue != null ? Integer.valueOf((int) cadValue.doubleValue()) : null;
            Double strideValue = values.get("stride");
            Integer strideLength = strideValue != null ? Integer.valueOf((int) strideValue.doubleValue()) : null;
            laps.add(new WorkoutLap(
                    index,
                    start,
                    end,
                    counted,
                    dist,
                    pace,
                    speed,
                    hrAvg,
                    hrMax,
                    hrMin,
                    asc,
                    desc,
                    cad,
                    strideLength,
                    values.get("total"),
                    INSTANCE.extras(values, LAP_KNOWN)));
            offset += stride;
        }
        return laps;
    }

    /**
     * Uses the same stride and whole-record rule as laps; an unknown sport, or a family without a
     * sample layout, gives an empty list.
     */
    public final List<WorkoutSample> samples(int sport, byte[] block) {
        Integer family = WorkoutSportFamily.INSTANCE.of(sport);
        if (family == null) {
            return CollectionsKt.emptyList();
        }
        WorkoutLayout layout = INSTANCE.sampleLayout(family.intValue());
        if (layout == null) {
            return CollectionsKt.emptyList();
        }
        int stride = layout.getSize() + HEAD;
        ArrayList<WorkoutSample> samples = new ArrayList<>();
        int offset = 0;
        while (offset + stride <= block.length) {
            boolean formOk = false;
            WorkoutCursor cursor = new WorkoutCursor(block, offset);
            // Head: one unread byte, three time bytes read by hour, a status byte and three
            // skipped bytes, eight bytes in all.
            cursor.u8();
            Integer time = hour(cursor);
            int formStatus = cursor.u8();
            cursor.skip(3);
            Map<String, Double> values = layout.read(cursor);
            // formOk is true only for status 1. This head byte is separate from the formStatus
            // field that some layouts carry, which goes to extras.
            if (formStatus == 1) {
                formOk = true;
            }
            Double paceValue = values.get("pace");
            Integer pace = paceValue != null ? Integer.valueOf((int) paceValue.doubleValue()) : null;
            Double hrValue = values.get("hr");
            Integer hr = hrValue != null ? Integer.valueOf((int) hrValue.doubleValue()) : null;
            Double hrRelValue = values.get("hrRel");
            Integer hrRel = hrRelValue != null ? Integer.valueOf((int) hrRelValue.doubleValue()) : null;
            Double altValue = values.get("alt");
            Integer alt = altValue != null ? Integer.valueOf((int) altValue.doubleValue()) : null;
            Double cadValue = values.get("cad");
            Integer cad = cadValue != null ? Integer.valueOf((int) cadValue.doubleValue()) : null;
            Double lat = values.get("lat");
            Double lon = values.get("lon");
            Double speed = values.get("speed");
            Double total = values.get("total");
            Double strideValue = values.get("stride");
            samples.add(new WorkoutSample(
                    time,
                    formOk,
                    pace,
                    hr,
                    hrRel,
                    alt,
                    cad,
                    lat,
                    lon,
                    speed,
                    total,
                    strideValue != null ? Integer.valueOf((int) strideValue.doubleValue()) : null,
                    INSTANCE.extras(values, SAMPLE_KNOWN)));
            offset += stride;
        }
        return samples;
    }

    /**
     * Record length including the 8-byte head, the same stride that laps uses; null when the sport
     * has no family or the family has no lap layout.
     */
    public final Integer lapRecordSize(int sport) {
        Integer family = WorkoutSportFamily.INSTANCE.of(sport);
        if (family == null) {
            return null;
        }
        WorkoutLayout layout = INSTANCE.lapLayout(family.intValue());
        return layout != null ? Integer.valueOf(layout.getSize() + HEAD) : null;
    }

    public final Integer sampleRecordSize(int sport) {
        Integer family = WorkoutSportFamily.INSTANCE.of(sport);
        if (family == null) {
            return null;
        }
        WorkoutLayout layout = INSTANCE.sampleLayout(family.intValue());
        return layout != null ? Integer.valueOf(layout.getSize() + HEAD) : null;
    }
}
