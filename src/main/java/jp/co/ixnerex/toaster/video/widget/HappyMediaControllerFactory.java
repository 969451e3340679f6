/*
 * Creates a HappyMediaController for the given Context. MediaControllerFactory.create picks this
 * factory below API level 11 when HappyLayouts reports a supported engine.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import scala.ar;

/**
 * HappyMediaControllerを生成するファクトリ
 */
public final class HappyMediaControllerFactory extends scala.e.f<Context, MediaController> implements ar {

    @Override
    public HappyMediaController apply(Context context) {
        return new HappyMediaController(this, context);
    }
}
