// Stand-in for ExoPlayer 2.9's DefaultSsChunkSource (no registry serves it): the stand-in loads no
// chunks.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource implements SsChunkSource {

    private DefaultSsChunkSource() {}

    public static final class Factory implements SsChunkSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
