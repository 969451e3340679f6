/*
 * Cast state listener that asks its activity to show the introductory overlay on every state
 * change except NO_DEVICES_AVAILABLE.
 */
package jp.co.ixnerex.toaster.castplayer;

import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

public final class CastStateChangeListener implements CastStateListener {
    public CastStateChangeListener(CastButtonDetector detector) {
        super();
        // throw null raises a NullPointerException, so a null detector fails at construction.
        if (detector == null) throw null;
        this.detector = detector;
    }

    @Override
    public final void onCastStateChanged(int newState) {
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            detector.showIntroductoryOverlay();
        }
    }

    private final CastButtonDetector detector;
}
