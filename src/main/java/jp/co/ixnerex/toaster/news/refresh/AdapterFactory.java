/*
 * Function object that turns a FragmentActivity into a new NewsAdapter for
 * NewsListFragment.loadAdapter.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.support.v4.app.FragmentActivity;

import scala.ar;

public final class AdapterFactory extends scala.e.f implements ar {

    @Override
    public Object apply(final Object value) {
        final FragmentActivity activity_ = (FragmentActivity) value;
        return new NewsAdapter(activity_);
    }

}
