/*
 * Matches only as values, casting the wrapped object to Runnable; any other value is passed to the
 * fallback def. A payload that is not a Runnable fails the cast.
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ad;
import scala.ar;
import scala.as;
import scala.e.r;
import scala.n;

public final class RunnableExtractor extends r implements ar {
    @Override
    public final Object applyOrElse(Object _alternative, n def) {
        ad alternative = (ad) _alternative;
        if (alternative instanceof as) {
            return (Runnable) ((as) alternative).a;
        }
        return def.apply(alternative);
    }
    
    @Override
    public final boolean isDefinedAt(Object alternative) {
        return (ad) alternative instanceof as;
    }
}
