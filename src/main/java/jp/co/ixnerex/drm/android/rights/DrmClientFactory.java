package jp.co.ixnerex.drm.android.rights;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;

import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.drm.android.ContentSession;
import jp.co.ixnerex.drm.android.rights.error.AcquireRightsException;
import jp.co.ixnerex.drm.android.rights.error.DcfHeaderException;
import jp.co.ixnerex.drm.android.rights.error.ErrorResponseException;
import jp.co.ixnerex.drm.android.rights.error.HdmiForbiddenException;
import jp.co.ixnerex.drm.android.rights.error.UnsupportedSchemeException;

/** コンテンツ再生セッション生成ヘルパー */
public final class DrmClientFactory {

  /** 進捗および完了通知リスナー */
  public static interface ResultListener {
    /**
     * コンテント再生 URI を受け取る。
     *
     * @param uri コンテント URI
     */
    void onContentUri(Uri uri);

    /**
     * 権利情報を受け取る。
     *
     * @param extras コンテンツの情報
     */
    void onRightsReceived(DrmIntents.RightsExtras extras);

    /**
     * 権利取得処理で失敗。
     *
     * @param e 失敗原因
     */
    void onError(Exception e);
  }

  /**
   * インスタンスを作成する。
   *
   * @param context コンテキスト
   * @param listener コールバックリスナー
   * @return セッションのインスタンス
   */
  public static DrmSession create(final Context context, final ResultListener listener) {
    // Passes the application context so a session does not hold a shorter-lived component such as
    // an Activity.
    return new ContentSession(context.getApplicationContext(), listener);
  }

  /**
   * 例外を種類に応じてリスナーへ振り分ける。
   */
  public static final class ExceptionDispatcher {
    /**
     * コンストラクタ。
     */
    public ExceptionDispatcher(final AcquisitionListener listener) {
      this.listener = listener;
    }

    /**
     * 例外によってコールバックをディスパッチする。
     *
     * @param e 権利取得例外
     */
    public final void dispatch(final Exception e) {
      // Rethrowing lets catch clauses select the callback by type. Exactly one listener method
      // runs per call. Subclasses must come before any supertype they extend, and the final
      // Exception catch is required because e is declared as Exception.
      try {
        throw e;
      } catch (final AcquireRightsException x) {
        listener.onAcquireRightsFailed();
      } catch (final URISyntaxException x) {
        listener.onInvalidUri();
      } catch (final UnsupportedSchemeException x) {
        listener.onUnsupportedScheme();
      } catch (final DcfHeaderException x) {
        listener.onDcfHeaderError(x);
      } catch (final ErrorResponseException x) {
        listener.onHttpError(x);
      } catch (final FileNotFoundException x) {
        listener.onFileNotFound(x);
      } catch (final HdmiForbiddenException x) {
        listener.onHdmiForbidden();
      } catch (final Exception x) {
        // Anything not matched above, including SneakyInterruptedException, ends up here.
        listener.onOtherError(x);
      }
    }

    private final AcquisitionListener listener;
  }

  /** エラー通知リスナー */
  public static interface AcquisitionListener {
    /** 権利取得失敗 */
    void onAcquireRightsFailed();

    /** URI が不正 */
    void onInvalidUri();

    /** コンテントスキーマが不正 */
    void onUnsupportedScheme();

    /**
     * DCF ヘッダー読み込み失敗。
     *
     * @param e DCF ヘッダー読み込み例外
     */
    void onDcfHeaderError(DcfHeaderException e);

    /**
     * HTTP エラーレスポンス。
     *
     * @param e エラーレスポンス例外
     */
    void onHttpError(ErrorResponseException e);

    /** ファイルが見つからない。 */
    void onFileNotFound(FileNotFoundException e);

    /** HDMI出力不可 */
    void onHdmiForbidden();

    /**
     * 分類なしエラー。
     *
     * @param e 発生した例外
     */
    void onOtherError(Exception e);
  }

  /**
   * DRM コンテンツ再生セッション。
   */
  public static interface DrmSession extends Closeable {
    /**
     * 指定アセット URI の DRM セッションをオープンする。
     *
     * @param assetUri 対象 URI
     * @param start 再生フラグの初期値
     */
    void open(Uri assetUri, PlaybackFlags start);

    /**
     * セッションが開いているかどうかをリターンする。
     *
     * @return 開いている場合 true
     */
    boolean isOpen();

    /**
     * セッションが終了しているかどうかをリターンする。
     *
     * @return 終了している場合 true
     */
    boolean isEnded();

    /**
     * コンテント情報を取得する。
     *
     * @return コンテント情報
     */
    public ContentMetadata getMetadata();

    /** 権利バインドID */
    public String getContentId();

    public void saveState(Bundle b);

    public ContentFile getListener();

    public void restoreState(Bundle b);

    /**
     * コンテント再生 URI を取得する。
     *
     * @return コンテント再生 URI
     */
    Uri getUri();

    void setUri(Uri uri);

    /** リソースを解放する。 */
    void release();

    /**
     * 指定フラグに対して再生可能かどうかをリターンする。
     *
     * @param forbiddenFlag 再生禁止フラグ
     * @return 再生可能な場合 true
     */
    boolean isSupported(final int forbiddenFlag);
  }

  /**
   * 再生フラグ。
   */
  public static final class PlaybackFlags {
    /** 再生可能フラグのみ立つデフォルト値 */
    public static final PlaybackFlags ACTIVE = new PlaybackFlags(true, false, false);

    /**
     * コンストラクタ。
     *
     * @param active 権利再生可能
     * @param consumed 権利消費済み
     * @param escaped エスケープ中
     */
    public PlaybackFlags(final boolean active, final boolean consumed, final boolean escaped) {
      // The escaped parameter is stored in the escaping field.
      this.active = active;
      this.consumed = consumed;
      this.escaping = escaped;
    }

    /**
     * 権利消費済みフラグをセットした自身を生成する。<br>
     * すでに権利消費済みだった場合は this をリターンする。
     *
     * @return 新規または this の {@link PlaybackFlags}
     */
    public final PlaybackFlags markConsumed() {
      // Returns this when already consumed, so a same-reference check cannot tell whether the call
      // changed anything.
      return consumed ? this : new PlaybackFlags(active, true, escaping);
    }

    /** 権利再生可 */
    public final boolean active;
    /** 権利消費済み */
    public final boolean consumed;
    /** エスケープ中 */
    public final boolean escaping;
  }
}
