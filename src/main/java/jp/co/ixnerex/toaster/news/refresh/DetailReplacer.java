/*
 * Function object run inside a fragment transaction that puts a new BrowserFragment into the
 * NewsFragment's child container in place of the list.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.support.v4.app.FragmentTransaction;

import jp.co.ixnerex.toaster.browser.BrowserFragment;
import jp.co.ixnerex.toolbox.constants.Flags;

import scala.ar;

public final class DetailReplacer extends scala.e.f implements ar {

    private final NewsFragment fragment;

    public DetailReplacer(final NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(final Object value) {
        // The back-stack entry is what lets NewsFragment.hasMoreEntries pop back to the list
        // afterwards.
        return ((FragmentTransaction) value).replace(this.fragment.containerId, new BrowserFragment())
                .setTransition(
                        Flags.Values.MODULE$.fragmentOpen).addToBackStack(null);
    }

}
