/*
 * Contract for a host that pages browser WebViews and also carries the swipe-setting and
 * options-menu roles. Its PagerViewFactory binds to R.id.pager and creates every page as a
 * TransportableWebView for its position. Subclasses decide page selection and visibility.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.pager.PagerHost;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.settings.SwipePagePreference.SwipePageHandle;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuHost;

public interface BrowserPagerHost extends PagerHost, SwipePageHandle, OptionsMenuHost {
    public void setController(TaggedLogger controller);
    boolean selectMenuItem(MenuItem item);
    public static abstract class PagerViewFactory extends PagerHost.PageOperator {
	    public PagerViewFactory(BrowserPagerHost host) {
	        super(host, R.id.pager);
	    }
	    @Override
	    public final WebView createPage(int position, Context context) {
	        return new TransportableWebView(this, position, context);
	    }
	    abstract public void selectPage(WebMaster webView);
        public abstract boolean isPageVisible(int position) ;
	}
    PagerViewFactory getPagerFactory();
    void superSaveInstanceState(Bundle outState);
}
