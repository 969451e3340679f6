package jp.co.ixnerex.drm.android.rights;

import android.content.Intent;

import jp.co.ixnerex.toolbox.counter.CodedLookup;

/** DRM 関連インテントのヘルパー */
public final class DrmIntents {
  /** 取得状態 */
  public enum AcquireStatus implements CodedLookup.Coded {
    /** デフォルト 0 */
    DEFAULT(0),
    /** 取得済み -1 */
    ACQUIRED(-1),
    /** 取得拒否 1 */
    REJECTED(1),
    /** エスケープ中 2 */
    ESCAPING(2),
    /**
     * Codes are explicit and not in declaration order (ACQUIRED is -1), so reordering constants
     * does not change them.
     */
    ;

    /**
     * DEFAULT is passed to CodedLookup.find along with the values to search.
     */
    public static AcquireStatus fromCode(final int code) {
      return CodedLookup.find(values(), code, DEFAULT);
    }

    @Override
    public final int code() {
      return code;
    }

    private AcquireStatus(int c) {
      code = c;
    }

    public final int code;
  }

  /** コンテンツの情報 */
  public static final class RightsExtras {
    /** コンテントの URI */
    public final String contentUri;

    /** ライセンスの取得先 URI */
    public final String rightsIssuer;

    public RightsExtras(final String contentUri, final String rightsIssuer) {
      this.contentUri = contentUri;
      this.rightsIssuer = rightsIssuer;
    }

    /**
     * インテントに情報を挿入する。
     *
     * @param intent 挿入先インテント
     * @return 挿入後のインテント
     */
    public final Intent putInto(final Intent intent) {
      // Both extras are put even when a value is null. Receivers must read them with the same key
      // strings declared below.
      return intent.putExtra(DRM_SOURCE, contentUri).putExtra(RIGHTS_ISSUER, rightsIssuer);
    }

    /** コンテント URI のエクストラキー */
    static final String DRM_SOURCE = "jp.co.ixnerex.drm.android.pub.ContentUri";

    /** ライセンスの取得先 URI のエクストラキー */
    static final String RIGHTS_ISSUER = "jp.co.ixnerex.drm.android.pub.RightsIssuer";
  }
}
