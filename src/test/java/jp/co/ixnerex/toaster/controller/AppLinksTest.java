/*
 * Checks how app links are dispatched from three places: links clicked inside a browser tab's
 * WebView, app URIs that reach StealthLaunchActivity from outside, and VIEW intents delivered to
 * the main screen. Each test drives the WebViewClient, DownloadListener or activity directly, then
 * reads the activities the app started from the shadow application's queue via nextStarted.
 * Results handed to the offline hub come back on a background thread, so offlinePart polls for
 * them while idling the main looper. Browse entries are checked by counting the tab's pages, since
 * the tab starts with two and a run entry adds a third.
 */
package jp.co.ixnerex.toaster.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport;
import jp.co.ixnerex.cencplayerlib.player.PlayerHub;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.toaster.browser.BrowserTabTest;
import jp.co.ixnerex.toaster.browser.BrowserFragment2;
import jp.co.ixnerex.toaster.browser.TabBrowserFragment;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App links in pages, app URIs from outside (StealthLaunchActivity) and main-screen intents. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {
    /**
     * Prefix of every app link; entries are written as S + ":entry:" + argument, or S + "-entry:"
     * + argument from outside.
     */
    private static final String S = "jp.co.ixnerex.toaster";
    private static final String PAGE = "http://127.0.0.1:8080/a.html";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest activity intent the app started and not yet read, or null when none is left;
     * tests call it once after setup to throw away the main screen's own launch.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Advances the main looper's fake clock by 200 ms so posted and short-delayed tasks run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits for the offline hub's parsed link (its load task runs in the background). */
    private static PlayerConfig offlinePart(List<Intent> parts) throws InterruptedException {
        // Polls at most 200 times with a 10 ms real sleep, about two seconds, idling the looper
        // each round so the background result can be delivered; if nothing arrives, parts.get(0)
        // throws.
        for (int i = 0; i < 200 && parts.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The parsed configuration travels as a serializable extra under "app_params".
        return (PlayerConfig) parts.get(0).getSerializableExtra("app_params");
    }

    @Test
    public void eachEntryKindOfALinkInAPageIsDispatched() throws Exception {
        // List filled with the intents sent as "offline_part"; offlinePart waits on it.
        List<Intent> parts = OfflineTestSupport.collect("offline_part");
        TabBrowserFragment tab = BrowserTabTest.websiteTab(BrowserTabTest.mainScreen());
        WebView view = BrowserTabTest.pages(tab).get(0).getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Discards earlier launches so each nextStarted below sees only what the link under test
        // started.
        nextStarted();

        // Both download and offline entries reach the offline hub with the page URL; the config's
        // sessionToken names which entry sent it.
        assertTrue(client.shouldOverrideUrlLoading(view, S + ":download:" + PAGE));
        idle();
        assertEquals("download", offlinePart(parts).sessionToken);
        // Emptied so the next wait cannot return the earlier download result.
        parts.clear();
        assertTrue(client.shouldOverrideUrlLoading(view, S + ":offline:" + PAGE));
        idle();
        assertEquals("offline", offlinePart(parts).sessionToken);

        // The stream entry starts the app's player directly, with the stream URL as intent data.
        assertTrue(client.shouldOverrideUrlLoading(view, S + ":stream:http://127.0.0.1:8080/v.mp4"));
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/v.mp4", player.getDataString());

        // external.browse hands the page to an outside app as a plain ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(view, S + ":external.browse:" + PAGE));
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(PAGE, external.getDataString());

        // A mail link is turned into ACTION_SENDTO with the same URI instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:help@example.com"));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());

        // The browse entry opens the page as a new page in this tab; the tab held two pages, so
        // the new one is at index 2.
        assertTrue(client.shouldOverrideUrlLoading(view, S + ":browse:" + PAGE));
        idle();
        List<BrowserFragment2> pages = BrowserTabTest.pages(tab);
        assertEquals(3, pages.size());
        assertEquals(PAGE, shadowOf(pages.get(2).getWebView()).getLastLoadedUrl());

        // An ordinary link is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, PAGE));
    }

    /** The WebView's own "unsupported scheme" error for an app link: the page goes back, then the entry runs. */
    @Test
    public void anAppLinkFailingAsUnsupportedSchemeRunsAfterTheWayBack() {
        TabBrowserFragment tab = BrowserTabTest.websiteTab(BrowserTabTest.mainScreen());
        WebView view = BrowserTabTest.pages(tab).get(0).getWebView();
        String link = S + ":browse:" + PAGE;
        shadowOf(view).pushEntryToHistory("http://127.0.0.1:8080/");
        shadowOf(view).pushEntryToHistory(link);

        // Simulates the WebView failing on the app link's scheme, with the link as the last
        // history entry and the previous page before it.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "", link);
        // 3200 ms lets the go-back and the entry that is run after it both complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));

        // The view went back to the entry before the failing link.
        assertEquals("http://127.0.0.1:8080/", view.getUrl());
        List<BrowserFragment2> pages = BrowserTabTest.pages(tab);
        assertEquals(3, pages.size());
        assertEquals(PAGE, shadowOf(pages.get(2).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageDownloadsGoToTheDownloadTabOrAnOutsideViewer() throws Exception {
        List<Intent> parts = OfflineTestSupport.collect("offline_part");
        WebView view = BrowserTabTest.pages(BrowserTabTest.websiteTab(BrowserTabTest.mainScreen())).get(0).getWebView();
        DownloadListener downloads = shadowOf(view).getDownloadListener();
        nextStarted();

        // Content of this DRM type is passed to the offline hub as a download instead of to a
        // viewer.
        downloads.onDownloadStart("http://127.0.0.1:8080/get?id=1", "ua", null, "application/vnd.wsdrm-contents", 10);
        idle();
        assertEquals("download", offlinePart(parts).sessionToken);

        // Any other type goes to an outside app as ACTION_VIEW on the download URL.
        downloads.onDownloadStart("http://127.0.0.1:8080/doc.pdf", "ua", null, "application/pdf", 10);
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://127.0.0.1:8080/doc.pdf", viewer.getDataString());
    }

    /** A streaming link ends in the player the app's launcher bench picks for it. */
    @Test
    public void streamingLinkPlaysAnMp4InTheAppPlayer() throws Exception {
        WebView view = BrowserTabTest.pages(BrowserTabTest.websiteTab(BrowserTabTest.mainScreen())).get(0).getWebView();
        nextStarted();
        // Unlike the stream entry, streaming first starts the PlayerHub activity, which picks the
        // player.
        assertTrue(shadowOf(view).getWebViewClient()
                .shouldOverrideUrlLoading(view, S + ":streaming:http://127.0.0.1:8080/v.mp4"));
        // Robolectric does not start the hub by itself, so it is built from its queued intent.
        Robolectric.buildActivity(PlayerHub.class, nextStarted()).create();
        Intent player = null;
        // Up to 300 rounds of idling and a 10 ms sleep while the hub decides, which can finish off
        // the main thread.
        for (int i = 0; i < 300 && player == null; i++) {
            idle();
            player = nextStarted();
            if (player == null) Thread.sleep(10);
        }
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/v.mp4", player.getDataString());
    }

    /**
     * Runs StealthLaunchActivity through its full setup with a VIEW intent for the URI; it must
     * finish itself in every case.
     */
    private Activity launch(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Activity stealth = Robolectric.buildActivity(StealthLaunchActivity.class, link).setup().get();
        assertTrue(stealth.isFinishing());
        return stealth;
    }

    @Test
    public void appUrisFromOutsideRunTheirEntryOrReachTheMainScreen() {
        // The main screen is created first, and its launch intent is discarded.
        BrowserTabTest.mainScreen();
        nextStarted();

        // S-entry:arg runs an entry that acts by itself.
        launch(S + "-external.browse:" + PAGE);
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(PAGE, external.getDataString());
        // An entry that acts by itself starts nothing else, not even the main screen.
        assertNull(nextStarted());

        // #intent: in a link of a configured host.
        launch(PAGE + "#intent:" + S + ":stream:http://127.0.0.1:8080/v.mp4");
        // The app link after "#intent:" in a page URL is run like one clicked in a page.
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/v.mp4", player.getDataString());

        // S:entry:arg of a command entry goes on to the main screen, which runs it there.
        launch(S + ":browse:" + PAGE);
        // Command entries are not run here; the intent goes to BarTabActivity with the same data.
        Intent forwarded = nextStarted();
        assertEquals(BarTabActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(S + ":browse:" + PAGE, forwarded.getDataString());
        // The forwarded intent carries the time it was sent, which the main screen compares
        // against the current time.
        assertTrue(forwarded.getLongExtra("timeStamp", 0) > 0);

        // A malformed one is only forwarded.
        launch(S + ":no.such.entry");
        // Only the forward happens, with nothing else started after it.
        assertEquals(BarTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void theMainScreenRunsAFreshEntryIntentAndDropsAStaleOne() {
        BarTabActivity main = BrowserTabTest.mainScreen();
        TabBrowserFragment tab = BrowserTabTest.websiteTab(main);
        // Timestamp six seconds in the past; the main screen ignores it, so the tab keeps its two
        // pages.
        Intent stale = new Intent(Intent.ACTION_VIEW, Uri.parse(S + ":browse:" + PAGE))
                .putExtra("timeStamp", System.currentTimeMillis() - 6000);
        main.onNewIntent(stale);
        idle();
        assertEquals(2, BrowserTabTest.pages(tab).size());

        // Same intent with a current timestamp runs the browse entry and adds the third page.
        main.onNewIntent(new Intent(stale).putExtra("timeStamp", System.currentTimeMillis()));
        idle();
        List<BrowserFragment2> pages = BrowserTabTest.pages(tab);
        assertEquals(3, pages.size());
        assertEquals(PAGE, shadowOf(pages.get(2).getWebView()).getLastLoadedUrl());
    }
}
