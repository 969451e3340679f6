/*
 * Builds the launch Uri from the browse_url string, letting one QueryParamApplier for each
 * QueryKeys value add app-info parameters.
 */
package jp.co.ixnerex.toaster.misc;

import android.net.Uri;

import scala.ar;
import scala.collection.immutable.u;

/**
 * URI文字列にアプリ情報のクエリパラメータを付加したURIを構築するクラスです。
 */
public final class QueryUriBuilder extends scala.e.f implements ar {
    final BrowserLauncher launcher;
    public final u keys;

    public QueryUriBuilder(BrowserLauncher launcher, u keys) {
        this.launcher = launcher;
        this.keys = keys;
    }

    /**
     * URIを返します。
     * @param o URI文字列
     * @return クエリパラメータが付加されたURI
     */
    @Override
    public final Object apply(Object o) {
        Uri.Builder builder = Uri.parse((String) o).buildUpon();
        // Every applier writes into this one builder, so build must come after the loop;
        // parameters already in the string stay in place.
        BrowserLauncher.QueryKeys.MODULE$.b().a(new QueryParamApplier(this, builder));
        return builder.build();
    }
}
