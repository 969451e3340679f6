/*
 * Checked exception for a failed rights acquisition, with a fixed message.
 */
package jp.co.ixnerex.drm.android.rights.error;

/** 権利取得エラー */
public final class AcquireRightsException extends Exception {
  /** コンストラクタ */
  public AcquireRightsException() {
    super("AcquireRightsFailure");
  }
}
