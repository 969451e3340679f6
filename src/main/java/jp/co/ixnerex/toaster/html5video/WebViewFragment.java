/*
 * Describes a fragment that hosts WebViews, and holds the small function objects that the helper
 * methods apply to its views and menu items. The navigation actions step back or forward only when
 * the WebView allows it, and report whether they moved. The check classes test the fragment's
 * views with the matching history predicate. MenuItemEnabler reads a boolean condition to enable a
 * menu item and dim its icon. The load, reload and focus actions each act on the WebView they are
 * given.
 */
package jp.co.ixnerex.toaster.html5video;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import jp.co.ixnerex.toolbox.webview.fragment.WebFragmentHost;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ae;
import scala.as;
import scala.ar;
import scala.collection.c.bj;
import scala.e.w;

public interface WebViewFragment extends WebFragmentHost {

    void setViewState(as savedState);
    void setUserVisible(boolean isVisibleToUser);

    void setupMenu(Menu menu);
    boolean handleMenuItem(MenuItem item);

    void prepareWebView();
    TaggedLogger getLogger();
    void reload();
    boolean canGoBack();
    boolean canGoForward();

    public static final class GoBackAction extends scala.e.f implements ar {
        @Override
        public final Object apply(Object x) {
            WebView v = (WebView) x;
            // The result says whether a step was taken; false means the history was left
            // unchanged.
            if (v.canGoBack()) {
                v.goBack();
                return true;
            } else {
                return false;
            }
        }
    }

    public static final class GoForwardAction extends scala.e.f implements ar {
        @Override
        public final Object apply(Object x) {
            WebView v = (WebView) x;
            if (v.canGoForward()) {
                v.goForward();
                return true;
            } else {
                return false;
            }
        }
    }

    public static final class CanGoBackCheck extends scala.e.e implements ar {
        private final WebViewFragment owner;

        public CanGoBackCheck(WebViewFragment owner) {
            this.owner = owner;
        }

        @Override
        public final Object apply() {
            // The boxed form delegates to apply$mcZ$sp, so both entry points share one evaluation.
            return apply$mcZ$sp();
        }

        @Override
        public final boolean apply$mcZ$sp() {
            // A new predicate is applied on every call, so a menu item bound to this check
            // reflects the history at the moment it is refreshed.
            return owner.getViews().e(new CanGoBackPredicate());
        }

        public static final class CanGoBackPredicate extends scala.e.f implements ar {
            @Override
            public final Object apply(Object x) {
                return ((WebView)x).canGoBack();
            }
        }
    }

    public static final class CanGoForwardCheck extends scala.e.e implements ar {
        private final WebViewFragment owner;

        public CanGoForwardCheck(WebViewFragment owner) {
            this.owner = owner;
        }

        @Override
        public final Object apply() {
            return apply$mcZ$sp();
        }

        @Override
        public final boolean apply$mcZ$sp() {
            return owner.getViews().e(new CanGoForwardPredicate());
        }

        public static final class CanGoForwardPredicate extends scala.e.f implements ar {
            @Override
            public final Object apply(Object x) {
                return ((WebView)x).canGoForward();
            }
        }
    }

    public static final class LoadUrlAction extends scala.e.f implements ar {
        private final WebViewFragment owner;
        private final String url;

        public LoadUrlAction(WebViewFragment webViewFragment, String url) {
            this.owner = webViewFragment;
            this.url = url;
        }

        @Override
        public final Object apply(Object x1) {
            WebView view = (WebView) x1;
            // The URL is logged at debug level before the load starts.
            owner.getLogger().debug(new bj().f("loading url: ").f(url).toString());
            view.loadUrl(url);
            return w.a;
        }
    }

    public static final class ReloadAction extends scala.e.f implements ar {
        @Override
        public final Object apply(Object x1) {
            ((WebView) x1).reload();
            return w.a;
        }
    }

    public static final class RequestFocusAction extends scala.e.f implements ar {
        @Override
        public final Object apply(Object x) {
            // The Boolean from requestFocus is returned as the function's result.
            return ((WebView) x).requestFocus();
        }
    }

    public static final class FocusOnShowAction extends scala.e.f implements ar {
        @Override
        public final Object apply(Object x) {
            return ((WebView) x).requestFocus();
        }
    }

    public static final class MenuItemEnabler extends scala.e.f implements ar {
        /**
         * Public so that IconAlphaSetter can read the same condition when it sets the icon's
         * alpha.
         */
        public final scala.h enabledCondition;

        public MenuItemEnabler(scala.h enabledCondition) {
            this.enabledCondition = enabledCondition;
        }

        @Override
        public final Object apply(Object x) {
            MenuItem item = (MenuItem) x;

            // The condition is evaluated here and again in IconAlphaSetter, so both reads happen
            // within one apply.
            item.setEnabled(enabledCondition.apply$mcZ$sp());
            ae.MODULE$.a(item.getIcon()).g(new IconAlphaSetter(this));
            return w.a;
        }

        // 無効な項目のアイコンは半透明にする
        public static final class IconAlphaSetter extends scala.e.f implements ar {
            private final MenuItemEnabler owner;

            public IconAlphaSetter(MenuItemEnabler owner) {
                this.owner = owner;
            }

            @Override
            public final Object apply(Object x) {
                ((Drawable) x).setAlpha(owner.enabledCondition.apply$mcZ$sp() ? 255 : 80);
                return w.a;
            }
        }
    }

}
