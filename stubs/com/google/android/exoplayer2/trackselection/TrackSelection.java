// Stand-in for ExoPlayer 2.9's TrackSelection (no registry serves it).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
