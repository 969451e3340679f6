/*
 * Turns a live player into an icon resource id for PlayPauseIconProvider, so the icon follows the
 * playback state at the moment it is requested.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import jp.co.ixnerex.toaster.R;

import scala.ar;

/**
 * PlayPauseボタンのアイコンを選択する関数
 * <p>
 * 再生中：一時停止アイコン
 * 停止中：再生アイコン
 * </p>
 */
public final class PlayPauseIconSelector
        extends scala.e.f<MediaController.MediaPlayerControl, Integer> implements ar {
    @Override
    public Integer apply(MediaController.MediaPlayerControl mediaPlayerControl) {
        // The argument must be non-null, since isPlaying() is called on it directly.
        return !mediaPlayerControl.isPlaying() ? R.drawable.ic_side_media_play
                                               : R.drawable.ic_side_media_pause;
    }
}
