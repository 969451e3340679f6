/*
 * Runs OfflineDateTimeCheckRunnable against a local HTTPS server on localhost:18443 whose Date
 * header is shifted by offsetMs, then checks StorageUtils.isDateTimeSettingsRequired. setUp loads
 * a PKCS12 key store from the test resources, uses it both as the server's key and as the client's
 * trust, and swaps in a default HttpsURLConnection socket factory that trusts it. tearDown
 * restores the previous factory and closes the server socket, and closing the socket also ends the
 * serving thread's loop.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import static jp.co.ixnerex.cencplayerlib.offline.OfflineTestSupport.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDateTimeCheckRunnable;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The clock check against the trustworthy host, which the resource offline_trustworthy_host
 * points at this machine (localhost:18443); the test serves HTTPS there with a chosen Date.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineClockCheckTest {
    private SSLServerSocket server;
    private SSLSocketFactory previousFactory;
    /**
     * The field is volatile because the serving thread reads it while the test thread changes it
     * between runs.
     */
    private volatile long offsetMs;

    @Before
    public void setUp() throws Exception {
        OfflineTestSupport.reset();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The resource name is resolved against this class's package.
        try (InputStream in = getClass().getResourceAsStream("localhost.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store gives the trust material, so the client trusts the server's own
        // certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The backlog is 10 and the socket is bound to localhost only.
        server = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(18443, 10, InetAddress.getByName("localhost"));
        // The previous factory is saved because setDefaultSSLSocketFactory changes it for the
        // whole process.
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @After
    public void tearDown() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.close();
    }

    /** Answers each HEAD with the current clock offset in its Date header. */
    private void serveDate() {
        Thread thread = new Thread(() -> {
            // An HTTP date in GMT; Locale.US keeps the day and month names in English.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // After tearDown closes the socket, accept throws, the catch swallows it and the loop
            // condition ends the thread.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // Header lines are read up to the blank line; a HEAD request has no body to
                    // read.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // request head
                    }
                    OutputStream out = socket.getOutputStream();
                    // Each response has no body and says Connection: close, so each connection
                    // serves one request.
                    out.write(("HTTP/1.1 200 OK\r\nDate: " + format.format(new Date(System.currentTimeMillis() + offsetMs))
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    public void hostDateWithinTheMarginClearsTheFlagAndOffByMoreRequiresTheDateSettings() {
        serveDate();
        // A clock that is 14 minutes behind still passes, so the flag stays cleared.
        offsetMs = -14 * 60 * 1000L;
        // run is called directly, so the check finishes before the assertion.
        new OfflineDateTimeCheckRunnable(app()).run();
        assertFalse(StorageUtils.isDateTimeSettingsRequired(app()));

        // A clock that is 16 minutes ahead sets the flag, so the allowed drift lies between 14 and
        // 16 minutes for these two directions.
        offsetMs = 16 * 60 * 1000L;
        new OfflineDateTimeCheckRunnable(app()).run();
        assertTrue(StorageUtils.isDateTimeSettingsRequired(app()));
    }
}
