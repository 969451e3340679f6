/*
 * Tab fragment that hosts the news list and the article browser in one child container. On first
 * creation it adds a NewsListFragment. When an entry is opened through its BrowserControl, it
 * stores the link as the selected item and then either forwards it to a BrowserFragment already in
 * the container or replaces the list with a new one on the child back stack. hasMoreEntries lets a
 * back press pop that stack. Resume and visibility callbacks are routed through
 * FragmentTrackingHelper, with the ...2 methods as the way into the Fragment base implementations.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.browser.BrowserFragment;
import jp.co.ixnerex.toaster.controller.BrowserOperation;
import jp.co.ixnerex.toolbox.analytics.FragmentTrackable;
import jp.co.ixnerex.toolbox.analytics.FragmentTrackingHelper;
import jp.co.ixnerex.toolbox.fragment.FragmentTransactor;
import jp.co.ixnerex.toolbox.fragment.TransactorFactory;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.as;
import scala.d.i;

/**
 * News articles tab
 */
public class NewsFragment extends Fragment
        implements BrowserFragment.EntryList, BrowserOperation.PagerHolder,
        FragmentTrackable {

    /**
     * Used for adding the list, for replacing it with the browser, and for finding an existing
     * browser, so all three act on the same container.
     */
    final int containerId = R.id.news_container;

    private final BrowserOperation.BrowserControl navigator = new BrowserOperation.BrowserControl() {

        @Override
        public final void openNewsEntry(final FeedItemLink value) {
            // Stored before any transaction, so getEntries already returns this link when a new
            // BrowserFragment is added below.
            NewsFragment.this.selectedItem = ae.a(value);

            final FragmentTransactor transactor =
                    TransactorFactory.transactorFor(NewsFragment.this
                            .getChildFragmentManager());
            final i fragmentTag = scala.d.k.a(BrowserFragment.class);
            TypeMarkerFactory.create();
            // Whatever fragment is in the container is narrowed to BrowserFragment. The result is
            // an as only when it is one, meaning the detail view is already shown.
            final ad maybeFragment =
                    WrapperFactory.wrap(transactor.manager.findFragmentById(NewsFragment.this.containerId))
                            .castTo(fragmentTag);

            // if detail fragment is exists
            if (maybeFragment instanceof as) {
                ((BrowserFragment) ((as) maybeFragment).a)
                        .openNewsEntry(value);
            } else {
                // On this path openNewsEntry is not called on the new fragment; the link is left
                // in selectedItem.
                transactor.transact(new DetailReplacer(NewsFragment.this));
            }
        }

        // Does nothing for this tab.
        @Override
        public final void loadUrl(final String value) {
        }

    };

    @Override
    public final BrowserOperation.BrowserControl browserControl() {
        return this.navigator;
    }

    /**
     * Starts as the empty value ac.MODULE$ until an entry is opened. The double cast only adjusts
     * the generic type.
     */
    ad<FeedItemLink> selectedItem = (ad<FeedItemLink>) (ad) ac.MODULE$;

    @Override
    public final ad<FeedItemLink> getEntries() {
        return this.selectedItem;
    }

    @Override
    public final boolean hasMoreEntries() {
        final FragmentManager m_ = getChildFragmentManager();
        // With the browser on top, one entry is popped, which returns to the list, and the method
        // reports true. With only the list shown, the stack is empty and it reports false.
        if (m_.getBackStackEntryCount() > 0) {
            m_.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    // Complete lifecycle ---------------------------------

    /** (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skipped on restore, because adding again would put a second NewsListFragment into the
        // same container.
        if (savedInstanceState == null) {
            final class ListAdder extends scala.e.f implements ar {

                @Override
                public final Object apply(final Object value) {
                    return ((FragmentTransaction) value).add(NewsFragment.this.containerId, new NewsListFragment());
                }

            }
            TransactorFactory.transactorFor(this.getChildFragmentManager()).transact(new ListAdder());
        }
    }

    /* (非 Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Also on restore: the child FragmentManager puts the restored list into news_container.
        return inflater.inflate(R.layout.news_container, container, false);
    }

    @Override
    public final void onShow() {
        FragmentTrackingHelper.trackScreen(this);
    }

    // calls Fragment#onResume for the tracking helper
    @Override
    public final void onResume2() {
        super.onResume();
    }

    @Override
    public void onResume() {
        // Does not call super.onResume itself; the helper is handed this fragment instead, and
        // onResume2 is the path to the base call.
        FragmentTrackingHelper.resumeFragment(this);
    }

    // calls Fragment#setUserVisibleHint for the tracking helper
    @Override
    public final void setUserVisibleHint2(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // As with onResume, the base setUserVisibleHint is reached only through
        // setUserVisibleHint2.
        FragmentTrackingHelper.setVisibleHint(this, isVisibleToUser);
    }

}
