/*
 * Action that clears the detector's stored overlay by setting it to null. It is used as the
 * dismissal callback, so the next showOverlay does not touch a dismissed overlay.
 */
package jp.co.ixnerex.toaster.castplayer;

import scala.ar;
import scala.e.d;
import scala.e.w;

public final class ClearOverlayAction extends d implements ar {
    public ClearOverlayAction(CastButtonDetector detector) {
        super();
        if (detector == null) throw null;
        this.detector = detector;
    }

    @Override
    public final Object apply() {
        // apply() does the same work as apply$mcV$sp and then returns w.a.
        this.apply$mcV$sp();
        return w.a;
    }

    @Override
    public final void apply$mcV$sp() {
        detector.mIntroductoryOverlay_$eq(null);
    }

    private final CastButtonDetector detector;
}
