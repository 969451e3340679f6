/*
 * Chooses which controller factory to use. create first asks HappyLayouts whether a supported
 * engine exists and, if so, picks a factory by API level. Otherwise it chooses between a plain
 * SeekSuppressingMediaController and the key-handling KeyMediaController, depending on whether the
 * action bar is supported. The static block makes the single instance available through MODULE$.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.os.Build;
import android.widget.MediaController;

import jp.co.ixnerex.drm.android.player.playback.SeekSuppressingMediaController;
import jp.co.ixnerex.toaster.video.ActionBarProvider;

import scala.ar;

/**
 * MediaControllerを作るファクトリ
 */
public final class MediaControllerFactory {
    /**
     * Assigned by the private constructor, which the static block runs once during class
     * initialization.
     */
    public static MediaControllerFactory MODULE$ = null;

    static {
        new MediaControllerFactory();
    }

    /**
     * ファクトリを生成して返します。
     * @param context コンテキスト
     * @return ファクトリ
     */
    public static scala.n<Context, MediaController> create(Context context) {
        // For example, with a supported engine, API 10 gives HappyMediaControllerFactory, API 21
        // gives KeyHappyMediaControllerFactory and API 30 gives CompatMediaControllerFactory. The
        // action-bar check below is then never reached.
        if (HappyLayouts.hasSupportedEngine(context)) {
            // OSのバージョンに応じてコントローラを選ぶ
            if (Build.VERSION.SDK_INT < 11) {
                return new HappyMediaControllerFactory();
            } else if (Build.VERSION.SDK_INT < 28) {
                return new KeyHappyMediaControllerFactory();
            } else {
                return new CompatMediaControllerFactory();
            }
        }

        // アクションバー非対応の場合は、キーイベント制御なしのコントローラを使う
        final class PlainMediaControllerFactory extends scala.e.f<Context, MediaController> implements ar {
            @Override
            public SeekSuppressingMediaController apply(Context context) {
                return new SeekSuppressingMediaController(context);
            }
        }
        if (!ActionBarProvider.supportsActionBar()) {
            // A new factory object is returned on each call. It builds a bare
            // SeekSuppressingMediaController with neither key nor layout handling.
            return new PlainMediaControllerFactory();
        }

        // アクションバー対応の場合は、キーイベント制御つきのコントローラを使う
        return new KeyMediaControllerFactory();
    }

    private MediaControllerFactory() {
        MODULE$ = this;
    }
}
