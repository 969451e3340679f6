package jp.co.ixnerex.cencplayerlib.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;
import jp.co.ixnerex.cencplayerlib.offline.service.DownloadService;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.drm.testing.RefusingRightsIssuer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the offline tests share: the loopback HTTP server at the address the resources name
 * (offline_manifest_transforming_api), which serves a small DASH stream, its manifest transform and
 * a castle; a runner for the services the code starts; local broadcasts; the reset of the
 * package's process-wide state between tests.
 */
public final class OfflineTestSupport {
    public static final String BASE = "http://localhost:18080";
    public static final String MPD_URL = BASE + "/v/stream.mpd";
    /** The licence server of the streams: it refuses every request. */
    public static final RefusingRightsIssuer LICENSE_SERVER = licenseServer();
    public static final String LICENSE_URL = LICENSE_SERVER.url("/wv/license");
    public static final byte[] INIT = bytes(3000, 7);
    public static final byte[] SEGMENT = bytes(50000, 11);

    public static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\""
            + " type=\"static\" mediaPresentationDuration=\"PT4S\">\n"
            + " <Period id=\"p0\" start=\"PT0S\">\n"
            + "  <AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\" codecs=\"avc1.42c01e\">\n"
            + "   <ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\"/>\n"
            + "   <ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
            + "<cenc:pssh>AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABISEDEyMzQ1Njc4OTBhYmNkZWY=</cenc:pssh>"
            + "</ContentProtection>\n"
            + "   <Representation id=\"v1\" bandwidth=\"100000\" width=\"320\" height=\"180\">\n"
            + "    <SegmentList><Initialization sourceURL=\"init.mp4\"/><SegmentURL media=\"seg1.m4s\"/></SegmentList>\n"
            + "   </Representation>\n"
            + "  </AdaptationSet>\n"
            + " </Period>\n"
            + "</MPD>\n";

    private static HttpServer server;
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    private OfflineTestSupport() {
    }

