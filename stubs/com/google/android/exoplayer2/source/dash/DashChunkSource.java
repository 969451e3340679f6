// Stand-in for ExoPlayer 2.9's DashChunkSource (no registry serves it).
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {

    interface Factory {
    }
}
