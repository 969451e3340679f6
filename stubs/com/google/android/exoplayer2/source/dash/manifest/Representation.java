// Stand-in for ExoPlayer 2.9's DASH Representation (no registry serves it): its format and, when the
// manifest names it plainly, the URL of its initialization segment.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.Format;

public class Representation {

    public final Format format;
    /** The initialization segment resolved against the manifest URI, or null. */
    public final String initializationUrl;

    public Representation(Format format, String initializationUrl) {
        this.format = format;
        this.initializationUrl = initializationUrl;
    }
}
