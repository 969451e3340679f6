// Stand-in for ExoPlayer 2.9's Format (not served by any registry): of a DASH representation's
// format, the DRM init data the project reads.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

public final class Format {

    public final DrmInitData drmInitData;

    public Format(DrmInitData drmInitData) {
        this.drmInitData = drmInitData;
    }
}
