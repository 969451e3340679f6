// Stand-in for ExoPlayer 2.9's DashManifest (no registry serves it): what the stand-in parser
// reads from an MPD.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.List;

public class DashManifest {

    public final long durationMs;
    private final List<Period> periods;

    public DashManifest(long durationMs, List<Period> periods) {
        this.durationMs = durationMs;
        this.periods = periods;
    }

    public final int getPeriodCount() {
        return periods.size();
    }

    public final Period getPeriod(int index) {
        return periods.get(index);
    }
}
