/*
 * Runs the given Runnable on the calling thread and returns w.a; an argument that is not a
 * Runnable fails the cast.
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ar;
import scala.e.w;

public final class RunnableRunner extends scala.e.f implements ar {
    @Override
    public final Object apply(Object _runnable) {
        ((Runnable) _runnable).run();
        return w.a;
    }
}
