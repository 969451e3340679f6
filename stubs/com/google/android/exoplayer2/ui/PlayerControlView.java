// Stand-in for ExoPlayer 2.9's PlayerControlView (no registry serves it): the visibility listener
// the project implements.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {

    private PlayerControlView() {}

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
