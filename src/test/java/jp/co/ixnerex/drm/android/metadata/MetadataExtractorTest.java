/*
 * Checks the header reading that RightsSourceFactory does on Dcf-built files, both from a local
 * file and from an HTTP URI served by an in-process JDK HTTP server. The file tests map header
 * lines onto ContentMetadata fields and show how a rights-issuer URL is rewritten. They also show
 * that a file with the wrong leading byte gives null. The HTTP test records the Range and
 * User-Agent headers of the request and answers with only the first 64 KiB. It also reads the
 * content length through the metadata2 extractor.
 */
package jp.co.ixnerex.drm.android.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.drm.android.metadata2.Metadata;
import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.RightsSourceFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DCF metadata read from a file and over an HTTP Range request. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MetadataExtractorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static Dcf movie() throws Exception {
        // 100000 content bytes make the file far longer than the 64 KiB the HTTP test sends, so
        // its header has to be readable from a prefix.
        return new Dcf("cid:1", "cid:loc", 100000, "Content-Name: Movie", "Content-Vendor: Vendor",
                "Rights-Issuer: http://127.0.0.1:9/ri", "X-Packaging-Id: pkg-7", "X-Bitrate: 800k");
    }

    @Test
    public void headerFromFile() throws Exception {
        File file = movie().writeTo(tmp.newFile("a.wsdcf"));
        // The content id maps to primaryId and the location to secondaryId; the named headers fill
        // name, vendor, rightsIssuer and bitRate.
        ContentMetadata meta = RightsSourceFactory.create().open(file);
        assertEquals("cid:1", meta.primaryId);
        assertEquals("cid:loc", meta.secondaryId);
        assertEquals("Movie", meta.name);
        assertEquals("Vendor", meta.vendor);
        assertEquals("http://127.0.0.1:9/ri", meta.rightsIssuer);
        assertEquals("800k", meta.bitRate);
        // The packaging id comes from the X-Packaging-Id header.
        assertEquals("pkg-7", meta.getPackageIdOrDefault());
    }

    @Test
    public void rightsIssuerOnAListedHostIsUpgradedWithItsQueryKept() throws Exception {
        File file = new Dcf("cid:1", "cid:loc", 100000, "Rights-Issuer: http://ri.vendor-net.example/ri?c=a%26b")
                .writeTo(tmp.newFile("c.wsdcf"));
        // The scheme becomes https, while the query keeps its %26 escape rather than being
        // decoded.
        assertEquals("https://ri.vendor-net.example/ri?c=a%26b", RightsSourceFactory.create().open(file).rightsIssuer);
        File unparsedHost = new Dcf("cid:1", "cid:loc", 100000, "Rights-Issuer: http://ri_1.vendor-net.example/ri")
                .writeTo(tmp.newFile("d.wsdcf"));
        // A host containing an underscore is left unchanged, scheme included.
        assertEquals("http://ri_1.vendor-net.example/ri", RightsSourceFactory.create().open(unparsedHost).rightsIssuer);
    }

    @Test
    public void notADcfFileGivesNull() throws Exception {
        File file = tmp.newFile("b.wsdcf");
        // Dcf files begin with byte 1; a leading 2 makes open return null rather than throw.
        Files.write(file.toPath(), new byte[] {2, 0, 0});
        assertNull(RightsSourceFactory.create().open(file));
    }

    @Test
    public void headerOverHttpRange() throws Exception {
        byte[] bytes = movie().bytes;
        String[] range = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.wsdcf", exchange -> {
            range[0] = exchange.getRequestHeaders().getFirst("Range");
            range[1] = exchange.getRequestHeaders().getFirst("User-Agent");
            // The file is longer than 65536 bytes, so Arrays.copyOf truncates here rather than
            // pads with zeros.
            byte[] part = Arrays.copyOf(bytes, 65536);
            // The total after the slash gives the whole file size, although only the prefix is
            // sent.
            exchange.getResponseHeaders().add("Content-Range", "bytes 0-65535/" + bytes.length);
            exchange.sendResponseHeaders(206, part.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(part);
            }
        });
        server.start();
        try {
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/a.wsdcf");
            ContentMetadata meta = RightsSourceFactory.create().open(RuntimeEnvironment.getApplication(), uri);
            // The reader asks for exactly the first 64 KiB and identifies itself with the header
            // target.
            assertEquals("bytes=0-65535", range[0]);
            assertTrue(range[1], range[1].contains("target/header; "));
            assertEquals("Movie", meta.name);
            assertEquals("cid:loc", meta.secondaryId);

            // The second extractor sends its own request to the same handler, which overwrites
            // range, so the range checks must come first.
            Metadata withLength = new jp.co.ixnerex.drm.android.metadata2.MetadataExtractor()
                    .extract(RuntimeEnvironment.getApplication(), uri);
            // contentLength is the plaintext length stored in the header, 100000, not the file
            // size.
            assertEquals(100000, withLength.contentLength);
        } finally {
            server.stop(0);
        }
    }
}
