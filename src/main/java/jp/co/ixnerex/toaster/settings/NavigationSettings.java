/*
 * Decides whether the app's top-level screen uses drawer or tab-bar navigation, based on a shared
 * preference. isDrawerNavigation reads the preference, with DefaultNavigationValue supplying the
 * resource default, and compares the result with the drawer value. getActivityClass turns that
 * answer into an activity class, and newNavigationTarget wraps the class in an ActivityLauncher.
 * The preference is read again on every call, so a changed setting applies the next time a target
 * is built.
 */
package jp.co.ixnerex.toaster.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.misc.ActivityLauncher;
import jp.co.ixnerex.toaster.navigation.drawer.MainActivity;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;
import jp.co.ixnerex.toolbox.dialog.ActivityClassResolver;

import scala.ae;
import scala.ar;

public final class NavigationSettings {
    /**
     * Package-private so the local DefaultNavigationValue class can read it through
     * NavigationSettings.this.
     */
    final Context context;
    private final SharedPreferences preferences;
    
    public NavigationSettings(Context context2) {
        this.context = context2;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context2);
    }
    
    private boolean isDrawerNavigation() {
        String string = this.context.getString(R.string.prefKey_topLevelNavigation);
        final class DefaultNavigationValue extends scala.e.a_2 implements ar {
            @Override
            public final Object apply() {
                return NavigationSettings.this.context.getString(R.string.prefDefaultValue_navigation);
            }
        }
        // Passing null as the default makes a missing key return null, which is then handed on
        // together with DefaultNavigationValue rather than using a hard-coded fallback.
        String string2 = preferences.getString(string, null);
        String value = (String) ae.a(string2).a(new DefaultNavigationValue());
        String string3 = this.context.getString(R.string.prefValue_navigation_drawer);
        // Null-safe equality: a null value matches only if the drawer resource string is also
        // null. Any other value, including an unrecognised one, selects tab navigation.
        if (value != null ? value.equals(string3) : string3 == null) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Creates a new launcher on every call, so the navigation preference is re-read through
     * getActivityClass each time.
     */
    public final ActivityLauncher newNavigationTarget() {
        return new ActivityLauncher(this.getActivityClass());
    }
    
    /**
     * Drawer navigation pairs the drawer_activity name with MainActivity, and any other value
     * pairs bar_tab_activity with BarTabActivity. Both go to ActivityClassResolver.resolve.
     */
    public final Class<? extends Activity> getActivityClass() {
        String string;
        Class activityClass;
        if (this.isDrawerNavigation()) {
            string = this.context.getString(R.string.drawer_activity);
            activityClass = MainActivity.class;
        }
        else {
            string = this.context.getString(R.string.bar_tab_activity);
            activityClass = BarTabActivity.class;
        }
        return ActivityClassResolver.resolve(string, activityClass);
    }
}
