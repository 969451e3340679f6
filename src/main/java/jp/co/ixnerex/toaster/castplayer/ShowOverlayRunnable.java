/*
 * Posted by CastButtonHelper.showOverlay; when run, it builds a new overlay through the detector
 * and shows it.
 */
package jp.co.ixnerex.toaster.castplayer;

public final class ShowOverlayRunnable implements Runnable {
    public ShowOverlayRunnable(CastButtonDetector detector) {
        super();
        if (detector == null) throw null;
        this.detector = detector;
    }

    @Override
    public final void run() {
        // The overlay is stored before show(), so that handlePause and the next showOverlay can
        // remove it.
        detector.mIntroductoryOverlay_$eq(
                detector.introductoryOverlayBuilder());
        detector.mIntroductoryOverlay().show();
    }

    private final CastButtonDetector detector;
}
