/*
 * Function that returns an EntryList's hasMoreEntries() result; BackAwareWebView uses it on back
 * presses.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ar;

public final class HasMoreEntriesFilter extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) { return ((BrowserFragment.EntryList) o).hasMoreEntries(); }
}
