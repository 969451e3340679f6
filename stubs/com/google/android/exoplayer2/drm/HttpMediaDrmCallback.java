// Stand-in for ExoPlayer 2.9's HttpMediaDrmCallback (no registry serves it): POSTs a key request to
// the default licence URL through a data source of the given factory (so with its User-Agent) and
// returns the answer's body; a failed or refused answer is thrown.
package com.google.android.exoplayer2.drm;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.InputStream;
import java.util.UUID;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

    private final String defaultLicenseUrl;
    private final HttpDataSource.Factory dataSourceFactory;

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, byte[] request) throws Exception {
        try (InputStream in = dataSourceFactory.createDataSource().openStream(Uri.parse(defaultLicenseUrl), request)) {
            return in.readAllBytes();
        }
    }
}
