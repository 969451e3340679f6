/*
 * Hosts a pooled WebView page inside a parent fragment and hands almost every lifecycle callback
 * to WebFragmentHelper, WebViewFragmentActions or OptionsMenuSupport. Methods such as
 * bindActivity, restoreState and createView reach the Fragment superclass versions, which the
 * overridden callbacks do not call directly. On a fresh creation it asks an EntryList parent for
 * entries and opens them with openNewsEntry. openNewsEntry attaches a page-finished hook through
 * NewsEntryLoader and PageFinishedHandler before loading the entry's link. Options menu callbacks
 * do nothing while the parent fragment's user-visible hint is false.
 */
package jp.co.ixnerex.toaster.browser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.html5video.WebViewBackHelper;
import jp.co.ixnerex.toaster.html5video.WebViewFragment;
import jp.co.ixnerex.toaster.html5video.WebViewFragmentActions;
import jp.co.ixnerex.toaster.controller.ActivityContracts;
import jp.co.ixnerex.toaster.controller.BrowserOperation;
import jp.co.ixnerex.toaster.controller.ControllerHandlers;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuHost;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuSupport;
import jp.co.ixnerex.toolbox.webview.fragment.ViewStateKey;
import jp.co.ixnerex.toolbox.webview.fragment.WebFragmentHelper;
import jp.co.ixnerex.toolbox.webview.fragment.WebViewPool;

import scala.ad;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.as;
import scala.collection.bk;
import scala.collection.bl;
import scala.e.w;

/**
 * ブラウザ画面に表示するフラグメント。
 */
