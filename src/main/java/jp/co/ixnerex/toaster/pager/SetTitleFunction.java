/*
 * Sets the action bar title of the AppCompatActivity it is applied to. When singlePage is true it
 * uses the adapter's first page title; otherwise it uses the observer's titleResId string
 * resource. EmptyStateObserver.refresh creates it with singlePage true exactly when the page count
 * is one.
 */
package jp.co.ixnerex.toaster.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import jp.co.ixnerex.toolbox.fragment.MutableFragmentAdapter;

import scala.ar;
import scala.e.w;

public final class SetTitleFunction extends scala.e.f implements ar {
    private final PagerHost.EmptyStateObserver observer;
    private final MutableFragmentAdapter.FragmentSource adapter;
    private final boolean singlePage;

    public SetTitleFunction(PagerHost.EmptyStateObserver emptyStateObserver,
            MutableFragmentAdapter.FragmentSource fragmentSource, boolean singlePage) {
        this.observer = emptyStateObserver;
        this.adapter = fragmentSource;
        this.singlePage = singlePage;
    }

    @Override
    public final Object apply(Object obj) {
        ActionBar supportActionBar = ((AppCompatActivity) obj).getSupportActionBar();
        if (singlePage) {
            // The source is cast to PagerAdapter to reach getPageTitle; for
            // FragmentPagerAdapterImpl, that reads the received title map.
            supportActionBar.setTitle(((PagerAdapter) adapter).getPageTitle(0));
        } else {
            supportActionBar.setTitle(observer.titleResId);
        }
        return w.a;
    }
}
