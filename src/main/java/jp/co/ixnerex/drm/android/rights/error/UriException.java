package jp.co.ixnerex.drm.android.rights.error;

import java.net.URI;

/** URI が絡むエラー */
public abstract class UriException extends Exception {
  /** URI */
  public final URI uri;

  /**
   * コンストラクタ。
   *
   * @param source URI
   * @param message メッセージ
   */
  protected UriException(final URI source, final String message) {
    super(message);
    // row rejects null, so the uri field is never null once construction finishes.
    uri = row(source);
  }

  /**
   * コンストラクタ。
   *
   * @param source URI
   * @param message メッセージ
   * @param cause 原因
   */
  protected UriException(final URI source, final String message, final Throwable cause) {
    super(message, cause);
    uri = row(source);
  }

  /**
   * Throws NullPointerException for null; otherwise returns the same reference unchanged.
   */
  private static URI row(final URI uri) {
    if (uri == null) {
      throw new NullPointerException("URI cannot be null.");
    }
    return uri;
  }
}
