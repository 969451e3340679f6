package jp.co.ixnerex.drm.android.rights.error;

import org.apache.http.HttpException;

/**
 * HTTP エラーレスポンス
 */
public class ErrorResponseException extends HttpException {
  /** ステータスコード */
  public final int statusCode;

  /**
   * コンストラクタ。
   *
   * @param code ステータスコード
   * @param body メッセージ
   */
  public ErrorResponseException(final int code, final String body) {
    // The response body becomes the exception message, while the status code is kept in its own
    // field.
    super(body);

    statusCode = code;
  }
}
