package jp.co.ixnerex.drm.android.rights;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

import jp.co.ixnerex.drm.android.metadata.MetadataExtractor;

/** 権利情報抽出実行クラス取得 */
public final class RightsSourceFactory {
  /** 権利情報抽出実行インターフェース */
  public static interface RightsSource {
    /**
     * {@link File} からコンテントメタデータを取得する。
     *
     * @param file DCF ファイルのインスタンス
     * @return 抽出されたメタ情報
     */
    ContentMetadata open(File file);

    /**
     * ファイル名からコンテントメタデータを取得する。
     *
     * @param fileName DCF ファイル名
     * @return 抽出されたメタ情報
     */
    ContentMetadata open(String fileName);

    /**
     * 指定コンテント URI からコンテントメタデータを取得する。
     *
     * @param app コンテキスト
     * @param data DCF ファイルの Uri
     * @return 抽出されたコンテントメタデータ
     * @throws FileNotFoundException ファイルが見つからない。
     */
    ContentMetadata open(Context app, Uri data) throws FileNotFoundException;
  }

  /** インスタンス生成を行う。 */
  public static RightsSource create() {
    // Returns a new MetadataExtractor on each call.
    return new MetadataExtractor();
  }
}
