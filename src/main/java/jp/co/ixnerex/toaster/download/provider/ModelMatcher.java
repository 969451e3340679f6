/*
 * Adapts a delegate to a function object: apply passes the given model to the delegate's d method
 * and returns its result.
 */
package jp.co.ixnerex.toaster.download.provider;

import scala.ar;
import scala.collection.bk;

public final class ModelMatcher extends scala.e.f<Object, Object> implements ar {
    private final bk delegate;

    public ModelMatcher(bk _delegate) {
        delegate = _delegate;
    }

    @Override
    public final Object apply(Object model) {
        return delegate.d(model);
    }
}
