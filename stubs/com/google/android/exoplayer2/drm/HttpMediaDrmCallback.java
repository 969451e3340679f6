// Stand-in for ExoPlayer 2.9's HttpMediaDrmCallback (no registry serves it): keeps the default
// licence URL the key requests would go to.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

    private final String defaultLicenseUrl;

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
    }

    @Override
    public String getLicenseServerUrl() {
        return defaultLicenseUrl;
    }
}
