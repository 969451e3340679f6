/*
 * Per-package store of screen names keyed by canonical class name. resolve passes the key and a
 * ResourceLookup to cache.a, and the lookup writes each computed name back into cache.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import scala.aj;
import scala.collection.immutable.u;
import scala.collection.immutable.x;

/**
 * {@code Fragment} やクラス名を送信用のスクリーン名に変換し、結果をキャッシュする。
 */
public final class ScreenNameCache
{
    u<String, String> cache;

    private final Context context;

    final ContextHolder holder;

    public ScreenNameCache(Context context)
    {
        this.context = context;
        this.holder = new ContextHolder(this.context);
        this.cache = (u<String, String>) aj.MODULE$.a.a(x.MODULE$);
    }

    public final String nameFor(Fragment fragment)
    {
        // getCanonicalName returns null for anonymous and local classes, so such fragments pass a
        // null key.
        return resolve(fragment.getClass().getCanonicalName());
    }

    public final synchronized String resolve(String key)
    {
        return cache.a(key, new ResourceLookup(this, key));
    }
}
