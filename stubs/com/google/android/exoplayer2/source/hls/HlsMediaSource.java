// Stand-in for ExoPlayer 2.9's HlsMediaSource (no registry serves it). load() reads the playlist
// (following a master playlist to its first variant) and sums its #EXTINF durations when the
// playlist is complete (#EXT-X-ENDLIST); a live playlist has an unknown duration.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource extends BaseMediaSource {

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
                    } else if (line.startsWith("#EXT-X-ENDLIST")) {
                        ended = true;
                    } else if (!line.startsWith("#") && nextIsVariant && variant == null) {
                        variant = line;
                    }
                }
            } catch (NumberFormatException e) {
                throw new IOException("bad #EXTINF in " + playlist, e);
            }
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
