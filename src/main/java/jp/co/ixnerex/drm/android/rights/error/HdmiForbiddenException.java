/*
 * Checked exception for forbidden HDMI output, with a fixed message.
 */
package jp.co.ixnerex.drm.android.rights.error;

/**
 * HDMI出力が禁止されました
 */
public final class HdmiForbiddenException extends Exception {
  /** コンストラクタ */
  public HdmiForbiddenException() {
    super("HDMI output forbidden.");
  }
}
