// Stands for the rights issuer, the licence server named by a DCF header's Rights-Issuer or by a
// stream's licence URL: a loopback HTTP server on 127.0.0.1 that refuses every request with 403
// Forbidden and grants no rights. Tests and tries start it and put {@link #url(String)} into the
// content's header or the stream's link.
package jp.co.ixnerex.drm.testing;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class RefusingRightsIssuer implements Closeable {

    private final ServerSocket socket;
    private final Thread thread;
    private volatile int requests;

    public RefusingRightsIssuer() throws IOException {
        socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(this::serve, "RefusingRightsIssuer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The URL of {@code path} on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    /** How many requests were refused. */
    public int requests() {
        return requests;
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                String line;
                long length = 0;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    // request line and headers are read and ignored, but for the body's length
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Long.parseLong(line.substring(15).trim());
                    }
                }
                while (length > 0 && in.read() != -1) {
                    length--;
                }
                requests++;
                byte[] body = "rights refused\n".getBytes(StandardCharsets.US_ASCII);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 403 Forbidden\r\nContent-Type: text/plain\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
