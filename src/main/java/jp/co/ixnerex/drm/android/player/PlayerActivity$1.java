package jp.co.ixnerex.drm.android.player;

import android.widget.MediaController;

final class PlayerActivity$1 implements Runnable {
    final PlayerActivity playerActivity;

    PlayerActivity$1(final PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public final void run() {
        final MediaController controller = this.playerActivity.getMediaController();
        // When there is no controller yet, this task does nothing.
        if (null != controller) {
            controller.show();
        }
    }
}
