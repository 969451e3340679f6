// Stand-in for ExoPlayer 2.9's DASH Representation (no registry serves it): its format only.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.Format;

public class Representation {

    public final Format format;

    public Representation(Format format) {
        this.format = format;
    }
}
