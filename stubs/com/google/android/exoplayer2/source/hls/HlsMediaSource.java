// Stand-in for ExoPlayer 2.9's HlsMediaSource (no registry serves it). load() reads the playlist
// (following a master playlist to its first variant) and sums its #EXTINF durations when the
// playlist is complete (#EXT-X-ENDLIST); a live playlist has an unknown duration. A key tag
// (#EXT-X-KEY, #EXT-X-SESSION-KEY) whose KEYFORMAT names a scheme by "urn:uuid:" gives the DRM
// init data, taken from its base64 data: URI; Widevine's JSON key format ("com.widevine") gives
// the tag itself as Widevine's init data.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends BaseMediaSource {

    private static final Pattern KEY_SCHEME = Pattern.compile("KEYFORMAT=\"urn:uuid:([0-9a-fA-F-]+)\"");
    private static final Pattern KEY_URI = Pattern.compile("URI=\"data:[^\"]*;base64,([^\"]*)\"");

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }

    @Override
    public long load() throws IOException {
        Uri playlist = uri;
        List<DrmInitData.SchemeData> schemes = new ArrayList<>();
        // At most one master playlist is followed, and only to its first listed variant; ExoPlayer
        // instead keeps every variant and picks among them through track selection.
        for (int depth = 0; depth < 2; depth++) {
            double seconds = 0;
            boolean ended = false;
            boolean header = false;
            String variant = null;
            boolean nextIsVariant = false;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    dataSourceFactory.createDataSource().openStream(playlist), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty()) continue;
                    if (line.startsWith("#EXTM3U")) {
                        header = true;
                    } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                        nextIsVariant = true;
                    } else if (line.startsWith("#EXTINF:")) {
                        String value = line.substring(8);
                        int comma = value.indexOf(',');
                        seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                    } else if (line.startsWith("#EXT-X-KEY:") || line.startsWith("#EXT-X-SESSION-KEY:")) {
                        Matcher scheme = KEY_SCHEME.matcher(line);
                        Matcher data = KEY_URI.matcher(line);
                        if (line.contains("METHOD=NONE")) {
                            continue;
                        }
                        if (scheme.find()) {
                            schemes.add(new DrmInitData.SchemeData(UUID.fromString(scheme.group(1)),
                                    data.find() ? Base64.decode(data.group(1), Base64.DEFAULT) : null));
                        } else if (line.contains("KEYFORMAT=\"com.widevine\"")) {
                            schemes.add(new DrmInitData.SchemeData(C.WIDEVINE_UUID, line.getBytes(StandardCharsets.UTF_8)));
                        }
                    } else if (line.startsWith("#EXT-X-ENDLIST")) {
                        ended = true;
                    } else if (!line.startsWith("#") && nextIsVariant && variant == null) {
                        variant = line;
                    }
                }
            } catch (IllegalArgumentException e) {
                throw new IOException("bad #EXTINF or key tag in " + playlist, e);
            }
            drmInitData = schemes.isEmpty() ? null : new DrmInitData(schemes);
            // Any line may carry the #EXTM3U header here and a missing one raises a plain
            // IOException, while ExoPlayer's playlist parser requires the header at the start and
            // throws UnrecognizedInputFormatException otherwise.
            if (!header) {
                throw new IOException("not an HLS playlist: " + playlist);
            }
            if (variant == null) {
                return ended ? (long) (seconds * 1000) : C.TIME_UNSET;
            }
            playlist = Uri.parse(java.net.URI.create(playlist.toString()).resolve(variant).toString());
        }
        return C.TIME_UNSET;
    }
}
