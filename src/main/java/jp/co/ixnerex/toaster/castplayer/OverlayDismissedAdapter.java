/*
 * Overlay dismissal listener that forwards each dismissal to the callback's apply$mcV$sp.
 */
package jp.co.ixnerex.toaster.castplayer;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import scala.h;

public final class OverlayDismissedAdapter implements IntroductoryOverlay.OnOverlayDismissedListener {
    public OverlayDismissedAdapter(CastButtonDetector detector, h callback) {
        this.callback = callback;
    }

    @Override
    public final void onOverlayDismissed() {
        callback.apply$mcV$sp();
    }

    private final h callback;
}
