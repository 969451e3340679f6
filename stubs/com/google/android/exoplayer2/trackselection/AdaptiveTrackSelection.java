// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection (no registry serves it): its factory. The
// stand-in player has no tracks to adapt, so the adaptation settings are not used.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {}

    public static final class Factory implements TrackSelection.Factory {
        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs, float bandwidthFraction) {
        }
    }
}
