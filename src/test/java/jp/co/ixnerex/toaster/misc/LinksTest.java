package jp.co.ixnerex.toaster.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "fancy.browse" opens a URL with the app's info appended; "builtin.web" starts another app. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and its
     * own list of started activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fancyBrowseOpensTheUrlWithTheRequestedAppInfo() {
        LinkHandler.handleLink(activity, "toaster://fancy.browse/about/"
                + "?browse_url=http%3A%2F%2Fexample.test%2Fpage;query_packageName=pkg;query_versionCode=vc", new Bundle());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Each query_<field>=<name> pair appends name=value from the app's info, giving
        // pkg=<package name>&vc=1 after the decoded browse_url.
        assertEquals("http://example.test/page?pkg=" + activity.getPackageName() + "&vc=1", view.getDataString());
        // The app's package name is also passed as the browser's application id extra.
        assertEquals(activity.getPackageName(), view.getStringExtra("com.android.browser.application_id"));
    }

    @Test
    public void builtinWebStartsTheNamedAppOnTheUri() {
        LinkDispatcher.open(activity, "toaster://builtin.web/start/?package=com.example.other;uri=http%3A%2F%2Fexample.test%2F");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.other", view.getPackage());
        assertEquals("http://example.test/", view.getDataString());
        // The started Intent asks for a new tab through the create_new_tab extra.
        assertTrue(view.getBooleanExtra("create_new_tab", false));
    }
}
