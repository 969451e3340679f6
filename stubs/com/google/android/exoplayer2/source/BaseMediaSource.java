// Stand-in for ExoPlayer 2.9's BaseMediaSource (no registry serves it). In the stand-in a media
// source is its URI plus the data source factory it loads through; load() reads what the real source
// reads first (the manifest, or the head of a progressive file) and returns the media duration in ms,
// or C.TIME_UNSET when the input does not say, and keeps the DRM init data the manifest carries.
// It throws the load error the player reports.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public abstract class BaseMediaSource implements MediaSource {

    protected final Uri uri;
    protected final DataSource.Factory dataSourceFactory;
    protected DrmInitData drmInitData;

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public abstract long load() throws IOException;

    /** The DRM init data of the loaded manifest, or null for clear media. */
    public DrmInitData getDrmInitData() {
        return drmInitData;
    }
}