    private static byte[] bytes(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * seed);
        }
        return data;
    }

    private static RefusingRightsIssuer licenseServer() {
        try {
            return new RefusingRightsIssuer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The media source of the stream: identity, licence URL and the castle's metadata. */
    public static JSONArray mediaSources() throws Exception {
        JSONObject identity = new JSONObject().put("vendor_id", "vend").put("stock_id", "s42").put("revision", "1");
        JSONObject source = new JSONObject().put("media_url", MPD_URL).put("media_type", "application/dash+xml")
                .put("license_url", LICENSE_URL).put("identity", identity);
        return new JSONArray().put(source);
    }

    /** A fancy link of the given path ("/castle/" or "/license/") carrying the stream's parcel. */
    public static Uri fancyLink(String path) throws Exception {
        JSONObject metadata = new JSONObject().put("title", "Sample Stream");
        return Uri.parse("fancy:" + path + "?media_sources=" + URLEncoder.encode(mediaSources().toString(), "UTF-8")
                + ";metadata=" + URLEncoder.encode(metadata.toString(), "UTF-8"));
    }

    // ---------------------------------------------------------------- loopback server

    public static synchronized void startServer() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        } catch (java.net.BindException e) {
            return; // already serving, started from another Robolectric sandbox of this run
        }
        server.createContext("/v/stream.mpd", ex -> send(ex, MPD.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/v/init.mp4", ex -> send(ex, INIT));
        server.createContext("/v/seg1.m4s", ex -> send(ex, SEGMENT));
        server.createContext("/offline/transform", OfflineTestSupport::transform);
        server.createContext("/castle/defaults.json", ex -> {
            try {
                send(ex, new JSONObject().put("media_sources", mediaSources()).toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    /** The manifest transform: {meta, request{src}, relocations[{src, dest}], content{body}}. */
    private static void transform(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String src = java.net.URLDecoder.decode(query.substring(query.indexOf("s=") + 2), "UTF-8");
        try {
            JSONObject body = new JSONObject()
                    .put("meta", new JSONObject().put("version", 1))
                    .put("request", new JSONObject().put("src", src))
                    .put("relocations", new JSONArray()
                            .put(new JSONObject().put("src", BASE + "/v/init.mp4").put("dest", "init.mp4"))
                            .put(new JSONObject().put("src", BASE + "/v/seg1.m4s").put("dest", "seg1.m4s")))
                    .put("content", new JSONObject().put("body", MPD));
            send(ex, body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Serves whole bodies, HEAD with Content-Length, and GET ranges "bytes=N-" as 206. */
    private static void send(HttpExchange ex, byte[] body) throws IOException {
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        int length = body.length - from;
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, length);
        }
    }

    // ---------------------------------------------------------------- device state

    /** Process-wide state of the package goes back to a fresh start; Wi-Fi is connected. */
    public static void reset() throws Exception {
        DownloadRegistry.ready = false;
        DownloadRegistry.stopRequested = false;
        DownloadRegistry.noWifiConnection = false;
        DownloadRegistry.paused = false;
        DownloadRegistry.serviceRunning = false;
        DownloadRegistry.pauseRequested = false;
        DownloadRegistry.currentId = -1;
        DownloadRegistry.activeId = 0;
        DownloadRegistry.finishedIds.clear();
        DownloadRegistry.pendingIds.clear();
        DownloadRegistry.queuedIds.clear();
        DownloadRegistry.titles.clear();
        DownloadRegistry.playbackAllowedIds.clear();
        DownloadRegistry.checkedIds.clear();
        DownloadRegistry.speeds.clear();
        DownloadRegistry.progressMap.clear();
        DownloadRegistry.progressValues.clear();
        DownloadRegistry.flags.clear();
        DownloadRegistry.clearPaths();
        DownloadService.pendingIds.clear();
        setStatic(OfflineDatabaseHelper.class, "instance", null);
        setStatic(OfflineDownloadNotifier.class, "instance", new OfflineDownloadNotifier());
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        services.clear();

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // ---------------------------------------------------------------- services and broadcasts

    /**
     * Delivers the services the code has started (one instance per class, as the system keeps) and
     * the main looper's work, until the condition holds.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runUntil(BooleanSupplier done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        int startId = 0;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; paths: " + DownloadRegistry.paths);
            }
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController controller = services.get(type);
                if (controller == null) {
                    controller = Robolectric.buildService(type, intent).create();
                    services.put(type, controller);
                } else {
                    controller.withIntent(intent);
                }
                controller.startCommand(0, ++startId);
            }
            // The main looper's clock follows the real one, so delayed posts come due too.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Ends the download service, whose supervisor thread runs until it is destroyed. */
    public static void stopServices() {
        ServiceController<? extends Service> download = services.get(DownloadService.class);
        if (download != null) {
            // onDestroy waits for every download thread to sign off; a test that failed midway
            // must not leave it waiting.
            DownloadRegistry.finishedIds.clear();
            download.destroy();
        }
        services.clear();
    }

    /** Collects every local broadcast of the given action. */
    public static List<Intent> collect(String action) {
        final List<Intent> received = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    public static boolean hasMessage(List<Intent> intents, String message) {
        for (Intent intent : intents) {
            if (message.equals(intent.getStringExtra("message_broadcast")) || intent.hasExtra(message)) {
                return true;
            }
        }
        return false;
    }

    /** One value of the library table, or null. */
    public static String libraryValue(String column, int id) {
        Cursor cursor = OfflineDatabaseHelper.getInstance(app()).getReadableDatabase()
                .rawQuery("select " + column + " from library where _id=?", new String[] {String.valueOf(id)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The library ids of the rows that match the condition, whose "?" take the given values. */
    public static List<Integer> libraryIds(String where, String... values) {
        Cursor cursor = OfflineDatabaseHelper.getInstance(app()).getReadableDatabase()
                .rawQuery("select _id from library where " + where + " order by _id", values);
        List<Integer> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    /** The main screen's part for the offline library: it hosts the headless OfflineFragment. */
    public static class HostActivity extends AppCompatActivity implements OfflineFragment.Callback {
        @Override
        public boolean alreadySelectedStorage() {
            return true;
        }

        @Override
        public void moveToLibrary() {
        }

        @Override
        public void moveToDownload() {
        }

        @Override
        public void openSettings() {
        }

        @Override
        public void updateFragment() {
        }

        @Override
        public void serviceInitialized() {
        }
    }

    /**
     * The whole download job for the stream behind a fancy /castle/ link, as the app runs it: the
     * main screen hosts the headless OfflineFragment (the clock check has passed), which
     * initialises the library; the link comes in as the browser's download fragment hands it over
     * and the fragment routes it to the services that prepare and download it. Returns the library
     * id of the finished row.
     */
    public static int downloadStream(List<Intent> broadcasts) throws Exception {
        startServer();
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_key_offline_require_date_and_time_settings), false).commit();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        OfflineFragment.getOrCreate(host.getSupportFragmentManager());
        runUntil(() -> DownloadRegistry.ready, 20000);

        new OfflineHubActivity.LoadTask(host, "offline").execute(fancyLink("/castle/"));
        runUntil(() -> !libraryIds("status=?", "3").isEmpty() && hasMessage(broadcasts, "message_download_done"), 60000);
        return libraryIds("status=?", "3").get(0);
    }

    /** A link parsed the way the browser's download fragment hands it over (OfflineHubActivity.LoadTask). */
    public static PlayerConfig parseLink(Uri link, String scheme) throws Exception {
        final List<Intent> parts = collect("offline_part");
        new OfflineHubActivity.LoadTask(app(), scheme).execute(link);
        runUntil(() -> !parts.isEmpty(), 20000);
        return (PlayerConfig) parts.get(0).getSerializableExtra("app_params");
    }

    public static File offlineDir(int location) {
        return new File(jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils.getOfflineDir(app(), location));
    }
}
