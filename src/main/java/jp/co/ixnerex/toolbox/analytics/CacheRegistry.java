/*
 * Process-wide registry with one ScreenNameCache per package name. forContext passes the package
 * name and a CacheFactory to cache.a, and that factory writes any newly built cache back into this
 * field.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.content.Context;

import scala.aj;
import scala.collection.immutable.u;
import scala.collection.immutable.x;

/**
 * パッケージに紐づく{@code Fragment}->{@code String}変換用キャッシュを保持する。
 */
public final class CacheRegistry
{
    public static CacheRegistry MODULE$;

    u<String, ScreenNameCache> cache;

    // 初期化

    private CacheRegistry()
    {
        MODULE$ = this;
        this.cache = (u<String, ScreenNameCache>) aj.MODULE$.a.a(x.MODULE$);
    }

    static
    {
        new CacheRegistry();
    }

    // メソッド

    public final synchronized ScreenNameCache forContext(Context context)
    {
        // Normalising to the application context keeps the Activity itself out of any
        // ScreenNameCache this call builds.
        Context applicationContext = context.getApplicationContext();
        return cache.a(applicationContext.getPackageName(), new CacheFactory(applicationContext));
    }
}
