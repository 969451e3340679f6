// Stand-in for ExoPlayer 2.9's ExtractorMediaSource (no registry serves it). load() opens the file
// and, for an MP4 (ISO BMFF) file, reads the duration from the moov/mvhd box; other files have an
// unknown duration. An empty file is a load error.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ExtractorMediaSource extends BaseMediaSource {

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
        try (DataInputStream in = new DataInputStream(dataSourceFactory.createDataSource().openStream(uri))) {
            int first = in.read();
            if (first < 0) {
                throw new EOFException("empty media: " + uri);
            }
            try {
                return readMp4Duration(in, first);
            } catch (EOFException e) {
                return C.TIME_UNSET;
            }
        }
    }

    /** Walks the top-level boxes to moov, then its children to mvhd. */
    private static long readMp4Duration(DataInputStream in, int firstByte) throws IOException {
        long size = ((long) firstByte << 24) | (in.readUnsignedByte() << 16) | (in.readUnsignedShort());
        while (true) {
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type == 0x6D6F6F76 /* moov */) {
                long end = size - header;
                long read = 0;
                while (read < end) {
                    long childSize = in.readInt() & 0xFFFFFFFFL;
                    int childType = in.readInt();
                    if (childType == 0x6D766864 /* mvhd */) {
                        int version = in.readUnsignedByte();
                        skipFully(in, 3);
                        long timescale;
                        long duration;
                        if (version == 1) {
                            skipFully(in, 16);
                            timescale = in.readInt() & 0xFFFFFFFFL;
                            duration = in.readLong();
                        } else {
                            skipFully(in, 8);
                            timescale = in.readInt() & 0xFFFFFFFFL;
                            duration = in.readInt() & 0xFFFFFFFFL;
                        }
                        return timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
                    }
                    if (childSize < 8) {
                        return C.TIME_UNSET;
                    }
                    skipFully(in, childSize - 8);
                    read += childSize;
                }
                return C.TIME_UNSET;
            }
            if (size < header) {
                return C.TIME_UNSET;
            }
            skipFully(in, size - header);
            size = in.readInt() & 0xFFFFFFFFL;
        }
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