public class BrowserFragment extends Fragment
        implements WebViewFragment, ActivityContracts.ActivityListener, BrowserOperation.BrowserControl, BrowserOperation.PagerHolder, OptionsMenuHost {

    /**
     * Runs the pool and view-state helpers on this instance at construction, before any lifecycle
     * callback can use them.
     */
    public BrowserFragment() {
        WebFragmentHelper.initPool(this);
        WebViewFragmentActions.saveViewState(this);
    }

	/**
	 * Set once by initController; volatile so getLogger can read it without the lock and take the
	 * synchronized path only until the logger exists.
	 */
	private volatile boolean initialized;
    private TaggedLogger controller;
    /**
     * The check runs under the lock, so concurrent first calls still share one TaggedLogger; once
     * initialized is true, getLogger no longer comes here.
     */
    private synchronized TaggedLogger initController() {
        if (!initialized) {
        	controller = TaggedLogger.tagFor(this);
        	initialized = true;
        }
        return controller;
    }
    // 親フラグメントが非表示ならメニューを扱わない
    private boolean isParentHidden() {
        // VisibleFragmentFilter yields true when the parent's user-visible hint is false; every
        // menu callback tests this result before doing any work.
        return ae.a(getParentFragment()).e(new VisibleFragmentFilter());
    }
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
		// Plain Fragment view creation, needed because onCreateView itself is routed to
		// WebFragmentHelper.
		return super.onCreateView(inflater, parent, state);
	}
    @Override
    public final bk<Object> overlays() { return (bk) bl.MODULE$.a(aj.a(new int[]{R.menu.browser})); }
    @Override
    public final void bindActivity(Activity activity) { super.onAttach(activity); }
    @Override
    public final void restoreState(Bundle state) { super.onCreate(state); }
    @Override
    public final void setupMenu(Menu menu) { super.onPrepareOptionsMenu(menu); }
    @Override
    public final void inflateMenu(Menu menu, MenuInflater inflater) { super.onCreateOptionsMenu(menu, inflater); }
    @Override
    public final void setPool(WebViewPool pool) { this.pool = pool; }
    @Override
    public final void setViews(ad<WebView> views) { WebFragmentHelper.setViews(this, views); }
    @Override
    public final void setViewState(as viewState) { this.viewState = viewState; }
    @Override
    public final void setUserVisible(final boolean visible) { super.setUserVisibleHint(visible); }
    @Override
    public final boolean handleMenuItem(MenuItem target) { return super.onOptionsItemSelected(target); }
    @Override
    public final boolean isOverlaidBy(bk<Object> menus) { return OptionsMenuSupport.isFragmentOverlaid(this, menus); }
    /**
     * Reads the volatile flag first, so the lock in initController is taken only before the logger
     * has been created.
     */
    @Override
    public final TaggedLogger getLogger() { return initialized ? controller : initController(); }
    @Override
    public final void onSaveState(Bundle outState) { super.onSaveInstanceState(outState); }
    @Override
    public final void prepareWebView() { WebFragmentHelper.onResume(this); }
    @Override
    public final void reload() { WebViewFragmentActions.reloadPage(this); }
    @Override
    public final boolean canGoBack() { return WebViewFragmentActions.canGoBackAction(this); }
	@Override
	public final boolean canGoForward() { return WebViewFragmentActions.canGoForwardAction(this); }
    /**
     * Filled by setPool; getPool returns null until then.
     */
    private WebViewPool pool;
    @Override
    public final WebViewPool getPool() { return pool; }
    @Override
	public Handler getActyCmdHandler() { return ControllerHandlers.getActivityHandler(this); }
    /**
     * These expose the superclass callbacks, because the overrides below delegate to helpers and
     * skip super.
     */
    @Override
    public final void onDestroyed() { super.onDestroy(); }
    @Override
    public final void onViewDestroyed() { super.onDestroyView(); }
    @Override
    public final void onPaused() { super.onPause(); }
    @Override
    public final void onResumed() { super.onResume(); }
    @Override
    public final ad<ViewStateKey> getStates() { return WebFragmentHelper.mapUrls(this); }
    @Override
    public void loadUrl(String url) { WebViewFragmentActions.loadUrl(this, url); }
    @Override
    public final ad<WebView> getViews() { return WebFragmentHelper.getViews(this); }
    @Override
    public final WebView getWebView() { return WebFragmentHelper.getWebView(this); }
    // 親フラグメントがEntryListであればそれを返す
    public final ad<EntryList> getEntrySource() {
        ValueWrapper wrapper = WrapperFactory.wrap(getParentFragment());
        scala.d.e tag = scala.d.f.MODULE$.a(EntryList.class);
        TypeMarkerFactory.create();
        return wrapper.castTo(tag);
    }
    /**
     * Implemented by a parent fragment that supplies feed entries: getEntries is read on first
     * creation and hasMoreEntries on back presses.
     */
    public interface EntryList {
        boolean hasMoreEntries();
        ad<FeedItemLink> getEntries();
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Only on a fresh creation, so a fragment recreated from saved state does not open the
        // entries again.
        if (savedInstanceState == null) {
			// Opens the FeedItemLink it is handed from the parent's entries.
			final class EntryOpener extends scala.e.f implements ar {
				@Override
				public final Object apply(Object o1) {
					FeedItemLink link = (FeedItemLink) o1;
					openNewsEntry(link);
					return w.a;
				}
			}
			// EntryListMapper maps the EntryList parent to its getEntries() result, and
			// EntryOpener then receives the FeedItemLink.
			getEntrySource().b(new EntryListMapper())
			.g(new EntryOpener());
		}
	}
	@Override
	public void onAttach(Activity activity) {
        // Reaches the superclass through bindActivity rather than calling super.onAttach here.
        bindActivity(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        OptionsMenuSupport.onFragmentCreated(this, savedInstanceState);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menus are built only while the parent is visible, so a hidden page adds no items.
        if (!isParentHidden()) OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		return WebFragmentHelper.onCreateView(this, inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroy() {
		WebFragmentHelper.onDestroy(this);
	}
	@Override
	public void onDestroyView() {
		WebFragmentHelper.onDestroyView(this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false without handling the item while the parent is hidden, which leaves the
		// item to other fragments.
		return !isParentHidden() && WebViewFragmentActions.handleMenuSelection(this, item);
	}
	@Override
	public void onPause() {
		WebFragmentHelper.onPause(this);
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
        if (!isParentHidden()) WebViewFragmentActions.setupMenuItems(this, menu);
	}
	@Override
	public void onResume() {
		// Refreshes the page instead of calling super.onResume; onResumed reaches the superclass
		// version.
		WebViewFragmentActions.refreshPage(this);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		WebFragmentHelper.saveInstanceState(this, outState);
	}
    @Override
    public void openNewsEntry(FeedItemLink item) {
        // Only a BackAwareWebView from getViews gets a NewsEntryLoader. It attaches the finish
        // hook for this item before loadUrl starts the load, so the hook is already in place when
        // the page completes.
        ValueWrapper wrapper = WrapperFactory.wrap(WebFragmentHelper.getViews(this).a(aj.MODULE$.d));
        scala.d.e tag = scala.d.f.MODULE$.a(BackAwareWebView.class);
        TypeMarkerFactory.create();
        wrapper.castTo(tag).g(new NewsEntryLoader(this, item));
        loadUrl(item.entryLink());
    }
    /**
     * WebView that keeps its client in a field, so NewsEntryLoader can look for a PageViewClient
     * there, and that decides back presses.
     */
    public class BackAwareWebView extends BrowserWebView {
        WebViewClient webViewClient;
        /**
         * Uses the hosting activity as context, so it must be built while the fragment is
         * attached.
         */
        public BackAwareWebView() { super(BrowserFragment.this.getActivity(), 0); }
        @Override
        public boolean onBackPressed() {
            // HasMoreEntriesFilter checks the parent EntryList's hasMoreEntries, and a passing
            // check consumes the press. Otherwise WebViewBackHelper tries to step back in history.
            return getEntrySource().e(new HasMoreEntriesFilter()) || WebViewBackHelper.goBackIfPossible(this);
        }
        @Override
        public void setWebViewClient(WebViewClient client) {
            // Recorded before passing it on, so NewsEntryLoader can read the client back later.
            webViewClient = client;
            super.setWebViewClient(client);
        }
    }
	@Override
	public final WebView getLoadedView() {
		// Installs download handling, the video chrome client and PageViewClient; the
		// PageViewClient is what NewsEntryLoader later finds in webViewClient.
		final class WebViewSetup extends scala.e.f implements ar {
			@Override
			public final Object apply(Object o1) {
				WebView view = (WebView) o1;
				BrowserFragment fragment = BrowserFragment.this;
				view.setDownloadListener(DownloadHandlerFactory.create(fragment, fragment.getActivity()));
				view.setWebChromeClient(new VideoChromeClient(fragment));
				view.setWebViewClient(new PageViewClient(fragment));
				return w.a;
			}
		}
		// Each call builds a fresh BackAwareWebView and passes it to WebViewSetup.
		return Tapper.tap(new BackAwareWebView(), new WebViewSetup());
	}
	@Override
	public final ad getUrls() { return viewState; }
	private as<String> viewState;
    @Override
    public final BrowserOperation.BrowserControl browserControl() { return this; }
	@Override
	public void setUserVisibleHint(final boolean visible) { WebViewFragmentActions.setUserVisibleHint(this, visible); }
}
