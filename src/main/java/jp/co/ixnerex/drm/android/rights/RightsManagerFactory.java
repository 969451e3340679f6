package jp.co.ixnerex.drm.android.rights;

import android.content.Context;

import java.io.File;

import jp.co.ixnerex.drm.android.RightsInfoProvider;

/** 権利バインド先取得 */
public final class RightsManagerFactory {
  /** インスタンスを作成する。 */
  public static RightsManager create(final Context context) {
    // Each call builds a new RightsInfoProvider; instances are not shared.
    return new RightsInfoProvider(context);
  }

  /** 権利バインド実行インターフェース */
  public static interface RightsManager {
    /**
     * 権利情報を取得する。
     *
     * @param meta メタデータ
     * @param reacquire 再取得フラグ
     * @return 権利情報
     */
    PlayLimit acquire(ContentMetadata meta, boolean reacquire);

    /**
     * キャッシュデータを削除する。
     *
     * @param file コンテントファイル
     */
    void deleteCache(File file);
  }
}
