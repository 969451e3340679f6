/*
 * Function that forwards a WebMaster page to the host factory's selectPage; the host is fixed at
 * construction.
 */
package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.pager.WebMaster;

import scala.ar;
import scala.e.w;

public final class PageSelectionHandler extends scala.e.f implements ar {
    private final BrowserPagerHost host;
    public PageSelectionHandler(BrowserPagerHost host) {
        super();
        this.host = host;
    }
    @Override
    public final Object apply(Object o) {
        WebMaster v = (WebMaster) o;
        host.getPagerFactory().selectPage(v);
        return w.a;
    }
}
