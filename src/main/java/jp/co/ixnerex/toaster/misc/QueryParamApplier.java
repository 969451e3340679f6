/*
 * Handles one QueryKeys value for QueryUriBuilder: looks up its string in the incoming query map
 * and, through g, lets ParamValueResolver append to the shared builder.
 */
package jp.co.ixnerex.toaster.misc;

import android.net.Uri;

import scala.ar;
import scala.e.w;
import scala.e_2;

public final class QueryParamApplier extends scala.e.f implements ar {
    final QueryUriBuilder queryUriBuilder;
    public final Uri.Builder builder;

    public QueryParamApplier(QueryUriBuilder queryUriBuilder, Uri.Builder builder) {
        this.queryUriBuilder = queryUriBuilder;
        this.builder = builder;
    }

    @Override
    public final Object apply(Object o) {
        e_2.f param = (e_2.f) o;
        queryUriBuilder.keys.e(param.toString()).g(new ParamValueResolver(this, param));
        // The effect is the change to builder; the return value is only w.a.
        return w.a;
    }
}
