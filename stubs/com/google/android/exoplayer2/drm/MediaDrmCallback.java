// Stand-in for ExoPlayer 2.9's MediaDrmCallback (no registry serves it).
package com.google.android.exoplayer2.drm;

public interface MediaDrmCallback {

    String getLicenseServerUrl();
}
