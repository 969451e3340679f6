/*
 * Drives a page's WebChromeClient through onShowCustomView and onHideCustomView on the tab screen
 * and checks the activity after each step. Showing is expected to add a fragment tagged
 * Html5Video, hide the content frame and action bar, and set FLAG_FULLSCREEN on the window. Hiding
 * is expected to restore all of these and call the callback once. The main looper is idled after
 * each call so posted fragment work has run.
 */
package jp.co.ixnerex.toaster.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's HTML5 video shown full screen and hidden again, and Back after it. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoTest {
    @Test
    public void videoGoesFullScreenAndBackWithOneHiddenCallback() {
        BarTabActivity main = BrowserTabTest.mainScreen();
        WebView page = BrowserTabTest.pages(BrowserTabTest.websiteTab(main)).get(0).getWebView();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // A one-element array lets the anonymous callback count its calls; the test expects
        // exactly one.
        final int[] hidden = {0};
        View video = new View(main);

        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) main.findViewById(R.id.fullscreen_custom_content);
        assertNotNull(container);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Html5Video"));
        assertEquals(View.GONE, main.findViewById(R.id.content_frame).getVisibility());
        assertFalse(main.getSupportActionBar().isShowing());
        // Masking with FLAG_FULLSCREEN tests that single bit regardless of the window's other
        // flags.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        chrome.onHideCustomView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hidden[0]);
        assertEquals(View.VISIBLE, main.findViewById(R.id.content_frame).getVisibility());
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The next Back press is not spent on the video's back-stack entry: it leaves the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
