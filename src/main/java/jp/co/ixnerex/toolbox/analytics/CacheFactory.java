/*
 * Deferred builder handed to the registry's cache by CacheRegistry.forContext; apply creates a
 * ScreenNameCache for the stored context and records it in CacheRegistry's cache under the
 * context's package name.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.content.Context;

import scala.ai;
import scala.aj;
import scala.ar;
import scala.collection.immutable.u;

/**
 * {@code ScreenNameCache}のファクトリクラス。
 */
public final class CacheFactory extends scala.e.a_2 implements ar
{
    private final Context context;

    public CacheFactory(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public final Object apply()
    {
        ScreenNameCache result = new ScreenNameCache(context);
        // The registry field is replaced with the value cache.c returns for the package-name key
        // and new cache, so the field must not be final.
        CacheRegistry.MODULE$.cache = (u<String, ScreenNameCache>)(CacheRegistry.MODULE$.cache.c(ai.d.a(aj.c(context.getPackageName()), result)));
        return result;
    }
}
