/*
 * Robolectric tests that pass each launch URI form through the hub and inspect the intent it
 * starts. The "movie" extra is a MovieInfo, "position" is a long and "app_params" a serialized
 * PlayerConfig. The forms covered are fancy:/castle/ with JSON-valued parameters,
 * fancy:/heartbeat/ with flat parameters, plain: media with "#:" licence, and a bare URL. The
 * server gives the URIs reachable addresses.
 */
package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.exoplayer2.C;

import java.net.URLEncoder;

import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A launch URI given to PlayerHub ends in the player activity's intent. */
@RunWith(RobolectricTestRunner.class)
public class PlayerHubTest {

    private PlayerTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Intent launch(String uri) throws Exception {
        return PlayerTestServer.launchThroughHub(uri);
    }

    /**
     * Form encoding, so JSON and URLs can sit inside a single ';'-separated value.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void castleUriStartsPlayerWithAndroidAndCastSources() throws Exception {
        String mpd = server.url("/media/movie.mpd");
        // The cast entry comes first; the test expects the Android entry's media and licence to be
        // chosen and the cast entry's URL kept separately as castMediaUrl.
        String sources = "[{\"platforms\":[\"GoogleCast\"],\"media_url\":\"http://cast.invalid/c.mpd\",\"license_url\":\"http://cast.invalid/lic\"},"
                + "{\"platforms\":[\"Android\"],\"media_url\":\"" + mpd + "\",\"license_url\":\"" + server.url("/wv") + "\"}]";
        // start_position is the string "12"; the position extra is expected as 12000, that is 12
        // multiplied by 1000.
        String uri = "fancy:/castle/?media_sources=" + enc(sources)
                + ";heartbeat=" + enc("{\"heartbeat_url\":\"" + server.url("/heartbeat") + "\",\"start_position\":\"12\"}")
                + ";metadata=" + enc("{\"title\":\"Sample\"}")
                + ";extra=" + enc("{\"on_close_url\":\"https://return.invalid/\"}");

        Intent intent = launch(uri);

        MovieInfo movie = intent.getParcelableExtra("movie");
        assertEquals("Sample", movie.title);
        assertEquals(mpd, movie.mediaUrl);
        // The .mpd path is served as application/dash+xml and expected as DASH.
        assertEquals(C.TYPE_DASH, movie.contentType);
        assertEquals(server.url("/wv"), movie.mediaLicenseUrl);
        // A licence URL is given, and the primary DRM scheme is expected to be Widevine.
        assertEquals(C.WIDEVINE_UUID, movie.drmUuidPrimary);
        assertEquals("http://cast.invalid/c.mpd", movie.castMediaUrl);
        assertEquals("https://return.invalid/", movie.onCloseUrl);
        assertEquals(12000L, intent.getLongExtra("position", -1));
        PlayerConfig params = (PlayerConfig) intent.getSerializableExtra("app_params");
        assertEquals(server.url("/heartbeat"), params.heartbeat.heartbeatUrl);
    }

    @Test
    public void castleSourceBringsItsOwnLicenceOverTheQueryLicence() throws Exception {
        String mpd = server.url("/media/movie.mpd");
        String sources = "[{\"platforms\":[\"Android\"],\"media_url\":\"" + mpd + "\",\"license_url\":\"" + server.url("/wv") + "\"}]";

        // license_url comes before media_sources in the query, yet the source's own licence URL is
        // the one expected.
        Intent intent = launch("fancy:/castle/?license_url=" + enc("http://other.invalid/lic") + ";media_sources=" + enc(sources));

        MovieInfo movie = intent.getParcelableExtra("movie");
        assertEquals(mpd, movie.mediaUrl);
        assertEquals(server.url("/wv"), movie.mediaLicenseUrl);
    }

    @Test
    public void heartbeatUrlKeepsItsEncodedQuery() throws Exception {
        // The query holds %2B; enc turns it into %252B, so exactly one decoding must give back the
        // URL with %2B intact.
        String heartbeat = server.url("/heartbeat?k=a%2Bb");

        Intent intent = launch("fancy:/heartbeat/?heartbeat_url=" + enc(heartbeat) + ";media_url=" + enc(server.url("/media/list")));

        PlayerConfig params = (PlayerConfig) intent.getSerializableExtra("app_params");
        assertEquals(heartbeat, params.heartbeat.heartbeatUrl);
    }

    @Test
    public void heartbeatUriTakesFlatQuery() throws Exception {
        String uri = "fancy:/heartbeat/?heartbeat_url=" + enc(server.url("/heartbeat"))
                + ";heartbeat_interval=5;media_url=" + enc(server.url("/media/list"));

        Intent intent = launch(uri);

        MovieInfo movie = intent.getParcelableExtra("movie");
        assertEquals(server.url("/media/list"), movie.mediaUrl);
        // /media/list has no file extension and is served with an HLS content type; HLS is
        // expected.
        assertEquals(C.TYPE_HLS, movie.contentType);
        // No licence URL is given here, so no DRM scheme is expected.
        assertEquals(C.UUID_NIL, movie.drmUuidPrimary);
        PlayerConfig params = (PlayerConfig) intent.getSerializableExtra("app_params");
        assertEquals(Integer.valueOf(5), params.heartbeat.heartbeatInterval);
    }

    @Test
    public void plainUriSplitsMediaAndLicence() throws Exception {
        String mpd = server.url("/media/movie.mpd");

        // "#:" separates the media URL from the licence URL.
        Intent intent = launch("plain:" + mpd + "#:" + server.url("/wv"));

        MovieInfo movie = intent.getParcelableExtra("movie");
        assertEquals(mpd, movie.mediaUrl);
        assertEquals(server.url("/wv"), movie.mediaLicenseUrl);
        assertEquals(C.WIDEVINE_UUID, movie.drmUuidPrimary);
    }

    @Test
    public void plainUrlIsTheMediaItself() throws Exception {
        String url = server.url("/media/list");

        Intent intent = launch(url);

        MovieInfo movie = intent.getParcelableExtra("movie");
        assertEquals(url, movie.mediaUrl);
        assertEquals(C.TYPE_HLS, movie.contentType);
        // getLongExtra returns -1 when the extra is absent, so 0 shows the hub set a zero start
        // position.
        assertEquals(0L, intent.getLongExtra("position", -1));
    }
}
