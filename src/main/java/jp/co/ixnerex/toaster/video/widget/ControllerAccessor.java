/*
 * Wraps a MediaControllerHost and asks host.getAnchor() afresh on each apply. The result therefore
 * follows later changes in the host rather than a value captured at construction.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import scala.ar;

/**
 * MediaControllerHostからMediaControllerを取得する関数
 */
public final class ControllerAccessor extends scala.e.a_2<MediaController> implements ar {
    private final MediaControllerHosts.MediaControllerHost host;

    public ControllerAccessor(MediaControllerHosts.MediaControllerHost host) {
        this.host = host;
    }

    @Override
    public MediaController apply() {
        return host.getAnchor();
    }
}
