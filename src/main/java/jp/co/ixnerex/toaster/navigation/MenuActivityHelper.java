/*
 * Static helpers give a MenuActivityHost its options menu. createOptionsMenu inflates
 * R.menu.basic, prepareOptionsMenu hides the help item when the traits report no help URLs, and
 * handleOptionsItemSelected sends the item id to MenuCommandHandler. Each menu hook ends by
 * calling the matching superclass method, so the default behavior still runs. initMenuContext
 * stores the activity itself as the menu context.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toaster.misc.AboutPrefSetup;

import scala.ad;
import scala.ae;

public abstract class MenuActivityHelper {
    public static void initToasterServices(MenuActivityHost _this) {
        AboutPrefSetup.MODULE$.launch((Context)_this);
    }

    public static boolean prepareOptionsMenu(MenuActivityHost _this, Menu menu) {
        if (TraitsHolder.getTraits().hasNoHelpUrls()) {
            ae.MODULE$.a(menu.findItem(R.id.action_help))
                .g(new MenuActivityHost.HideItemFunction());
        }

        return _this.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(menu);
    }

    /**
     * The handler is lifted and applied to the item id. Because || stops at the first true, the
     * superclass hook is consulted only when c() on that result is false.
     */
    public static boolean handleOptionsItemSelected(MenuActivityHost _this, MenuItem item) {
        // Items not handled by the menu commands fall through to the superclass.
        return ((ad) new MenuActivityHost.MenuCommandHandler(_this).lift().apply(item.getItemId())).c()
                || _this.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(item);
    }

    public static void initMenuContext(MenuActivityHost _this) {
        _this.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq((Context)_this);
    }

    /**
     * Inflating before the superclass call means the superclass hook receives a menu that already
     * holds the basic items.
     */
    public static boolean createOptionsMenu(MenuActivityHost _this, Menu menu) {
        ((AppCompatActivity)_this).getMenuInflater().inflate(R.menu.basic, menu);
        return _this.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(menu);
    }
}
