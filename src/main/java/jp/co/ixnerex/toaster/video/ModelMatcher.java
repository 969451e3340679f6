/*
 * Compares its argument with a fixed ay pair using equals, where a null model matches only null.
 * ScalableVideoView uses it to test the device's manufacturer and model against its list.
 */
package jp.co.ixnerex.toaster.video;

import scala.ar;
import scala.ay;

public final class ModelMatcher
        extends scala.e.f<Object, Object>
        implements ar {

    public ModelMatcher(ay model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object what) {
        return (model != null) ?
                model.equals(what) :
                (what == null);
    }

    private final ay model;
}
