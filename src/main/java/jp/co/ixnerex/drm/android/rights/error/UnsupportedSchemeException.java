/*
 * A URI-bearing exception for an unsupported scheme, whose message names both the scheme and the
 * full URI.
 */
package jp.co.ixnerex.drm.android.rights.error;

import java.net.URI;

/** サポートされないコンテントスキーマ */
public final class UnsupportedSchemeException extends UriException {
  /**
   * コンストラクタ。
   *
   * @param uri URI
   */
  public UnsupportedSchemeException(final URI uri) {
    super(uri, "Scheme '" + uri.getScheme() + "' not supported: " + uri);
  }
}
