/*
 * Loopback HTTP server on a free port serving fixed DASH and HLS bodies, a heartbeat endpoint, and
 * a 404 for any other path. Static helpers launch a URI through StealthLaunchActivity and
 * PlayerHub, build the player activity by class name, and pump the main looper until a condition
 * holds. Handlers run on the server's threads while tests read on theirs, so recorded requests go
 * into copy-on-write lists. Callers must close the server to stop it.
 */
package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.ixnerex.toaster.controller.StealthLaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Loopback HTTP server for the player tests: a DASH manifest, an HLS playlist and a heartbeat
 * endpoint that keeps what is POSTed to it (with its Authorization header).
 */
public final class PlayerTestServer implements AutoCloseable {

    /**
     * A static 90-second presentation with one video representation; the end-of-media test depends
     * on the 90 seconds.
     */
    static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT1M30S\">\n"
            + " <Period id=\"p0\"><AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">\n"
            + "  <Representation id=\"v1\" bandwidth=\"500000\" codecs=\"avc1.42c01e\"/>\n"
            + " </AdaptationSet></Period>\n"
            + "</MPD>\n";
    /** The same movie protected: its adaptation set carries Widevine's ContentProtection. */
    static final String PROTECTED_MPD = MPD.replace("mimeType=\"video/mp4\">", "mimeType=\"video/mp4\">\n"
            + "  <ContentProtection xmlns:cenc=\"urn:mpeg:cenc:2013\" schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
            + "<cenc:pssh>AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABISEDEyMzQ1Njc4OTBhYmNkZWY=</cenc:pssh></ContentProtection>");
    static final String M3U8 = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXT-X-ENDLIST\n";

    final HttpServer server;
    /**
     * Heartbeat bodies in arrival order, decoded as UTF-8.
     */
    final List<String> posts = new CopyOnWriteArrayList<>();
    /**
     * Filled in step with posts; an absent header is recorded as null.
     */
    final List<String> authorizations = new CopyOnWriteArrayList<>();

    public PlayerTestServer() throws IOException {
        // Port 0 lets the system pick a free port; backlog 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Contexts match by longest path prefix, so "/" catches every other path, and a query such
        // as ?k=a%2Bb still reaches /heartbeat.
        server.createContext("/media/movie.mpd", ex -> reply(ex, 200, "application/dash+xml", MPD));
        server.createContext("/media/protected.mpd", ex -> reply(ex, 200, "application/dash+xml", PROTECTED_MPD));
        server.createContext("/media/list", ex -> reply(ex, 200, "application/vnd.apple.mpegurl", M3U8));
        server.createContext("/heartbeat", ex -> {
            // The whole body is read before replying.
            try (InputStream in = ex.getRequestBody()) {
                posts.add(new String(readAll(in), StandardCharsets.UTF_8));
            }
            authorizations.add(ex.getRequestHeaders().getFirst("Authorization"));
            reply(ex, 200, "application/json", "{}");
        });
        server.createContext("/", ex -> reply(ex, 404, "text/plain", "not found"));
        server.start();
    }

    /**
     * Takes the port the server actually bound, so URLs differ between instances.
     */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 declares no body, so a HEAD reply writes nothing after the headers.
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Opens the app link "<package>:streaming:<uri>" from outside, as a page or another app does,
     * and returns the player intent that PlayerHub starts once the URI is parsed.
     */
    public static Intent launchThroughHub(String uri) throws InterruptedException {
        // StealthLaunchActivity is set up with the VIEW intent; the intent it starts next is then
        // used to create PlayerHub.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(StealthLaunchActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(app.getPackageName() + ":streaming:" + uri))).setup();
        // getNextStartedActivity removes the intent from the queue, so each started intent is seen
        // once.
        Robolectric.buildActivity(PlayerHub.class, shadowOf(app).getNextStartedActivity()).create();
        Intent next = null;
        // PlayerHub may finish after create returns, so this polls up to 500 rounds, idling the
        // looper and sleeping 10 ms, about 5 s at most.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        assertNotNull("the player was not started", next);
        assertEquals(app.getString(R.string.player_activity), next.getComponent().getClassName());
        return next;
    }

    /** Builds the player activity that the intent names (the class in R.string.player_activity). */
    @SuppressWarnings("unchecked")
    public static org.robolectric.android.controller.ActivityController<PlayerActivity> buildPlayer(Intent intent)
            throws ClassNotFoundException {
        // Class.forName throws if the name is unknown; the cast is unchecked, so a class that is
        // not a PlayerActivity is not caught here.
        Class<? extends PlayerActivity> type =
                (Class<? extends PlayerActivity>) Class.forName(intent.getComponent().getClassName());
        return (org.robolectric.android.controller.ActivityController<PlayerActivity>) Robolectric.buildActivity(type, intent);
    }

    /**
     * Runs the main looper, moving the clock 50 ms a step, until the condition holds (at most 500
     * steps).
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each step; 500 steps allow 25 s of looper time, and the
        // real 10 ms sleep lets server and background threads progress. The method returns even
        // when the condition never held, so callers assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Runs whatever is already due after the last step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        // Zero delay: stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
