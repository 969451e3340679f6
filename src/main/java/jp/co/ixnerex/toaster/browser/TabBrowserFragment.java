/*
 * Fragment that hosts a pager of browser pages built from the portal page settings. A lazily
 * created TabManager fills the pager adapter, either with the default URL page or with one item
 * per portal page, and records the loaded pages in pages. onResume compares those page values with
 * freshly loaded ones and rebuilds the pager when they differ, and selectCurrentPage moves the
 * pager to the heaviest page. Lifecycle callbacks go through FragmentTrackingHelper,
 * OptionsMenuSupport and the activity's WebMaster, which reach back into the super* and binding
 * methods.
 */
package jp.co.ixnerex.toaster.browser;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.BrowserOperation;
import jp.co.ixnerex.toaster.controller.BrowserOperation.PagerFragmentMixin;
import jp.co.ixnerex.toaster.controller.BrowserOperation.PagerFragmentMixin.PagerBrowserControl;
import jp.co.ixnerex.toaster.settings.SwipePagePreference;
import jp.co.ixnerex.toaster.settings.SwipePagerMapping;
import jp.co.ixnerex.toaster.settings.PortalPages.PortalPage;
import jp.co.ixnerex.toaster.settings.PortalPages.PortalPageLoader;
import jp.co.ixnerex.toaster.pager.PageStore;
import jp.co.ixnerex.toaster.pager.RemoveCurrentFunction;
import jp.co.ixnerex.toaster.pager.PagerHost.PageOperator;
import jp.co.ixnerex.toaster.pager.AddPageFunction;
import jp.co.ixnerex.toaster.pager.FindActivityFunction;
import jp.co.ixnerex.toaster.pager.ResetOperatorAction;
import jp.co.ixnerex.toaster.pager.RestoreOperatorAction;
import jp.co.ixnerex.toaster.pager.SaveOperatorAction;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.WebMasterLookup;
import jp.co.ixnerex.toolbox.analytics.FragmentTrackable;
import jp.co.ixnerex.toolbox.analytics.FragmentTrackingHelper;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapter;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuSupport;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ad;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.aw;
import scala.ax;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.v;
import scala.collection.immutable.x;
import scala.e.w;

public class TabBrowserFragment extends Fragment implements BrowserPagerHost, PagerFragmentMixin, FragmentTrackable {
    /**
     * Maps each PortalPage to its value string; onResume compares these lists to detect changed
     * portal settings.
     */
    private static bk<String> pageValues(bk<PortalPage> pages) {
        final class PageValue extends scala.e.f implements ar {
            @Override
            public final Object apply(Object page) {
                return ((PortalPage) page).value;
            }
        }
        return (bk) pages.b(new PageValue(), bl.MODULE$.a());
    }
    /**
     * Bit 1 marks tabManager as created and bit 2 marks swipePageSetting as computed. The field is
     * volatile so that the unlocked checks in the getters see bits set inside the synchronized
     * initializers.
     */
    private volatile byte bitmap$init$0;
    private TabManager initTabManager() {
        synchronized (this) {
            // The bit is checked again under the lock, so two threads that both saw it unset still
            // create only one TabManager.
            if ((byte) ((byte) (bitmap$init$0 & 1)) == 0) {
                tabManager = new TabManager();
                bitmap$init$0 = ((byte) (bitmap$init$0 | 1));
            }
        }
        return tabManager;
    }
    private TabManager tabManager;
    /**
     * PagerViewFactory bound to this fragment; getTabManager, getOperator and getPagerFactory all
     * return this one instance.
     */
    public final class TabManager extends PagerViewFactory {
        /**
         * Shared by every TabManager; pageList returns it through title.
         */
        private static aw portalTitle = ax.MODULE$.a("Portal");
        /**
         * A string resource id, not the URL itself; addPage and AddPageFunction receive the id.
         */
        private final int defaultUrl = R.string.browser_url_default;
        private final aw title = portalTitle;

        public TabManager() {
            super(TabBrowserFragment.this);
        }

