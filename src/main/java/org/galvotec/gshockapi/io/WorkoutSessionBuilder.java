/*
 * Builds one WorkoutSession from a decoded header and the raw block chains of its data and lap
 * areas. Each chain is joined into payload bytes, trimmed to the length the header announces, and
 * decoded by WorkoutRecords with the header's sport code. Problems such as an unknown sport, a
 * summary that was not decoded, a length mismatch or a trailing partial record become text notes
 * on the session rather than exceptions.
 */
package org.galvotec.gshockapi.io;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.galvotec.gshockapi.model.WorkoutSession;
import org.galvotec.gshockapi.model.WorkoutSports;
import org.galvotec.gshockapi.model.WorkoutSummary;
import org.galvotec.gshockapi.model.WorkoutUnits;

public final class WorkoutSessionBuilder {

    public static final WorkoutSessionBuilder INSTANCE = new WorkoutSessionBuilder();

    private WorkoutSessionBuilder() {
    }

    /**
     * When the announced length is negative or longer than the joined chain, the whole chain is
     * kept and a note is added; otherwise it is truncated, so 4080 joined bytes with 100 announced
     * keep the first 100.
     */
    private final byte[] cut(byte[] block, long length, String what, List<String> notes) {
        if (length < 0 || length > block.length) {
            notes.add(what + ": header announces " + length + " bytes, chain holds " + block.length);
            return block;
        }
        return Arrays.copyOf(block, (int) length);
    }

    public final WorkoutSession build(int index, WorkoutHeader header, List<byte[]> dataChain, List<byte[]> lapsChain) {
        List notes = new ArrayList();
        int sport = header.getSport();
        if (WorkoutSportFamily.INSTANCE.of(sport) == null) {
            notes.add("unknown sport code " + sport);
        }
        if (WorkoutSportFamily.INSTANCE.isInferred(sport)) {
            notes.add("sport " + sport + " is decoded like its running or walking kind (unconfirmed)");
        }
        WorkoutSummary summary = WorkoutSummaryDecoder.INSTANCE.decode(header.getRaw(), sport, header.getFormatVersion());
        if (summary == null) {
            notes.add("summary not decoded");
        }
        WorkoutRecords records = WorkoutRecords.INSTANCE;
        byte[] data = INSTANCE.cut(records.join(dataChain), header.getDataBytes(), "data", notes);
        byte[] laps = INSTANCE.cut(records.join(lapsChain), header.getLapBytes(), "laps", notes);
        List samples = records.samples(sport, data);
        List lapList = records.laps(sport, laps);
        Integer recordSize = records.sampleRecordSize(sport);
        // A remainder means the last record was cut: with a 40-byte record, 1010 bytes leave 10
        // bytes that samples ignores.
        if (recordSize != null && data.length % recordSize.intValue() != 0) {
            notes.add("data ends in a cut record");
        }
        Integer lapRecordSize = records.lapRecordSize(sport);
        if (lapRecordSize != null && laps.length % lapRecordSize.intValue() != 0) {
            notes.add("laps end in a cut record");
        }
        String name = WorkoutSports.INSTANCE.name(sport);
        long startUtcMillis = header.getStartUtcMillis();
        long endUtcMillis = header.getEndUtcMillis();
        int utcOffsetRaw = header.getUtcOffsetRaw();
        boolean hasGps = header.getHasGps();
        int formatVersion = header.getFormatVersion();
        // The summary is replaced only after its note is recorded, so the session always has a
        // summary object.
        if (summary == null) {
            summary = new WorkoutSummary();
        }
        return new WorkoutSession(index, sport, name, startUtcMillis, endUtcMillis, utcOffsetRaw, hasGps, formatVersion, summary, lapList, samples, WorkoutUnits.INSTANCE.getUNCONFIRMED(), notes);
    }
}
