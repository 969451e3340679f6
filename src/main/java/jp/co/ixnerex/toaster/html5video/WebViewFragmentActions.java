/*
 * Static helpers that carry out WebViewFragment behaviour for a given owner. They save its view
 * state, build back and forward menu items whose enabled state follows the WebView history, focus,
 * load and reload its WebViews, and handle menu selections. Each helper takes the fragment as its
 * first argument and works through its getViews(). refreshPage and setUserVisibleHint also cast
 * the owner to a support Fragment.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.R;

import scala.ae;
import scala.as;

public abstract class WebViewFragmentActions {

    private static final void bindMenuItem(int menuId, scala.h enabled, Menu menu) {
        // menu.findItem gives null when the menu has no item with that id.
        ae.MODULE$.a(menu.findItem(menuId)).g(new WebViewFragment.MenuItemEnabler(enabled));
    }

    public static void saveViewState(WebViewFragment owner) {
        // The view state is created under a fixed key string.
        owner.setViewState(new as("WebViewFragment.viewState"));
    }

    public static void setupMenuItems(WebViewFragment owner, Menu menu) {
        // The owner's menu is set up first, so that the back and forward items exist when they are
        // looked up.
        owner.setupMenu(menu);

        bindMenuItem(R.id.action_back, new WebViewFragment.CanGoBackCheck(owner), menu);
        bindMenuItem(R.id.action_forward, new WebViewFragment.CanGoForwardCheck(owner), menu);
    }

    public static void refreshPage(WebViewFragment owner) {
        owner.prepareWebView();

        // 表示中であれば WebView にフォーカスを当てる
        if (((Fragment)owner).getUserVisibleHint()) {
            owner.getViews().g(new WebViewFragment.RequestFocusAction());
        }
    }

    public static void loadUrl(WebViewFragment owner, String url) {
        owner.getViews().g(new WebViewFragment.LoadUrlAction(owner, url));
    }

    public static boolean handleMenuSelection(WebViewFragment owner, MenuItem item) {
        int id = item.getItemId();

        // Refresh, back and forward return true. Any other id is passed to owner.handleMenuItem,
        // whose answer is returned.
        if (id == R.id.action_refresh) {
            owner.reload();
        } else if (id == R.id.action_back) {
            Boolean.valueOf(owner.canGoBack());
        } else if (id == R.id.action_forward) {
            Boolean.valueOf(owner.canGoForward());
        } else {
            return owner.handleMenuItem(item);
        }

        return true;
    }

    public static boolean canGoBackAction(WebViewFragment owner) {
        return owner.getViews().e(new WebViewFragment.GoBackAction());
    }

    public static boolean canGoForwardAction(WebViewFragment owner) {
        return owner.getViews().e(new WebViewFragment.GoForwardAction());
    }

    public static void setUserVisibleHint(WebViewFragment owner, boolean isVisibleToUser) {
        owner.setUserVisible(isVisibleToUser);

        // Focus moves only when the fragment is both shown to the user and resumed.
        if (isVisibleToUser && ((Fragment)owner).isResumed()) {
            owner.getViews().g(new WebViewFragment.FocusOnShowAction());
        }
    }

    public static void reloadPage(WebViewFragment owner) {
        owner.getViews().g(new WebViewFragment.ReloadAction());
    }

}
