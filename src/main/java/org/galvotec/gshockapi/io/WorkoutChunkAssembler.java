package org.galvotec.gshockapi.io;

import kotlin.collections.ArraysKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;


/**
 * Stateful workout-blob assembler. Each chunk of data is followed by a
 * little-endian CRC-16/Kermit; verified chunk data is XORed with 0xFF into
 * the current sector, and sectors are moved to the committed output on
 * request.
 */
public final class WorkoutChunkAssembler {

    /** Chunk sizes for header and block reads, and the length of each chunk's CRC trailer. */
    public static final int HEADER_CHUNK = 256;
    public static final int BLOCK_CHUNK = 512;
    /**
     * The CRC trailer is two bytes, low byte first, so each chunk takes dataSize + 2 bytes.
     */
    public static final int CRC_BYTES = 2;

    public static final Companion Companion = new Companion();

    /**
     * This is the expected plaintext length, CRC bytes excluded. It caps decoding, and the last
     * chunk is cut to whatever is left. With total 600 and chunkSize 512, the chunks carry 512 and
     * 88 data bytes, which is 514 + 90 = 604 bytes in all.
     */
    private final int total;
    private final int chunkSize;
    /** Received bytes not yet verified by a chunk CRC. */
    private byte[] pending = new byte[0];
    /** Plaintext of all committed sectors. */
    private final java.io.ByteArrayOutputStream committed = new java.io.ByteArrayOutputStream();
    private final java.io.ByteArrayOutputStream sector = new java.io.ByteArrayOutputStream();
    private int committedBytes = 0;
    private int sectorBytes = 0;
    /**
     * Once set, this flag stops all decoding and committing until dropSector clears it.
     */
    private boolean corrupt = false;

    public WorkoutChunkAssembler(int total, int chunkSize) {
        this.total = total;
        this.chunkSize = chunkSize;
    }

    /**
     * Feed raw notification bytes. Decodes every complete chunk until the
     * declared [total] bytes have arrived or a chunk fails its CRC, which
     * marks the assembler corrupt and stops further decoding.
     */
    public void feed(byte[] raw) {
        // The previous notification may have ended partway through a chunk or its CRC. Those
        // leftover bytes stay at the front of pending.
        pending = ArraysKt.plus(pending, raw);

        while (!corrupt) {
            // This counts plaintext bytes, so the sector still open counts too. Bytes that arrive
            // after total is reached are never decoded and stay in pending. endSector then refuses
            // to commit.
            int remaining = total - getReceivedBytes();
            if (remaining <= 0) break;

            // Only the final chunk can be shorter than chunkSize.
            int dataSize = Math.min(chunkSize, remaining);
            int needed = dataSize + CRC_BYTES;
            // A chunk is processed only when its data and both CRC bytes are all present. Until
            // then nothing is consumed.
            if (pending.length < needed) break;

            // The trailer is little-endian. For example, bytes 0x34 0x12 give 0x1234.
            int expectedCrc = (pending[dataSize] & 0xff)
                    | ((pending[dataSize + 1] & 0xff) << 8);
            // The CRC covers the chunk data as received, before the XOR, and does not include the
            // trailer.
            int got = WorkoutCodec.INSTANCE.crc16Kermit(pending, 0, dataSize);
            if (got != expectedCrc) {
                // The failing chunk adds nothing to the sector and stays in pending. Only
                // dropSector clears it.
                corrupt = true;
                return;
            }
            // XOR with 0xFF flips every bit, so 0x0F becomes 0xF0. write(int) keeps only the low 8
            // bits, so sign extension of the byte does no harm.
            for (int i = 0; i < dataSize; i++) sector.write(pending[i] ^ 0xFF);
            sectorBytes += dataSize;

            // Discard the consumed chunk; the tail preserves any partial
            // CRC or next-chunk bytes that arrived in the same notification.
            pending = Arrays.copyOfRange(pending, needed, pending.length);
        }
    }

    /**
     * Commits the current sector if no corruption was seen and no
     * unverified bytes remain; returns whether it was committed.
     */
    public boolean endSector() {
        // Committing while pending holds bytes would leave an unverified partial chunk behind the
        // committed data, so this returns false instead.
        if (corrupt || pending.length != 0) return false;
        try {
            // The try is there only because write(byte[]) declares IOException. The stream writes
            // to memory.
            committed.write(sector.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The count moves from sector to committed, so getReceivedBytes does not change when a
        // sector is committed.
        committedBytes += sectorBytes;
        sector.reset();
        sectorBytes = 0;
        return true;
    }

    /** Discards the current sector and any unverified bytes, and clears the corrupt flag. */
    public void dropSector() {
        // Only the open sector is lost. getReceivedBytes drops by sectorBytes, so later feed calls
        // expect those bytes again. Committed data is kept.
        sector.reset();
        sectorBytes = 0;
        pending = new byte[0];
        corrupt = false;
    }

    /**
     * This can be true while the last sector is still uncommitted. result() commits it.
     */
    public boolean getComplete() {
        return getReceivedBytes() >= total && !corrupt;
    }
    public boolean getCorrupt() { return corrupt; }

    /**
     * Commits the open sector, then returns exactly [total] bytes of committed
     * plaintext, or null if the sector can't be committed or data is missing.
     */
    public byte[] result() {
        // When sectorBytes is 0, there is nothing to commit and endSector is skipped. The corrupt
        // flag is then not checked here.
        if (sectorBytes > 0 && !endSector()) return null;
        if (committedBytes < total) return null;
        // feed never decodes past total, so committed holds exactly total bytes at this point.
        return java.util.Arrays.copyOf(committed.toByteArray(), total);
    }

    /** Plaintext bytes received across committed and still-uncommitted sectors. */
    public int getReceivedBytes() { return committedBytes + sectorBytes; }

    /** Received bytes not yet verified by a chunk CRC. */
    public int getPartialBytes() { return pending.length; }

    public static final class Companion {
        private Companion() {}

        /** Convenience: decode a complete blob from one in-memory buffer. */
        public byte[] decode(byte[] raw, int total, int chunkSize) {
            // Any raw bytes beyond the chunks that total needs stay in pending. endSector then
            // fails, so this returns null, as it does on a CRC failure or short input.
            WorkoutChunkAssembler assembler = new WorkoutChunkAssembler(total, chunkSize);
            assembler.feed(raw);
            return assembler.result();
        }
    }
}
