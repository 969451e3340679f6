/*
 * Checks how OfflineHubActivity's link handling turns three kinds of link into a PlayerConfig. The
 * config arrives in an "offline_part" local broadcast under "app_params". The plain link is opened
 * through the hub activity itself. The fancy link and the other link go through
 * OfflineTestSupport.parseLink, which runs LoadTask and waits for the same broadcast. The loopback
 * server is started because the fancy link names a defaults file that the server serves.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.BASE;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.LICENSE_URL;
import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.MPD_URL;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Offline and download links parsed into the request that the headless fragment routes. */
@RunWith(RobolectricTestRunner.class)
public class OfflineLinkTest {

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
        OfflineTestSupport.startServer();
    }

    @Test
    public void plainLinkOpenedInHubIsBroadcastWithMediaAndLicenceUrl() throws Exception {
        // The receiver is registered before the activity is created, so a broadcast sent during
        // creation is not missed.
        List<Intent> parts = OfflineTestSupport.collect("offline_part");
        // A plain link carries the media URL, then "#:", then the licence URL. The scheme the hub
        // should apply travels separately in the "offline_scheme" extra.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("plain:" + MPD_URL + "#:" + LICENSE_URL))
                .setClass(OfflineTestSupport.app(), OfflineHubActivity.class)
                .putExtra("offline_scheme", "offline");

        Robolectric.buildActivity(OfflineHubActivity.class, open).create();
        // runUntil delivers the services the activity starts and the main looper's work for up to
        // 20 s, until a part arrives.
        OfflineTestSupport.runUntil(() -> !parts.isEmpty(), 20000);

        PlayerConfig config = (PlayerConfig) parts.get(0).getSerializableExtra("app_params");
        assertEquals(MPD_URL, config.getUriString());
        // The licence URL comes back through resolveContentId. licenseToken holds the link's own
        // scheme, "plain", while sessionToken holds the extra's value, "offline".
        assertEquals(LICENSE_URL, config.resolveContentId());
        assertEquals("plain", config.licenseToken);
        assertEquals("offline", config.sessionToken);
    }

    @Test
    public void fancyCastleLinkMergesTheCastleItsDefaultUrlNames() throws Exception {
        // default_urls is a URL-encoded JSON array with one URL, pointing at the server's
        // defaults.json, which answers with the media_sources that mediaSources() builds.
        Uri link = Uri.parse("fancy:/castle/?default_urls="
                + URLEncoder.encode("[\"" + BASE + "/castle/defaults.json\"]", "UTF-8"));

        PlayerConfig config = OfflineTestSupport.parseLink(link, "offline");

        assertEquals("fancy", config.licenseToken);
        // The link's path, "/castle/", is carried in playerVersion.
        assertEquals("/castle/", config.playerVersion);
        MediaParcel castle = config.buildEventRecord();
        // prepareEmbedded is called before the fields are read. The expected contentId joins
        // vendor_id "vend" and stock_id "s42" from mediaSources() with an underscore.
        castle.prepareEmbedded();
        assertEquals("vend_s42", castle.contentId);
        assertEquals(MPD_URL, castle.mediaFiles[0]);
    }

    @Test
    public void otherLinkIsTakenWholeAsADownload() throws Exception {
        // An http URL with a query matches neither the plain nor the fancy form.
        String url = BASE + "/v/package.wsdcf?x=1";

        PlayerConfig config = OfflineTestSupport.parseLink(Uri.parse(url), "download");

        // The whole URL is kept, query included, and both tokens take the scheme passed in,
        // "download".
        assertEquals(url, config.getUriString());
        assertEquals("download", config.licenseToken);
        assertEquals("download", config.sessionToken);
    }
}
