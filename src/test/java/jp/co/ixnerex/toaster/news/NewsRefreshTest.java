/*
 * Robolectric tests of the news feature, with the Atom feed served by a loopback HttpServer that
 * reads the mutable body on every request. setUp starts the server on a free port and commits its
 * URL under NewsController.feedUrlKey, so each FeedDownloader or NewsService fetch in a test
 * reaches it. The tests check what lands in the NewsStore, the notification and wake-up alarm
 * after a service run, the intents NewsReceiver fires, the main screen's one forced refresh, and
 * the News tab's list, browser and read marks. tearDown stops the server so the next test gets a
 * new one.
 */
package jp.co.ixnerex.toaster.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.SelectorActivity;
import jp.co.ixnerex.toaster.browser.BrowserFragment;
import jp.co.ixnerex.toaster.navigation.drawer.DrawerListElement;
import jp.co.ixnerex.toaster.news.feed.NewsEntry;
import jp.co.ixnerex.toaster.news.feed.NewsFeed;
import jp.co.ixnerex.toaster.news.feed.NewsStore;
import jp.co.ixnerex.toaster.news.feed.NewsStoreProvider;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;
import jp.co.ixnerex.toaster.news.refresh.FeedItemRefreshTask;
import jp.co.ixnerex.toaster.news.refresh.NewsFragment;
import jp.co.ixnerex.toaster.news.refresh.NewsTab;
import jp.co.ixnerex.toaster.news.service.FeedDownloader;
import jp.co.ixnerex.toaster.news.service.NewsController;
import jp.co.ixnerex.toaster.news.service.NewsReceiver;
import jp.co.ixnerex.toaster.news.service.NewsService;
import jp.co.ixnerex.toaster.news.service.NewsUtil;
import jp.co.ixnerex.toaster.settings.TraitsHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** News refresh and the News list, with the feed served from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class NewsRefreshTest {
    static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<feed xmlns=\"http://www.w3.org/2005/Atom\">\n"
            + " <title>Site news</title><id>urn:news</id><updated>2026-12-01T10:00:00Z</updated>\n"
            + " <link href=\"http://127.0.0.1/news/\"/>\n"
            + " <entry><title>First</title><id>urn:1</id><updated>2026-12-01T09:00:00Z</updated>\n"
            + "  <link href=\"first.html\"/><summary>One</summary></entry>\n"
            + " <entry><title>Second</title><id>urn:2</id><updated>2026-11-30T09:00:00Z</updated>\n"
            + "  <link href=\"second.html\"/></entry>\n"
            + "</feed>\n";

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while a test thread may replace it
     * between downloads, as the malformed-feed test does.
     */
    private volatile String body = FEED;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the preference; backlog 0
        // asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feed.xml", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so the response is sent
            // fixed-length and the client sees the whole body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // With no executor set, requests are handled on the thread start() creates, apart from the
        // test thread.
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Runs before any test reads TraitsHolder.getTraits(), as the receiver test does for the
        // action prefix.
        TraitsHolder.Traits.init(context);
        // the setting that points the feed at this machine
        context.getSharedPreferences("siteNewsState", 0).edit()
                .putString(NewsController.feedUrlKey,
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml")
                .commit();
    }

    @After
    public void tearDown() {
        // Delay 0 closes the listener at once, so the port is freed before the next test's setUp.
        server.stop(0);
    }

    private NewsStore store() {
        // Each call asks the provider again, so load() shows what the last download or read mark
        // left in the store.
        return NewsStoreProvider.MODULE$.getStore(context);
    }

    @Test
    public void serviceFetchesStoresNotifiesAndSchedulesTheNextRefresh() throws Exception {
        // Only create() here; startCommand then hands the service its start id 1.
        ServiceController<NewsService> controller = Robolectric.buildService(NewsService.class).create();
        NewsService service = controller.get();
        controller.startCommand(0, 1);
        // The service's worker looper is private, so reflection reads it; its queued work only
        // runs when the test idles it.
        Field field = NewsService.class.getDeclaredField("threadLooper");
        field.setAccessible(true);
        Looper worker = (Looper) field.get(service);
        // Up to 100 rounds of idling the worker and sleeping 50 ms, about five seconds, which
        // gives the socket download time; the loop ends as soon as the service has stopped itself,
        // and the assertion below fails on a timeout.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            shadowOf(worker).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());

        NewsFeed feed = store().load();
        assertEquals("Site news", feed.title);
        // Compared with the two entries in FEED.
        assertEquals(2, feed.entries.g());
        assertEquals("http://127.0.0.1/news/first.html", feed.entryLink(0));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The minute of slack covers time spent between scheduling and this check, so a trigger
        // near now plus REFRESH_INTERVAL passes.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + NewsController.REFRESH_INTERVAL - 60000);
    }

    @Test
    public void receiverOpensTheNewsTabAndWakesTheService() {
        Application app = RuntimeEnvironment.getApplication();
        String prefix = TraitsHolder.getTraits().getIntentActionPrefix();
        // setClass makes both broadcasts explicit, so they reach NewsReceiver directly, with
        // actions built from the traits prefix.
        app.sendBroadcast(new Intent(prefix + "NEWS_OPEN").setClass(app, NewsReceiver.class));
        app.sendBroadcast(new Intent(prefix + "NEWS_WAKEUP").setClass(app, NewsReceiver.class));
        // Broadcasts are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The started-activity and started-service queues are read in order; the activity carries
        // tag "NEWS" for the News tab.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("NEWS", open.getStringExtra("tag"));
        assertEquals(NewsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Taps the launcher icon and opens the main screen that SelectorActivity names. */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> mainScreen() throws Exception {
        // Robolectric only records the activity SelectorActivity starts, so its intent is read
        // back and that class is built with the same intent.
        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        Intent main = shadowOf(selector).getNextStartedActivity();
        // The cast is unchecked because Class.forName gives Class<?>.
        Class<Activity> type = (Class<Activity>) Class.forName(main.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Drains the started-service queue, so each call counts only NewsService starts recorded since
     * the previous call or the test's start.
     */
    private int newsServiceStarts() {
        int starts = 0;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            starts += NewsService.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        return starts;
    }

    @Test
    public void mainScreenForcesOneRefreshAndNotAgainWhenRecreated() throws Exception {
        ActivityController<Activity> main = mainScreen();
        // The start is only recorded, not run, so no fetch has happened and the refresh below is
        // still due.
        assertEquals(1, newsServiceStarts());
        NewsController controller = NewsUtil.create(context);
        assertTrue(controller.isRefreshDue(controller.getPrefs().getRefreshMode(), System.currentTimeMillis(),
                scala.e.v.a(), scala.e.am.a()));

        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Zero new starts after recreate, although a refresh is still due, shows the forced
        // refresh is not repeated for the recreated activity.
        assertEquals(0, newsServiceStarts());
    }

    @Test
    public void malformedFeedLeavesTheStoredEntries() {
        NewsController controller = NewsUtil.create(context);
        // Runs the download on the test thread, so the store holds both entries before the feed is
        // broken.
        new FeedDownloader(controller).run();
        // Cut off mid-document, so it cannot be parsed.
        body = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>broken";
        new FeedDownloader(controller).run();

        // The entries of the first download survive the failed one.
        assertEquals(2, store().load().entries.g());
        assertTrue(controller.timestamps().get(controller.keys.LastRefresh()).c());
    }

    @Test
    public void refetchKeepsWhatWasRead() {
        NewsController controller = NewsUtil.create(context);
        new FeedDownloader(controller).run();
        // Marks the entry FeedItemLink points at with index 1 as read, before the same feed is
        // downloaded again.
        new FeedItemRefreshTask(new FeedItemLink(store().load(), 1), context).run();
        new FeedDownloader(controller).run();

        NewsFeed feed = store().load();
        assertTrue(((NewsEntry) feed.entries.i(0)).isUnread());
        assertFalse(((NewsEntry) feed.entries.i(1)).isUnread());
    }

    @Test
    public void newsRowListsEntriesAndTheTappedEntryIsMarkedReadWhenItsPageFinishes() throws Exception {
        // Downloads before the main screen opens, so the News list has entries to show.
        new FeedDownloader(NewsUtil.create(context)).run();
        Activity main = mainScreen().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Clicks every drawer row whose resolveIcon result names NewsTab; the loop does not stop
        // at the first match.
        for (int row = 0; row < drawer.getAdapter().getCount(); row++) {
            scala.ad<?> section = ((DrawerListElement) drawer.getAdapter().getItem(row)).resolveIcon();
            if (!section.a() && section.b() == NewsTab.MODULE$) {
                drawer.performItemClick(null, row, row);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment news = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Keeps the last visible NewsFragment found; if none is visible, news stays null and
            // the next lookup throws.
            news = f instanceof NewsFragment && f.getUserVisibleHint() ? (NewsFragment) f : news;
        }

        ListView list = news.getView().findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("First", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // A drawable on the icon of an entry not yet read; the last check shows it gone once read.
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());

        // tapping the entry: the tab's browser replaces the list and loads the entry's page
        list.performItemClick(row, 0, 0);
        // Lets the fragment switch and the page load posted with delays run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebView page = ((BrowserFragment) news.getChildFragmentManager().findFragmentById(R.id.news_container)).getWebView();
        assertEquals("http://127.0.0.1/news/first.html", shadowOf(page).getLastLoadedUrl());
        // Loading alone does not mark the entry; the mark waits for the page to finish.
        assertTrue(((NewsEntry) store().load().entries.i(0)).isUnread());
        // Plays the WebView client's page-finished callback, which the shadow does not fire by
        // itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/news/first.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((NewsEntry) store().load().entries.i(0)).isUnread());

        // the back key on the page: the list again, the entry without its unread mark
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because the browser had replaced the list view.
        list = news.getView().findViewById(android.R.id.list);
        row = list.getAdapter().getView(0, null, list);
        assertEquals(null, ((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }
}