        @Override
        public final aw pageList() { return title; }
        @Override
        public final void selectPage(final WebMaster webMaster) {
            // Either the default URL page alone is added, or one adapter item per portal page,
            // each registered as a homepage under its URL.
            bk<PortalPage> pages = PortalPageLoader.loadPortalPages(TabBrowserFragment.this.getActivity());
            if (pages.J_()) {
                addPage(defaultUrl, webMaster);
            } else {
                final class AddPortalPage extends scala.e.f implements ar {
                    private final WebMaster webMaster;
                    public AddPortalPage(WebMaster webMaster) {
                        super();
                        this.webMaster = webMaster;
                    }
                    @Override
                    public final Object apply(Object portal) {
                        PortalPage page = (PortalPage) portal;
                        PageOperator operator = TabManager.this;
                        String url = page.value;
                        // Each portal page gets a fresh Section creator, registered as a homepage
                        // titled with the page URL before the creator is added to the adapter.
                        Section creator = webMaster.newCreator();
                        webMaster.homepages().setTitle(creator, url);
                        ((TinyFragmentAdapter) operator.adapter).addItem(creator);
                        return w.a;
                    }
                }
                pages.a(new AddPortalPage(webMaster));
            }
            // Recorded after the adapter is filled on either branch, so onResume later compares
            // against the pages actually shown.
            TabBrowserFragment.this.pages = pages;
        }
        @Override
        public final boolean isPageVisible(final int actionId) {
            // Closing a page: with one item or none in the adapter, a default page is requested
            // through the WebMaster first, and the current page is removed only while
            // creatorIdStream reports more than one entry. The action always counts as handled.
            if (actionId == R.id.action_close_page) {
                int defaultUrl = this.defaultUrl;
                if (adapter.getCount() <= 1) {
                    WebMasterLookup.webMasterOf(TabBrowserFragment.this.getActivity()).g(
                            new AddPageFunction(this, defaultUrl));
                }
                if (1 < creatorIdStream().getCount()) {
                    pagerSignal().g(new RemoveCurrentFunction(this));
                }
                return true;
            } else {
                // The home page action maps to the default URL resource.
                v actions = aj.MODULE$.a;
                ay[] pairs = new ay[1];
                pairs[0] = ai.d.a(aj.c(Integer.valueOf(R.id.action_home_page)), this.defaultUrl);
                // Looks actionId up in the one-entry map from the home page action to defaultUrl;
                // any other id finds no entry there.
                ad action = ((scala.collection.immutable.u) actions.a(aj.a((Object[]) pairs))).e(Integer.valueOf(actionId));
                action.g(new FindActivityFunction(this));
                // onOptionsItemSelected passes the item on to selectMenuItem only when this
                // returns false.
                return action.c();
            }
        }
    }
    @Override
    public final bk<Object> overlays() {
        return (bk) bl.MODULE$.a(aj.a(
                new int[]{R.menu.multi_window}));
    }
    /**
     * indexOfHeaviest picks the index from pages; a negative result leaves the pager where it is,
     * and any other index is sent as a PageSelector through the pager signal.
     */
    public final void selectCurrentPage() {
        int index = PortalPageLoader.indexOfHeaviest(pages);
        if (index >= 0) {
            getTabManager().pagerSignal().g(new PageSelector(index));
        }
    }
    @Override
    public void onResume() {
        FragmentTrackingHelper.resumeFragment(this);
        bk<String> currentValues = pageValues(pages);
        bk<String> loadedValues = pageValues(PortalPageLoader.loadPortalPages(getActivity()));
        // Rebuild the pages when the portal settings changed.
        if (currentValues == null ? loadedValues != null : !currentValues.equals(loadedValues)) {
            final class ResetPages extends scala.e.f implements ar {
                @Override
                public final Object apply(Object webMaster) {
                    PageStore operator = getTabManager();
                    // Removing index 0 while the count stays above zero empties the store, and the
                    // count is read again on every pass.
                    while (operator.creatorIdStream().getCount() > 0) {
                        operator.creatorIdStream().removeAt(0);
                    }
                    // selectPage also replaces pages, so the next onResume finds equal values and
                    // skips the rebuild.
                    getTabManager().selectPage((WebMaster) webMaster);
                    selectCurrentPage();
                    return w.a;
                }
            }
            WebMasterLookup.webMasterOf(getActivity()).g(new ResetPages());
        }
    }
    @Override
    public final PageStore getOperator() {
        return getTabManager();
    }
    private ad<SwipePagePreference> swipePageSetting;
    @Override
    public ad<SwipePagePreference> getSwipePageSetting() {
        return (byte) (bitmap$init$0 & 2) == 0 ?
                initSwipePageSetting() : swipePageSetting;
    }
    private ad<SwipePagePreference> initSwipePageSetting() {
        synchronized (this) {
            if ((byte) (bitmap$init$0 & 2) == 0) {
                swipePageSetting = SwipePagerMapping.getPagerFrom(this);
                bitmap$init$0 = ((byte) (bitmap$init$0 | 2));
            }
        }
        return swipePageSetting;
    }
    @Override
    public ad<SwipelessViewPager> getSwipelessViewPager() {
        ValueWrapper castable = WrapperFactory.wrap((SwipelessViewPager) getView().findViewById(R.id.pager));
        scala.d.e manifest = scala.d.f.MODULE$.a(SwipelessViewPager.class);
        TypeMarkerFactory.create();
        return castable.castTo(manifest);
    }
    public final TabManager getTabManager() {
        return (byte) (bitmap$init$0 & 1) == 0
                ? initTabManager() : tabManager;
    }
    @Override
    public final PagerViewFactory getPagerFactory() { return getTabManager(); }
    /**
     * Starts as x.MODULE$ from the constructor and is replaced on each selectPage.
     */
    bk<PortalPage> pages;
    private TaggedLogger logger;

