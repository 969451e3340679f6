// Stand-in for ExoPlayer 2.9's HttpMediaDrmCallback (no registry serves it): keeps the default
// licence URL and the data source factory the key requests would use.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

    private final String defaultLicenseUrl;
    private final HttpDataSource.Factory dataSourceFactory;

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public String getLicenseServerUrl() {
        return defaultLicenseUrl;
    }

    public HttpDataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
