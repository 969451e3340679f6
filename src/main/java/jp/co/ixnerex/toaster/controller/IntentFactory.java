package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

/**
 * インテントファクトリ
 */
public abstract class IntentFactory {

	/**
	 * インテントを作成する。
	 * 
	 * @param context コンテキスト
	 * @param config プレイヤー設定
	 * @param bySchemeMovieInfo 動画情報
	 * @return インテント
	 */
	public static Intent createIntent(Context context,
                        PlayerConfig config, MovieInfo bySchemeMovieInfo) {
            // The data Uri is built from bySchemeMovieInfo.mediaUrl through parseUri, so a bare
            // path becomes a file URI.
            Uri uri = PlaybackUtils.parseUri(bySchemeMovieInfo.mediaUrl);
            return PlayerIntents.createPlayerIntent(context, null,
                    PlaybackUtils.MODULE$.downloadOf(config))
                    .setData(uri);
	}
}
