/*
 * Hosts one browser page, identified by the Section in its arguments, and routes each Android
 * lifecycle and menu callback to WebFragmentHelper, WebViewFragmentActions or OptionsMenuSupport.
 * Those helpers call back into the final hook methods, which are the only places that reach the
 * Fragment superclass. On a fresh start the page takes its WebView from the activity's WebMaster
 * by section id and then loads that section's homepage through HomepageLoader and
 * PageLoadCallback. Every WebView it configures passes through setupWebView. The pool, the URLs
 * stored by setViewState and the logger are state shared with the helpers through the getters.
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

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.ActivityContracts;
import jp.co.ixnerex.toaster.controller.ControllerHandlers;
import jp.co.ixnerex.toaster.html5video.WebViewFragment;
import jp.co.ixnerex.toaster.html5video.WebViewFragmentActions;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.WebMasterLookup;
import jp.co.ixnerex.toolbox.fragment.Sections.FragmentFactory;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuHost;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuSupport;
import jp.co.ixnerex.toolbox.webview.fragment.ViewStateKey;
import jp.co.ixnerex.toolbox.webview.fragment.WebFragmentHelper;
import jp.co.ixnerex.toolbox.webview.fragment.WebViewPool;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.as;
import scala.collection.bk;
import scala.collection.bl;
import scala.e.w;

/**
 * Browser page fragment whose lifecycle overrides delegate to WebFragmentHelper and
 * WebViewFragmentActions. The Fragment-default hooks (createView, onSaveState, onDestroyed, onPaused...), bindActivity, restoreState, setupMenu, inflateMenu
 * and handleMenuItem give those helpers access to the Fragment defaults.
 */
