/*
 * Declares what an options-menu activity exposes to MenuActivityHelper: a context setter, one
 * callback per menu command, and access to the superclass menu hooks. HideItemFunction makes a
 * menu item invisible. MenuCommandHandler maps the settings, help, about and quit ids to their
 * callbacks and treats every other id as undefined.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.R;

import scala.ar;
import scala.e.f;
import scala.e.s;
import scala.e.w;
import scala.e.x;
import scala.n;

public interface MenuActivityHost {
    void jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq(Context ctx);

    void onMenuCommand_settings();

    void onMenuCommand_quit();

    void onMenuCommand_help();

    void onMenuCommand_about();

    boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(Menu menu);

    boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(Menu menu);

    boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(MenuItem menuItem);

    /**
     * Casts its argument to MenuItem and returns what setVisible(false) returns, which is the same
     * item, now hidden.
     */
    public static final class HideItemFunction extends f implements ar {
        @Override
        public final Object apply(Object v1) {
            return ((MenuItem)v1).setVisible(false);
        }
    }

    /**
     * applyOrElse and isDefinedAt test the same four ids, so a new menu command needs its id added
     * to both for them to agree.
     */
    public static final class MenuCommandHandler extends s implements ar {
        private final MenuActivityHost host;

        public MenuCommandHandler(MenuActivityHost host) {
            super();
            // throw null raises a NullPointerException, so a handler cannot be built without a
            // host.
            if (host == null) {
                throw null;
            }
            this.host = host;
        }

        @Override
        public final Object applyOrElse(Object item, n fallback) {
            int itemId = x.e(item);
            Object result;
            if (itemId == R.id.action_settings) {
                this.host.onMenuCommand_settings();
                result = w.a;
            } else if (itemId == R.id.action_help) {
                this.host.onMenuCommand_help();
                result = w.a;
            } else if (itemId == R.id.action_about) {
                this.host.onMenuCommand_about();
                result = w.a;
            } else if (itemId == R.id.action_quit) {
                this.host.onMenuCommand_quit();
                result = w.a;
            } else {
                result = fallback.apply(itemId);
            }

            return result;
        }

        @Override
        public final boolean isDefinedAt(Object item) {
            boolean defined;
            if (x.e(item) == R.id.action_settings) {
                defined = true;
            } else if (x.e(item) == R.id.action_help) {
                defined = true;
            } else if (x.e(item) == R.id.action_about) {
                defined = true;
            } else if (x.e(item) == R.id.action_quit) {
                defined = true;
            } else {
                defined = false;
            }

            return defined;
        }
    }
}
