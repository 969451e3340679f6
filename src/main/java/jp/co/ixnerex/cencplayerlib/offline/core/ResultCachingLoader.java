/*
 * deliverResult caches whatever it sends, and onForceLoad records that a load was requested.
 * onStartLoading uses both to choose between delivering the cached result again and calling
 * forceLoad.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

// 結果を保持し、強制ロード済みで内容の変更がなければ再ロードしない基底ローダ
abstract
public class ResultCachingLoader<D> extends AsyncTaskLoader<D> {
    private D result;
    private boolean forceLoadRequested = false;

    public ResultCachingLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D result) {
        this.result = result;
        super.deliverResult(result);
    }

    @Override
    public void onForceLoad() {
        super.onForceLoad();
        forceLoadRequested = true;
    }

    @Override
    public void onStartLoading() {
        // A cached result is delivered again, and reloaded only if the content changed.
        if (null != result) {
            deliverResult(result);
        }
        // A load that delivered null is not retried on later starts, because forceLoadRequested
        // stays true. takeContentChanged also clears the change flag that it reports.
        if ((null == result && !forceLoadRequested) || takeContentChanged()) {
            forceLoad();
        }
    }
}
