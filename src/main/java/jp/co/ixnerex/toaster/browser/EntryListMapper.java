/*
 * Function that takes a BrowserFragment.EntryList and returns its getEntries() result.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ar;

public final class EntryListMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) { return ((BrowserFragment.EntryList) o).getEntries(); }
}
