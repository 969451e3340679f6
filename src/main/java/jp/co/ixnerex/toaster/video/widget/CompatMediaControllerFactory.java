/*
 * Builds a KeyHappyCompatMediaController for a Context and passes itself in as the factory.
 * MediaControllerFactory.create returns this factory on API level 28 and above when HappyLayouts
 * reports a supported engine.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import scala.ar;

/**
 * KeyHappyCompatMediaControllerを生成するファクトリ
 */
public final class CompatMediaControllerFactory extends scala.e.f<Context, MediaController> implements ar {
    @Override
    public KeyHappyCompatMediaController apply(Context context) {
        return new KeyHappyCompatMediaController(this, context);
    }

    public CompatMediaControllerFactory() {}
}
