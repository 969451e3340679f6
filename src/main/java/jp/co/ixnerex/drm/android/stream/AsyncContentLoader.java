/*
 * Picks a ContentSource from the URI scheme at construction and later checks it by calling its
 * open method. The outcome goes to the abstract onResult: null on success, or a
 * DcfHeaderException. When load runs on the main looper, the check moves to an AsyncTask and
 * onResult comes back on the UI thread through onPostExecute. On any other thread the check runs
 * and reports in place.
 */
package jp.co.ixnerex.drm.android.stream;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.net.URI;

import jp.co.ixnerex.drm.android.rights.error.DcfHeaderException;
import jp.co.ixnerex.drm.android.rights.error.UnsupportedSchemeException;
import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

/**
 * DCFの取得とヘッダー読み込みを行う。
 * 
 */
public abstract class AsyncContentLoader {

    /**
     * DCFのソース。
     */
    public final ContentSource source;

    /**
     * コンテクスト。
     */
    private final Context context;

    /**
     * ソースURL。
     */
    private final URI uri;

    /**
     * コンストラクタ。
     * 
     * @param context
     *            コンテクスト
     * @param uri
     *            URL
     * @throws UnsupportedSchemeException
     */
    public AsyncContentLoader(Context context, URI uri)
            throws UnsupportedSchemeException {
        // Only the application context is kept, and it is what the sources receive.
        this.context = context.getApplicationContext();
        this.uri = uri;
        final String scheme = this.uri.getScheme();

        // スキームを判定してストリーミングの元を用意する
        ContentSource source;
        // file URIs read a local file. http and https get a UriSource whose user agent is built
        // from the stored application id with the "streaming" label. Any other scheme throws.
        if ("file".equals(scheme)) {
            source = new FileSource(new File(this.uri));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // user Agent
            String appId = AppIdStore.create(
                    this.context, "application_id").getOrCreateId();
            UserAgentBuilder builder = new UserAgentBuilder(
                    this.context, appId);
            String userAgentString = builder.buildUserAgent(null, "streaming");
            source = new UriSource(this.context, this.uri,
                    userAgentString);
        } else {
            throw new UnsupportedSchemeException(this.uri);
        }
        this.source = source;
    }

    /**
     * ソースを確認する。
     * 
     * @return エラー
     */
    final DcfHeaderException validateSource() {
        try {
            this.source.open();
        } catch (Exception e) {
            TaggedLogger.tagFor(this);
            // Any exception from open, checked or unchecked, becomes the returned error with the
            // URI attached.
            return new DcfHeaderException(this.uri, e);
        }
        return null;
    }

    /**
     * 処理結果を伝える。nullの場合は問題なく読み込めた
     * 
     * @param err
     *            null or エラー
     */
    protected abstract void onResult(DcfHeaderException err);

    /**
     * 読み込みを始める。 UIスレッド以外から呼ばれた場合はその場で処理する。
     */
    public final void load() {
        // Comparing loopers tells whether the caller is on the UI thread. A thread with no looper
        // also takes this synchronous path.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            this.onResult(this.validateSource());
            return;
        }
        new AsyncTask<AsyncContentLoader, Void, DcfHeaderException>() {

            @Override
            protected DcfHeaderException doInBackground(
                    AsyncContentLoader... arg0) {
                return arg0[0].validateSource();
            }

            @Override
            protected void onPostExecute(DcfHeaderException result) {
                AsyncContentLoader.this.onResult(result);
            }

        }.execute(this);
    }
}
