// Stand-in for ExoPlayer 2.9's DashMediaSource (no registry serves it). load() reads and parses the
// MPD with the stand-in DashManifestParser; the media duration is the manifest's, the DRM init data
// the first that a representation carries. A representation protected with no scheme data in the
// manifest takes it from the pssh boxes of its initialization segment, when the manifest names one.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class DashMediaSource extends BaseMediaSource {

    /**
     * The chunk source factory is stored here but never read, unlike ExoPlayer's DashMediaSource,
     * which builds the chunk sources of its media periods with it.
     */
    private final DashChunkSource.Factory chunkSourceFactory;

    private DashMediaSource(Uri uri, DashChunkSource.Factory chunkSourceFactory,
            DataSource.Factory manifestDataSourceFactory) {
        super(uri, manifestDataSourceFactory);
        this.chunkSourceFactory = chunkSourceFactory;
    }

    public static final class Factory {
        private final DashChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            return new DashMediaSource(manifestUri, chunkSourceFactory, manifestDataSourceFactory);
        }
    }

    @Override
    public long load() throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().openStream(uri)) {
            DashManifest manifest = new DashManifestParser().parse(uri, in);
            Representation representation = firstProtected(manifest);
            drmInitData = representation == null ? null : representation.format.drmInitData;
            if (drmInitData != null && drmInitData.schemeDataCount == 0 && representation.initializationUrl != null) {
                ExtractorMediaSource init = new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(representation.initializationUrl));
                init.load();
                if (init.getDrmInitData() != null) {
                    drmInitData = init.getDrmInitData();
                }
            }
            return manifest.durationMs;
        }
    }

    private static Representation firstProtected(DashManifest manifest) {
        for (int i = 0; i < manifest.getPeriodCount(); i++) {
            for (AdaptationSet set : manifest.getPeriod(i).adaptationSets) {
                for (Representation representation : set.representations) {
                    if (representation.format.drmInitData != null) {
                        return representation;
                    }
                }
            }
        }
        return null;
    }
}
