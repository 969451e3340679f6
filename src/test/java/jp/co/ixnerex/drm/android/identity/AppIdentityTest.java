/*
 * Checks that ids from AppIdStore persist across store instances and stay separate per key, and
 * checks the User-Agent formats that UserAgentBuilder and RightsAcquirer build from them.
 */
package jp.co.ixnerex.drm.android.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import jp.co.ixnerex.drm.android.RightsAcquirer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's lasting ids and the User-Agent strings built from them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppIdentityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void idsLastAndDifferByKey() {
        String appId = AppIdStore.create(context).getOrCreateId();
        // A store made without a key returns the same id as the key application_id, so that key is
        // the default.
        assertEquals(appId, AppIdStore.create(context, "application_id").getOrCreateId());
        // Another key yields its own id.
        assertNotEquals(appId, AppIdStore.create(context, "wsdrm_client_id").getOrCreateId());
    }

    @Test
    public void userAgents() {
        String pkg = context.getPackageName();
        UserAgentBuilder builder = new UserAgentBuilder(context, "ID");
        String agent = builder.buildUserAgent("Base", "header");
        // The format is the base, then the app name with package and version, then the app id and
        // target in parentheses; the default agent uses target streaming.
        assertEquals("Base AndroidToaster/" + pkg + "/1.0 (app/ID; target/header; )", agent);
        assertTrue(builder.buildDefaultUserAgent().endsWith("(app/ID; target/streaming; )"));

        String clientId = AppIdStore.create(context, "wsdrm_client_id").getOrCreateId();
        String drm = RightsAcquirer.buildUserAgent(context, "Web");
        assertTrue(drm, drm.startsWith("Web AndroidToaster/"));
        // The DRM agent appends the wsdrm_client_id id in braces, so it must match the id that
        // store keeps.
        assertTrue(drm, drm.endsWith("; ) Vendor DRM ({" + clientId + "})"));
    }
}
