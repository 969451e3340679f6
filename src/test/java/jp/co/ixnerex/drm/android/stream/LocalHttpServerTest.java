/*
 * Checks LocalHttpServer, which reads a DCF through a FileSource or UriSource and serves the
 * decrypted content over loopback HTTP, at a path made of its token. serve builds a Dcf, opens a
 * FileSource on it and starts the server with the content key. Each test then requests that URL
 * with HttpURLConnection and compares the body with the Dcf's plaintext. One test puts a JDK HTTP
 * server in front of the encrypted file, so the UriSource fetches ciphertext by Range requests
 * before the loopback server decrypts it. The server thread is interrupted after each test.
 */
package jp.co.ixnerex.drm.android.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import jp.co.ixnerex.drm.Dcf;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A DCF file's content decrypted and served over loopback HTTP. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocalHttpServerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private LocalHttpServer server;
    private Dcf dcf;

    private String serve(int length) throws Exception {
        // The location is empty because these tests need only the content, key and length.
        dcf = new Dcf("cid:1", "", length, "Content-Name: Movie");
        FileSource source = new FileSource(dcf.writeTo(tmp.newFile("movie.wsdcf")));
        // The source is opened before the server starts.
        source.open();
        server = new LocalHttpServer(source, dcf.key);
        server.start();
        // Only the token path is served; other paths get 404, as the last test shows.
        return "http://127.0.0.1:" + server.serverSocket.getLocalPort() + "/" + server.token;
    }

    @After
    public void stop() {
        // A test that fails before serve leaves server null.
        if (server != null) server.interrupt();
    }

    private static byte[] body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, and the buffer is never empty, so the loop
            // stops only at the end.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void rangeRequestGetsDecryptedBytesAcrossChunks() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serve(10000)).openConnection();
        // 1000 to 9499 inclusive is 8500 bytes, which the test expects to span the server's
        // chunks.
        c.setRequestProperty("Range", "bytes=1000-9499");
        assertEquals(206, c.getResponseCode());
        // The total is the plaintext length, 10000, not the encrypted file size.
        assertEquals("bytes 1000-9499/10000", c.getHeaderField("Content-Range"));
        // The end index is exclusive, so 9500 covers byte 9499.
        assertArrayEquals(Arrays.copyOfRange(dcf.plain, 1000, 9500), body(c));
    }

    @Test
    public void requestWithoutRangeGetsWholeContent() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serve(1000)).openConnection();
        assertEquals(200, c.getResponseCode());
        // A whole-content answer is 200 and still advertises byte ranges.
        assertEquals("bytes", c.getHeaderField("Accept-Ranges"));
        assertArrayEquals(dcf.plain, body(c));
    }

    @Test
    public void rangeOfHttpContentIsDecrypted() throws Exception {
        dcf = new Dcf("cid:1", "", 20000, "Content-Name: Movie");
        HttpServer content = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        content.createContext("/movie.wsdcf", exchange -> {
            // The origin serves ranges of the encrypted file: an open end runs to the last byte,
            // and a longer end is clamped to it.
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)")
                    .matcher(exchange.getRequestHeaders().getFirst("Range"));
            m.matches();
            int first = Integer.parseInt(m.group(1));
            int last = m.group(2).isEmpty() ? dcf.bytes.length - 1
                    : Math.min(Integer.parseInt(m.group(2)), dcf.bytes.length - 1);
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + first + "-" + last + "/" + dcf.bytes.length);
            // The length last - first + 1 matches the inclusive bounds in Content-Range.
            exchange.sendResponseHeaders(206, last - first + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(dcf.bytes, first, last - first + 1);
            }
        });
        content.start();
        try {
            UriSource source = new UriSource(RuntimeEnvironment.getApplication(),
                    URI.create("http://127.0.0.1:" + content.getAddress().getPort() + "/movie.wsdcf"), "ua");
            source.open();
            server = new LocalHttpServer(source, dcf.key);
            server.start();
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + server.serverSocket.getLocalPort() + "/" + server.token).openConnection();
            // Offset 7 lies inside the first 16-byte AES block and 15006 inside another, so the
            // answer starts and ends part way through blocks.
            c.setRequestProperty("Range", "bytes=7-15006");
            assertEquals(206, c.getResponseCode());
            // 15000 bytes from plaintext offset 7.
            assertArrayEquals(Arrays.copyOfRange(dcf.plain, 7, 15007), body(c));
        } finally {
            content.stop(0);
        }
    }

    @Test
    public void otherPathIsNotFound() throws Exception {
        String url = serve(100);
        // Replaces the token segment with x and keeps the host and port.
        HttpURLConnection c = (HttpURLConnection) new URL(url.substring(0, url.lastIndexOf('/')) + "/x")
                .openConnection();
        assertEquals(404, c.getResponseCode());
    }
}
