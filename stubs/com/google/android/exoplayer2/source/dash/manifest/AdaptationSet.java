// Stand-in for ExoPlayer 2.9's DASH AdaptationSet (no registry serves it).
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

public class AdaptationSet {

    public final int type;
    public final List<Representation> representations;

    public AdaptationSet(int type, List<Representation> representations) {
        this.type = type;
        this.representations = Collections.unmodifiableList(representations);
    }
}
