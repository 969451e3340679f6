/*
 * Creates a KeyMediaController for a Context. MediaControllerFactory.create returns it when there
 * is no supported engine but the action bar is supported.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import scala.ar;

/**
 * KeyMediaControllerを生成するファクトリ
 */
public final class KeyMediaControllerFactory extends scala.e.f<Context, MediaController> implements ar {
    @Override
    public KeyMediaController apply(Context context) {
        return new KeyMediaController(this, context);
    }

    public KeyMediaControllerFactory() {}
}
