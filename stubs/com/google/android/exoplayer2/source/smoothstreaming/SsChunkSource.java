// Stand-in for ExoPlayer 2.9's SsChunkSource (no registry serves it).
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {
    }
}
