/*
 * Drives the Website tab of BarTabActivity and checks its pages against Robolectric's shadow
 * WebViews. mainScreen reaches the tab screen the way a launcher start does, going through
 * SelectorActivity. websiteTab and pages then find the tab fragment and its BrowserFragment2
 * children. The other browser tests reuse these static helpers. The tests cover the preset and
 * empty portal sets, back and forward through pushed history, the close and home-page menu
 * actions, and a window opened and closed by page script.
 */
package jp.co.ixnerex.toaster.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.SelectorActivity;
import jp.co.ixnerex.toaster.misc.SettingsActivity;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The Website tab of the main screen, its pages, their pop-up windows and the home page set in Settings. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabTest {
    private final Context context = RuntimeEnvironment.getApplication();


    /** Launcher start into the tab screen (SelectorActivity sets the app up and names the screen). */
    public static BarTabActivity mainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The tab navigation value is committed before SelectorActivity is built, so the selector
        // sees it when it picks the screen to start.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefKey_topLevelNavigation),
                        context.getString(R.string.prefValue_navigation_tab))
                .commit();
        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        // BarTabActivity is built from the intent the selector started, so it receives whatever
        // extras and data the selector put there.
        Intent next = shadowOf(selector).getNextStartedActivity();
        BarTabActivity main = Robolectric.buildActivity(BarTabActivity.class, next).setup().get();
        // Lets the tab screen's pending fragment work run before callers look for the Website tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first TabBrowserFragment among the activity's fragments, or fails the test if
     * there is none.
     */
    public static TabBrowserFragment websiteTab(BarTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabBrowserFragment) return (TabBrowserFragment) f;
        }
        throw new AssertionError("no Website tab");
    }

    /** The pages in pager order. */
    public static List<BrowserFragment2> pages(TabBrowserFragment tab) {
        // Idling first commits fragment changes that a page action posted, so the list reflects
        // pages just closed or opened.
        shadowOf(Looper.getMainLooper()).idle();
        List<BrowserFragment2> pages = new ArrayList<>();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof BrowserFragment2) pages.add((BrowserFragment2) f);
        }
        return pages;
    }

    /**
     * The last URL the shadow WebView was asked to load.
     */
    static String url(BrowserFragment2 page) {
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void websiteTabOpensOnePagePerPortalPageWithTheHeaviestSelected() {
        TabBrowserFragment tab = websiteTab(mainScreen());
        // With the default preferences, two pages are expected in pager order, with the first one
        // selected.
        List<BrowserFragment2> pages = pages(tab);
        assertEquals(2, pages.size());
        assertEquals("http://127.0.0.1:8080/", url(pages.get(0)));
        assertEquals("http://127.0.0.1:8080/news.html", url(pages.get(1)));
        assertEquals(0, tab.getTabManager().pagerSignal().b().getCurrentItem());
    }

    @Test
    public void websiteTabOpensTheDefaultPageWithoutPortalPages() {
        // The empty portal set is committed before mainScreen, so the tab is built with no portal
        // pages and falls back to the default URL.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(context.getString(R.string.preference_key_browser_portals),
                        Collections.<String>emptySet())
                .commit();
        List<BrowserFragment2> pages = pages(websiteTab(mainScreen()));
        assertEquals(1, pages.size());
        assertEquals(context.getString(R.string.browser_url_default), url(pages.get(0)));
    }

    @Test
    public void backForwardCloseAndTheHomePageSetInSettings() {
        BarTabActivity main = mainScreen();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Settings is built from the intent the menu click started. The text set on its home-page
        // preference is the URL the home-page action loads later.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditTextPreference) settings.findPreference(context.getString(R.string.preference_key_browser_url)))
                .setText("http://127.0.0.1:8080/home.html");
        TabBrowserFragment tab = websiteTab(main);
        BrowserFragment2 page = pages(tab).get(1);
        WebView view = page.getWebView();
        // The platform's part: each load enters the history and reports its start and finish.
        shadowOf(view).pushEntryToHistory(url(page));
        view.loadUrl("http://127.0.0.1:8080/next.html");
        shadowOf(view).pushEntryToHistory("http://127.0.0.1:8080/next.html");
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();

        // Back and forward move between the two history entries pushed above: the news page and
        // the next page.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.action_back)));
        assertEquals("http://127.0.0.1:8080/news.html", view.getUrl());
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.action_forward)));
        assertEquals("http://127.0.0.1:8080/next.html", view.getUrl());

        // Selects the second page so that the close action removes it, leaving the first portal
        // page.
        tab.getTabManager().pagerSignal().b().setCurrentItem(1);
        assertTrue(tab.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_page)));
        List<BrowserFragment2> left = pages(tab);
        assertEquals(1, left.size());
        assertEquals("http://127.0.0.1:8080/", url(left.get(0)));

        // The home-page action is expected to open a new page after the remaining one, select it,
        // and load the URL set in Settings.
        assertTrue(tab.onOptionsItemSelected(new RoboMenuItem(R.id.action_home_page)));
        List<BrowserFragment2> now = pages(tab);
        assertEquals(2, now.size());
        assertEquals(1, tab.getTabManager().pagerSignal().b().getCurrentItem());
        assertEquals("http://127.0.0.1:8080/home.html", url(now.get(1)));
    }

    @Test
    public void windowOpenAddsAPageAndItsCloseRemovesIt() {
        TabBrowserFragment tab = websiteTab(mainScreen());
        WebView opener = pages(tab).get(0).getWebView();
        WebChromeClient chrome = shadowOf(opener).getWebChromeClient();
        // The Message carries a WebViewTransport, which is expected to receive the new window's
        // WebView. The message's handler runs on the main looper, so idling performs the delivery.
        Message result = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        result.obj = transport;

        assertTrue(chrome.onCreateWindow(opener, false, true, result));
        shadowOf(Looper.getMainLooper()).idle();
        WebView window = transport.getWebView();
        assertNotNull(window);
        // The new window becomes a third page next to the two portal pages.
        assertEquals(3, pages(tab).size());

        // Closing through the new window's own chrome client removes only that page.
        shadowOf(window).getWebChromeClient().onCloseWindow(window);
        assertEquals(2, pages(tab).size());
    }
}
