/*
 * Sets the visibility of the view it is given to ViewUtils.visibilityOf(!singlePage), so a single
 * page passes false. EmptyStateObserver.refresh applies it to its container view.
 */
package jp.co.ixnerex.toaster.pager;

import android.view.View;

import jp.co.ixnerex.toolbox.view.ViewUtils;

import scala.ar;
import scala.e.w;

public final class VisibilityFunction extends scala.e.f implements ar {
    private final boolean singlePage;

    public VisibilityFunction(boolean singlePage) {
        this.singlePage = singlePage;
    }

    @Override
    public final Object apply(Object obj) {
        View view = (View) obj;
        view.setVisibility(ViewUtils.visibilityOf(!singlePage));
        return w.a;
    }
}
