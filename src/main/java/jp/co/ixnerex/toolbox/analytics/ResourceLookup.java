/*
 * Computes the screen name for one key of a ScreenNameCache by looking up a string resource named
 * after the key in the context's package. It writes the key and name back into that cache's field
 * before returning the name.
 */
package jp.co.ixnerex.toolbox.analytics;

import scala.ac;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.as;
import scala.collection.immutable.u;

public final class ResourceLookup extends scala.e.a_2 implements ar
{
    private final ScreenNameCache outer;
    public final String key;

    public ResourceLookup(ScreenNameCache $outer, String key)
    {
        super();
        this.outer = $outer;
        this.key = key;
    }

    @Override
    public final Object apply()
    {
        ContextHolder holder = outer.holder;
        // getIdentifier returns 0 when no "string" resource with that name exists.
        int identifier = holder.context.getResources().getIdentifier(key, "string", holder.context.getPackageName());
        // 同名の文字列リソースがあればその値、なければキーそのものを名前とする
        String name = (String) (identifier != 0 ? new as<>(holder.context.getString(identifier)) : ac.MODULE$).a(new KeyThunk(this));
        outer.cache = (u<String, String>)(outer.cache.c(ai.d.a(aj.c(key), name)));
        return name;
    }
}
