/*
 * Function applied to a SwipelessViewPager that sets its touchListener from
 * TouchListeners.pagingTouchListener for the host's activity. It casts the initializer's host to
 * Fragment, so the host must be a Fragment.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.view.TouchListeners;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ar;
import scala.e.w;

public final class PagerActivityBinder extends scala.e.f implements ar {
    private final PagerViewInitializer initializer;
    public PagerActivityBinder(PagerViewInitializer initializer) { this.initializer = initializer; }
    @Override
    public final Object apply(Object o) {
        SwipelessViewPager pager = (SwipelessViewPager) o;
        pager.touchListener = TouchListeners.pagingTouchListener(((Fragment)initializer.host).getActivity());
        return w.a;
    }
}
