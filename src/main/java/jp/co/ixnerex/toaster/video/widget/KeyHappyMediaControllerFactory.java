/*
 * Creates a KeyHappyMediaController for a Context and passes itself as the factory.
 * MediaControllerFactory.create chooses it for API levels 11 through 27 with a supported engine.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import scala.ar;

/**
 * KeyHappyMediaControllerを生成するファクトリ
 */
public final class KeyHappyMediaControllerFactory extends scala.e.f<Context, MediaController> implements ar {
    @Override
    public KeyHappyMediaController apply(Context context) {
        return new KeyHappyMediaController(this, context);
    }

    public KeyHappyMediaControllerFactory() {}
}
