/*
 * Drives the rights-acquisition browser activity through Robolectric, using intents built by
 * DrmIntents.RightsExtras, and reads the outcome from the activity's result code. One test loads
 * an issuer page, triggers a rights download from the WebView's download listener, and waits for
 * the activity to finish with REJECTED after the issuer refuses. The other presses back with no
 * history and expects ESCAPING.
 */
package jp.co.ixnerex.drm.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import jp.co.ixnerex.drm.android.rights.DrmIntents;
import jp.co.ixnerex.drm.testing.RefusingRightsIssuer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Rights acquisition in the in-app browser, against the refusing rights issuer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BrowserActivityTest {

    @Test
    public void rightsDownloadRefusedByIssuerEndsRejected() throws Exception {
        try (RefusingRightsIssuer issuer = new RefusingRightsIssuer()) {
            // The extras carry the content location and the first page to load.
            Intent intent = new DrmIntents.RightsExtras("cid:paid-location", issuer.url("/page"))
                    .putInto(new Intent());
            BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent)
                    .setup().get();
            ShadowWebView shadow = shadowOf(findWebView(activity));
            assertEquals(issuer.url("/page"), shadow.getLastLoadedUrl());
            // The WebView's User-Agent must already contain the DRM client part.
            assertTrue(findWebView(activity).getSettings().getUserAgentString().contains(" Vendor DRM ({"));

            // Invokes the listener as the WebView would for a download of the rights MIME type, so
            // the activity itself fetches the rights URL.
            shadow.getDownloadListener().onDownloadStart(issuer.url("/rights"), "ua", null,
                    "application/x-wsdrm-rights", 0);
            // The download completes off the main thread, so the loop sleeps and drains the main
            // looper until the activity finishes or five seconds pass.
            long until = System.currentTimeMillis() + 5000;
            while (!activity.isFinishing() && System.currentTimeMillis() < until) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertEquals(DrmIntents.AcquireStatus.REJECTED.code, shadowOf(activity).getResultCode());
            // Exactly one request shows the refused download was not retried.
            assertEquals(1, issuer.requests());
        }
    }

    @Test
    public void backWithoutHistoryEscapes() {
        // Robolectric's WebView shadow records loaded URLs without fetching them, so this address
        // is never contacted.
        Intent intent = new DrmIntents.RightsExtras("cid:x", "http://127.0.0.1:9/").putInto(new Intent());
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(DrmIntents.AcquireStatus.ESCAPING.code, shadowOf(activity).getResultCode());
    }

    /**
     * Assumes the WebView is the first child of the content view; with another layout this cast
     * fails.
     */
    private static WebView findWebView(BrowserActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