    public TabBrowserFragment() {
        // setController stores the logger tagged for this fragment.
        setController(TaggedLogger.tagFor(this));
        pages = (bk<PortalPage>) (bk) x.MODULE$;
    }

    /**
     * The super* methods reach Fragment's own lifecycle code without going through this class's
     * overrides; onAttach, restoreState and onDestroy use them.
     */
    public final void superOnAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        superOnCreate(bundle);
        if (bundle != null) {
            WebMasterLookup.webMasterOf(getActivity()).g(new RestoreOperatorAction(this, bundle));
        }
    }

    @Override
    public final void inflateMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void setController(TaggedLogger logger) {
        this.logger = logger;
    }

    @Override
    public final boolean selectMenuItem(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean isOverlaidBy(bk<Object> menus) {
        return OptionsMenuSupport.isFragmentOverlaid(this, menus);
    }

    @Override
    public final void onShow() {
        FragmentTrackingHelper.trackScreen(this);
    }

    public final void optionsMenuOnCreate(Bundle bundle) {
        OptionsMenuSupport.onFragmentCreated(this, bundle);
    }

    @Override
    public final void setUserVisibleHint2(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public final void pauseBinding() {
        super.onPause();
    }

    public final void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void resumeBinding() {
        super.onResume();
    }

    @Override
    public final void superSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public final void superOnDestroy() {
        super.onDestroy();
    }

    public final Resources resources() {
        return getResources();
    }

    @Override
    public final void onResume2() {
        // The resume steps reached from onResume through FragmentTrackingHelper.resumeFragment: the
        // superclass first, then the pager preference binding, mirroring onPause.
        resumeBinding();
        SwipePagePreference.SwipePageBinding.bind(this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        selectCurrentPage();
    }

    @Override
    public void onAttach(Activity activity) {
        superOnAttach(activity);
        ((WebMaster) WebMasterLookup.webMasterOf(activity).b()).resetOperator(getOperator());
    }

    @Override
    public void onCreate(Bundle bundle) {
        optionsMenuOnCreate(bundle);
        if (bundle == null) {
            WebMasterLookup.webMasterOf(getActivity()).g(new PageSelectionHandler(this));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return Tapper.tap(inflater.inflate(R.layout.tab_browser, group, false),
                new PagerViewInitializer(this));
    }

    @Override
    public void onDestroy() {
        superOnDestroy();
        WebMasterLookup.webMasterOf(getActivity()).g(new ResetOperatorAction(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getPagerFactory().isPageVisible(item.getItemId()) || selectMenuItem(item);
    }

    @Override
    public void onPause() {
        pauseBinding();
        SwipePagePreference.SwipePageBinding.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        superSaveInstanceState(bundle);
        // The operator state is written into the same bundle that restoreState later reads back.
        WebMasterLookup.webMasterOf(getActivity()).g(new SaveOperatorAction(this, bundle));
    }

    @Override
    public final BrowserOperation.BrowserControl browserControl() {
        return new PagerBrowserControl(this);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        FragmentTrackingHelper.setVisibleHint(this, visible);
    }
}