public class BrowserFragment2 extends Fragment
        implements WebViewFragment, ActivityContracts.ActivityListener, OptionsMenuHost {
    /**
     * Runs helper initialisation while the instance is built, so the pool and view state are set
     * up before any lifecycle callback arrives.
     */
    public BrowserFragment2() {
        WebFragmentHelper.initPool(this);
        WebViewFragmentActions.saveViewState(this);
    }

    private TaggedLogger logger;
    /**
     * Written only under the lock after logger is assigned; a true value therefore guarantees
     * getLogger sees a non-null logger without locking.
     */
    private volatile boolean loggerReady;

    /**
     * Creates the logger once under the lock. getLogger reads loggerReady without the lock,
     * and the volatile flag makes the logger assignment visible once the flag is seen true.
     */
    private TaggedLogger getLogger2() {
        synchronized (this) {
            if (!loggerReady) {
                logger = TaggedLogger.tagFor(this);
                loggerReady = true;
            }
            return logger;
        }
    }

    /**
     * VisibleFilter answers true for a fragment whose user-visible hint is false, so this reports
     * whether the parent fragment is hidden from the user.
     */
    private boolean isParentHidden() {
        return ae.a(getParentFragment()).e(new VisibleFilter());
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container,
                                        final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final bk<Object> overlays() {
        // The single menu resource R.menu.browser is this fragment's overlay set, which
        // isOverlaidBy compares against other fragments' sets.
        return (bk) bl.MODULE$.a(aj.a(new int[]{R.menu.browser}));
    }

    @Override
    public final void bindActivity(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setupMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void inflateMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The cast fails with ClassCastException for any WebView that is not a BrowserWebView, so only
     * views built by getLoadedView or supplied by WebMaster as BrowserWebView may be passed.
     */
    public final void setupWebView(final WebView webView) {
        ((BrowserWebView) webView).enableMultipleWindows(true);
        webView.setDownloadListener(DownloadHandlerFactory.create(this, getActivity()));
        webView.setWebChromeClient(new MultiWindowChromeClient(this));
        webView.setWebViewClient(new BrowserViewClient(this));
    }

    /**
     * Set only through setPool and read back through getPool; stays null until a helper supplies
     * the pool.
     */
    private WebViewPool windowState;

    @Override
    public final void setPool(final WebViewPool webViewPool) {
        this.windowState = webViewPool;
    }

    @Override
    public final void setViews(final ad<WebView> webViews) {
        WebFragmentHelper.setViews(this, webViews);
    }

    /**
     * Holds whatever setViewState received and is returned unchanged by getUrls; null until
     * setViewState is first called.
     */
    private as<String> pendingUrl;

    @Override
    public final void setViewState(final as url) {
        this.pendingUrl = url;
    }

    @Override
    public final void setUserVisible(final boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }

    @Override
    public final boolean handleMenuItem(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean isOverlaidBy(final bk<Object> other) {
        return OptionsMenuSupport.isFragmentOverlaid(this, other);
    }

    /**
     * Fast path without locking once the logger exists; the first call falls through to getLogger2
     * to create it.
     */
    @Override
    public final TaggedLogger getLogger() {
        if (loggerReady) {
            return logger;
        }
        return getLogger2();
    }

    @Override
    public final void onSaveState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void prepareWebView() {
        WebFragmentHelper.onResume(this);
    }

    @Override
    public final void reload() {
        WebViewFragmentActions.reloadPage(this);
    }

    @Override
    public final boolean canGoBack() {
        return WebViewFragmentActions.canGoBackAction(this);
    }

    @Override
    public final boolean canGoForward() {
        return WebViewFragmentActions.canGoForwardAction(this);
    }

    @Override
    public final WebViewPool getPool() {
        return windowState;
    }

    @Override
    public final void onDestroyed() {
        super.onDestroy();
    }

    @Override
    public final void onViewDestroyed() {
        super.onDestroyView();
    }

    @Override
    public final void onPaused() {
        super.onPause();
    }

    @Override
    public final void onResumed() {
        super.onResume();
    }

    @Override
    public final ad<ViewStateKey> getStates() {
        return WebFragmentHelper.mapUrls(this);
    }

    @Override
    public final ad<WebView> getViews() {
        return WebFragmentHelper.getViews(this);
    }

    @Override
    public final WebView getWebView() {
        return WebFragmentHelper.getWebView(this);
    }

    /**
     * Reads the Section that FragmentFactory stored in the arguments; the cast fails if the
     * arguments hold another kind of value.
     */
    public final Section getPageArgs() {
        return (Section) FragmentFactory.restore(getArguments()).b();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getLogger().logInfo("onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

        // Only a fresh creation loads the homepage; on recreation the restored state decides what
        // the page shows.
        if (savedInstanceState == null) {
            WebMasterLookup.webMasterOf(getActivity())
                    .g(new HomepageLoader(this));
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        // Routed through bindActivity so super.onAttach lives in one place.
        bindActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Does not call super directly; super.onCreate is reachable only through restoreState.
        OptionsMenuSupport.onFragmentCreated(this, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // A hidden parent means this page is not on screen, so it adds no browser items to the
        // action bar.
        if (!isParentHidden()) {
            OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final ad views;

        // Fresh start: WebMaster pops the WebView prepared for this page's section id, passed
        // through WebViewCaster.
        if (savedInstanceState == null) {
            views = WebMasterLookup.webMasterOf(getActivity())
                    .b(new PopWebViewMapper());
        } else {
            views = ac.MODULE$;
        }

        // Each view in the collection is configured by setupWebView through WebViewInitializer
        // before the helper registers it.
        views.g(new WebViewInitializer());
        WebFragmentHelper.setViews(this, views);

        // ViewCreator defers to WebFragmentHelper.onCreateView with the same inflater, container
        // and saved state, and its result is cast to the root View.
        return (View) views.a(new ViewCreator(inflater, container, savedInstanceState));
    }

    /**
     * None of these lifecycle overrides call super. The support library fails the lifecycle step
     * unless the helper reaches the matching Fragment-default hook.
     */
    @Override
    public void onDestroy() {
        WebFragmentHelper.onDestroy(this);
    }

    @Override
    public void onDestroyView() {
        WebFragmentHelper.onDestroyView(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The && short-circuits, so while the parent is hidden the menu action is never run and
        // false lets other handlers see the item.
        return !isParentHidden() && WebViewFragmentActions.handleMenuSelection(this, item);
    }

    @Override
    public void onPause() {
        WebFragmentHelper.onPause(this);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Mirrors onCreateOptionsMenu: item states are set only while the parent is visible.
        if (!isParentHidden()) {
            WebViewFragmentActions.setupMenuItems(this, menu);
        }
    }

    @Override
    public void onResume() {
        // super.onResume is not called here; it is reached only through onResumed.
        WebViewFragmentActions.refreshPage(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // super.onSaveInstanceState is reached only through onSaveState.
        WebFragmentHelper.saveInstanceState(this, outState);
    }

    @Override
    public final WebView getLoadedView() {
        // Builds a new BrowserWebView for this page's section id and hands it to Tapper.tap with
        // WebViewFactory, which applies setupWebView to it.
        return Tapper.tap(new BrowserWebView(getActivity(), getPageArgs().id()),
                new WebViewFactory()
        );
    }

    @Override
    public final ad getUrls() {
        // Returns the value stored by setViewState, or null before that call.
        return pendingUrl;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // super.setUserVisibleHint is reached only through setUserVisible, so the fragment's own
        // hint changes only when the helper calls it.
        WebViewFragmentActions.setUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public Handler getActyCmdHandler() {
        return ControllerHandlers.getActivityHandler(this);
    }

    /**
     * Captures the onCreateView arguments so view inflation can run later inside the helper call
     * on views.
     */
    private final class ViewCreator extends scala.e.a_2 implements ar {
        private final LayoutInflater inflater;
        private final ViewGroup container;
        private final Bundle savedInstanceState;

        public ViewCreator(
                final LayoutInflater inflater,
                final ViewGroup container,
                final Bundle savedInstanceState) {
            super();
            this.inflater = inflater;
            this.container = container;
            this.savedInstanceState = savedInstanceState;
        }

        @Override
        public Object apply() {
            return WebFragmentHelper.onCreateView(
                    BrowserFragment2.this, inflater, container, savedInstanceState);
        }
    }

    /**
     * Configures the value it receives as a WebView through setupWebView; used for views built by
     * getLoadedView.
     */
    private final class WebViewFactory extends scala.e.f implements ar {
        @Override
        public Object apply(final Object value) {
            setupWebView((WebView) value);
            return w.a;
        }
    }

    /**
     * Asks the WebMaster for the WebView held under this page's section id and passes the result
     * through WebViewCaster.
     */
    private final class PopWebViewMapper extends scala.e.f implements ar {
        @Override
        public Object apply(final Object value) {
            return ((WebMaster) value).popWebView(getPageArgs().id())
                    .a(new WebViewCaster());
        }
    }

    /**
     * Same work as WebViewFactory, applied to the views collected in onCreateView.
     */
    private final class WebViewInitializer extends scala.e.f implements ar {
        @Override
        public Object apply(final Object value) {
            setupWebView((WebView) value);
            return w.a;
        }
    }
}
