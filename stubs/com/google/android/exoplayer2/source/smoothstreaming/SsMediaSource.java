// Stand-in for ExoPlayer 2.9's SsMediaSource (no registry serves it). load() reads the
// SmoothStreamingMedia manifest ("<uri>/Manifest" for an .ism URI, as ExoPlayer does) and returns
// Duration / TimeScale; a live manifest has an unknown duration. A ProtectionHeader is kept as the
// source's DRM init data.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.util.Base64;
import android.util.Xml;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

public final class SsMediaSource extends BaseMediaSource {

    private SsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        /**
         * The chunk source factory is kept but never passed on, unlike ExoPlayer's SsMediaSource,
         * which creates its chunk sources with it.
         */
        private final SsChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public SsMediaSource createMediaSource(Uri manifestUri) {
            String path = manifestUri.getLastPathSegment();
            if (path != null && path.toLowerCase().matches(".*\\.ism(l)?")) {
                manifestUri = Uri.withAppendedPath(manifestUri, "Manifest");
            }
            return new SsMediaSource(manifestUri, manifestDataSourceFactory);
        }
    }

    @Override
    public long load() throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().openStream(uri)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Long durationMs = null;
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("SmoothStreamingMedia".equals(parser.getName())) {
                    String timeScale = parser.getAttributeValue(null, "TimeScale");
                    long scale = timeScale == null ? 10_000_000L : Long.parseLong(timeScale);
                    String duration = parser.getAttributeValue(null, "Duration");
                    durationMs = "TRUE".equalsIgnoreCase(parser.getAttributeValue(null, "IsLive"))
                            || duration == null || scale == 0 ? C.TIME_UNSET : Long.parseLong(duration) * 1000 / scale;
                } else if ("ProtectionHeader".equals(parser.getName())) {
                    UUID uuid = UUID.fromString(parser.getAttributeValue(null, "SystemID").replaceAll("[{}]", ""));
                    byte[] data = Base64.decode(parser.nextText().trim(), Base64.DEFAULT);
                    // The decoded ProtectionHeader bytes are stored as they are, while ExoPlayer's
                    // manifest parser wraps them in a pssh box before using them as scheme data.
                    drmInitData = new DrmInitData(Collections.singletonList(new DrmInitData.SchemeData(uuid, data)));
                }
            }
            if (durationMs == null) {
                throw new IOException("no SmoothStreamingMedia element in " + uri);
            }
            return durationMs;
        } catch (XmlPullParserException | IllegalArgumentException e) {
            throw new IOException("bad SmoothStreaming manifest " + uri, e);
        }
    }
}
