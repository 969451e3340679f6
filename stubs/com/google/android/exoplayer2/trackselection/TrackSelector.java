// Stand-in for ExoPlayer 2.9's TrackSelector (no registry serves it). The stand-in player has no
// tracks to select; the selector keeps its settings.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
