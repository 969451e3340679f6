/*
 * Singleton that checks whether any element of a collection overlays a given fragment. anyOverlaid
 * passes a local f to the collection's c. That function returns true only for an element that
 * implements OverlaidFragment and reports isOverlaid(fragment); any other element yields false.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.support.v4.app.Fragment;

import scala.ar;
import scala.collection.bk;
import scala.e.f;

public final class FragmentOverlay {
    /**
     * The private constructor sets MODULE$, and the static initializer runs that constructor once
     * when the class loads.
     */
    public static FragmentOverlay MODULE$ = null;

    static {
        new FragmentOverlay();
    }

    private FragmentOverlay() {
        MODULE$ = this;
    }

    /**
     * fragmentsのいずれかがfragmentに重なっていればtrueを返す。
     * <p/>
     * {@link OverlaidFragment}を参照すること。
     */
    public static boolean anyOverlaid(final Fragment fragment, bk<Object> fragments) {
        final class OverlaidCheck extends f<Object, Object> implements ar {
            @Override
            final public Object apply(Object o) {
                // Elements that do not implement OverlaidFragment, including null, give false
                // through the instanceof test, so no cast is attempted on them.
                return o instanceof OverlaidFragment && ((OverlaidFragment) o).isOverlaid(fragment);
            }
        }
        return (fragments.c(new OverlaidCheck()));
    }
}
