/*
 * Serves registered byte arrays over HTTP on a free loopback port, honouring single byte ranges so
 * resumed downloads can be exercised. put stores a body under a path and returns its URL, handle
 * answers each request from that map on the server's thread, and ranges records every request's
 * Range header in arrival order. close stops the server at once.
 */
package jp.co.ixnerex.toaster.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loopback HTTP server for the download tests: serves byte arrays by path with "Range: bytes=N-"
 * and "bytes=N-M" support (206 with Content-Range), 404 for anything else, and keeps the Range
 * header of every request.
 */
public final class DownloadTestServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Written by the test thread and read by the server thread, hence concurrent maps and lists.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Holds "null" for requests without a Range header, because of String.valueOf.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();

    public DownloadTestServer() throws IOException {
        // Port 0 makes the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String put(String path, byte[] body) {
        files.put(path, body);
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = files.get(ex.getRequestURI().getPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        // Recorded before the lookup, so requests for unknown paths are counted too.
        ranges.add(String.valueOf(range));
        if (body == null) {
            // -1 means the response has no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int from = 0;
        int to = body.length - 1;
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            // The split keeps a trailing empty string, so "bytes=100-" gives ["100", ""] and the
            // range runs to the end. For a 4096-byte body, "bytes=100-199" gives 206 with "bytes
            // 100-199/4096" and 100 bytes, while "bytes=5000-" gives from 5000 > to 4095 and a
            // 416.
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(bounds[1]));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        // The ETag depends only on the length, so bodies of equal length share it.
        ex.getResponseHeaders().set("ETag", "\"e" + body.length + "\"");
        ex.sendResponseHeaders(code, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, to - from + 1);
        }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
