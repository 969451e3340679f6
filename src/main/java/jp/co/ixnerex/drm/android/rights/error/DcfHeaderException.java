package jp.co.ixnerex.drm.android.rights.error;

import java.net.URI;

/** DCF ヘッダ読み込み時の例外ラッパ */
public final class DcfHeaderException extends UriException {
  /**
   * コンストラクタ。
   *
   * @param uri URI
   * @param cause 原因
   */
  public DcfHeaderException(final URI uri, final Throwable cause) {
    // The message includes the URI and the cause is kept. A null uri is rejected by UriException.
    super(uri, "Failed to load DCF header for " + uri, cause);
  }
}
