// Stand-in for ExoPlayer 2.9's ExtractorMediaSource (no registry serves it). load() opens the file
// and recognises its container by its leading bytes, as the default extractors do (MP4/fragmented
// MP4, Matroska/WebM, MPEG-TS, MPEG-PS, MP3, ADTS, Ogg, FLAC, WAV, AMR, FLV); other input fails with
// UnrecognizedInputFormatException. For an MP4 (ISO BMFF) file it reads the duration from the
// moov/mvhd box and the DRM init data from moov's pssh boxes (system id and box); an encrypted
// sample entry (encv, enca) with no pssh makes protected media with no scheme data. Other files
// have an unknown duration. An empty file is a load error.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class ExtractorMediaSource extends BaseMediaSource {

    private static final List<String> MP4_FIRST_BOXES = Arrays.asList(
            "ftyp", "styp", "moov", "moof", "sidx", "mdat", "free", "skip", "wide");
    private static final String[] MAGIC = {
            "\u001AE\u00DF\u00A3" /* Matroska/WebM */, "\u0000\u0000\u0001\u00BA" /* MPEG-PS */, "ID3" /* MP3, ADTS, FLAC */,
            "OggS", "fLaC", "#!AMR", "FLV"};

    private long durationMs;
    private boolean encrypted;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }

    @Override
    public long load() throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().openStream(uri)) {
            byte[] head = new byte[512];
            int length = in.readNBytes(head, 0, head.length);
            if (length == 0) {
                throw new EOFException("empty media: " + uri);
            }
            String start = new String(head, 0, length, StandardCharsets.ISO_8859_1);
            if (length < 8 || !MP4_FIRST_BOXES.contains(start.substring(4, 8))) {
                if (!isOtherContainer(start, head, length)) {
                    throw new UnrecognizedInputFormatException(
                            "None of the available extractors could read the stream.", uri);
                }
                return C.TIME_UNSET;
            }
            try {
                return readMp4(new DataInputStream(new SequenceInputStream(new ByteArrayInputStream(head, 0, length), in)));
            } catch (EOFException e) {
                return C.TIME_UNSET;
            }
        }
    }

    private static boolean isOtherContainer(String start, byte[] head, int length) {
        for (String magic : MAGIC) {
            if (start.startsWith(magic)) {
                return true;
            }
        }
        if (start.startsWith("RIFF") && length >= 12 && start.startsWith("WAVE", 8)) {
            return true;
        }
        // MPEG-TS: a sync byte at the start of each 188-byte packet read
        if (head[0] == 0x47 && length > 188) {
            boolean synced = true;
            for (int i = 188; i < length; i += 188) {
                synced &= head[i] == 0x47;
            }
            return synced;
        }
        // MP3 or ADTS frame: an 11-bit frame sync
        return length >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0;
    }

    /** Walks the top-level boxes to moov and reads it. */
    private long readMp4(DataInputStream in) throws IOException {
        while (true) {
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = fourcc(in.readInt());
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (size < header) {
                return C.TIME_UNSET;
            }
            if (type.equals("moov")) {
                byte[] moov = new byte[(int) (size - header)];
                in.readFully(moov);
                durationMs = C.TIME_UNSET;
                List<DrmInitData.SchemeData> schemes = new ArrayList<>();
                readBoxes(ByteBuffer.wrap(moov), 0, moov.length, schemes);
                drmInitData = schemes.isEmpty() && !encrypted ? null : new DrmInitData(schemes);
                return durationMs;
            }
            skipFully(in, size - header);
        }
    }

    /**
     * Reads the boxes in [start, end) of moov: containers down to the sample entries are entered,
     * mvhd gives the duration, each pssh box a scheme, an encv or enca entry marks the media
     * encrypted.
     */
    private void readBoxes(ByteBuffer data, int start, int end, List<DrmInitData.SchemeData> schemes) {
        int position = start;
        while (position + 8 <= end) {
            long size = data.getInt(position) & 0xFFFFFFFFL;
            String type = fourcc(data.getInt(position + 4));
            int header = 8;
            if (size == 1 && position + 16 <= end) {
                size = data.getLong(position + 8);
                header = 16;
            }
            if (size < header || size > end - position) {
                return;
            }
            int body = position + header;
            switch (type) {
                case "mvhd":
                    // version 1 has 64-bit times and duration; version 0 32-bit ones
                    boolean v1 = data.get(body) == 1;
                    long timescale = data.getInt(body + (v1 ? 20 : 12)) & 0xFFFFFFFFL;
                    long duration = v1 ? data.getLong(body + 24) : data.getInt(body + 16) & 0xFFFFFFFFL;
                    durationMs = timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
                    break;
                case "pssh":
                    UUID systemId = new UUID(data.getLong(body + 4), data.getLong(body + 12));
                    schemes.add(new DrmInitData.SchemeData(systemId,
                            Arrays.copyOfRange(data.array(), position, position + (int) size)));
                    break;
                case "encv":
                case "enca":
                    encrypted = true;
                    break;
                case "trak":
                case "mdia":
                case "minf":
                case "stbl":
                    readBoxes(data, body, position + (int) size, schemes);
                    break;
                case "stsd":
                    // version, flags and entry count come before the sample entries
                    readBoxes(data, body + 8, position + (int) size, schemes);
                    break;
                default:
                    break;
            }
            position += (int) size;
        }
    }

    private static String fourcc(int type) {
        return new String(ByteBuffer.allocate(4).putInt(type).array(), StandardCharsets.ISO_8859_1);
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
