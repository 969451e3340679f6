/*
 * Builds CastDrawerActivity and reports a cast device through CastContext. It then checks that the
 * route menu item turns visible with a MediaRouteButton as its view, and that the introductory
 * overlay is showing. setUp clears the static field named instance on CastContext and on
 * CastHelper before each test, then calls Traits.init, so each test starts from fresh shared
 * objects.
 */
package jp.co.ixnerex.toaster.castplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.MediaRouteButton;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;

import java.lang.reflect.Field;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.TraitsHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer screen of the cast build shows the route button once a device is around. */
@RunWith(RobolectricTestRunner.class)
public class CastDrawerActivityTest {
    @Before
    public void setUp() throws Exception {
        // Reflection reaches the private static fields; passing a null target to set changes the
        // static value on the class itself.
        for (Class<?> c : new Class<?>[] {CastContext.class, CastHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        TraitsHolder.Traits.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void deviceOnTheNetworkShowsRouteButtonAndIntroduction() {
        Application app = RuntimeEnvironment.getApplication();
        CastDrawerActivity activity = Robolectric.buildActivity(CastDrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The device is added only after the activity is set up and idled, so the test sees the
        // change from no device to one.
        CastContext.getSharedInstance(app).addDevice(new CastDevice("tv-1", "Living room"));
        shadowOf(Looper.getMainLooper()).idle();

        MenuItem item = activity.menuItem();
        assertEquals(R.id.media_route_menu_item, item.getItemId());
        assertTrue(item.isVisible());
        View button = item.getActionView();
        assertTrue(button instanceof MediaRouteButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(activity.mIntroductoryOverlay().isShowing());
    }
}
