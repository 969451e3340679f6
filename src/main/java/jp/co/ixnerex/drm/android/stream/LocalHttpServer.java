/*
 * Serves one ContentSource over HTTP on a random loopback port, answering only requests whose path
 * is a slash followed by a random token. The accept loop in run hands each connection to its own
 * daemon ConnectionWorker, which serves requests until it is interrupted or the connection ends.
 * The request handler maps the Range header onto the source's content length and returns an entity
 * built from the source and the IV. Interrupting the server thread stops the accept loop and
 * closes the socket; after a one-second pause, it interrupts all workers.
 */
package jp.co.ixnerex.drm.android.stream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

/**
 * 外部からのリクエストに応答するサーバ。
 * 
 */
public final class LocalHttpServer extends Thread {

    /**
     * HTTP/1.1
     */
    static final ProtocolVersion HTTP_1_1 = new ProtocolVersion("HTTP", 1, 1);

    /**
     * ロガー。
     */
    private final TaggedLogger logger = TaggedLogger.tagFor(this);

    /**
     * ワーカー。
     */
    private ArrayList<ConnectionWorker> workers
        = new ArrayList<ConnectionWorker>();

    /**
     * 供給。
     */
    private final ContentSource source;

    /**
     * サービス。
     */
    private final HttpService service;

    /**
     * このサーバに与えられたトークン。
     */
    public final String token;

    /**
     * バインドするソケット。
     */
    public final ServerSocket serverSocket;

    /**
     * コンストラクタ。
     * 
     * @param source
     *            a content source.
     * @param iv
     *            a IV.
     */
    public LocalHttpServer(ContentSource source, final byte[] iv) {
        super("DcfHttpServer");
        // The server and its workers are daemon threads, so on their own they do not keep the JVM
        // alive.
        this.setDaemon(true);
        this.source = source;
        // The token is sixteen lowercase hex digits of a random long; a negative long prints as
        // its two's-complement bits, so -1 gives ffffffffffffffff.
        this.token = String.format("%016x", new SecureRandom().nextLong());
        try {
            // CHECKSTYLE:OFF
            this.serverSocket = new ServerSocket(0, 1,
                    InetAddress.getByName("127.0.0.1"));
            // CHECKSTYLE:ON
        } catch (IOException e) {
            // A failed bind is rethrown unchecked, so construction fails.
            throw new RuntimeException(
                    "Could't open a server port.", e);
        }

        // サービスの構成。
        // CHECKSTYLE:OFF
        BasicHttpProcessor inProcessor = new BasicHttpProcessor();
        // These interceptors fill in the Date, Server, Content-Length or Transfer-Encoding, and
        // Connection headers on each response.
        inProcessor.addInterceptor(new ResponseDate());
        inProcessor.addInterceptor(new ResponseServer());
        inProcessor.addInterceptor(new ResponseContent());
        inProcessor.addInterceptor(new ResponseConnControl());
        // CHECKSTYLE:ON

        // 単純なハンドラ構成
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        // The wildcard pattern routes every path here, so the token check below is the only path
        // filter.
        registry.register("*", new HttpRequestHandler() {

            @Override
            public void handle(HttpRequest request, HttpResponse response,
                    HttpContext context1) {
                // リクエストがおかしいなら404
                if (!request.getRequestLine().getUri().equals("/" + token)) {
                    // A wrong path gets 404 with no entity.
                    response.setStatusCode(HttpStatus.SC_NOT_FOUND);
                    return;
                }
                // ヘッダに基づいて返す部分を決定
                Header rangeHeader = request.getFirstHeader("Range");
                // A missing Range header is passed as null, and the content length is fetched from
                // source.getMetadata on each request.
                RangeHeader ri = RangeHeader.parse(
                        source.getMetadata().contentLength,
                        rangeHeader == null ? null : rangeHeader.getValue());
                if (request.getProtocolVersion()
                        .greaterEquals(HTTP_1_1)) {
                    response.addHeader("Accept-Ranges", "bytes");
                }
                // Only a partial range switches the status to 206 and adds a Content-Range header;
                // otherwise the status is left unchanged.
                if (ri.isPartial()) {
                    response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
                    response.addHeader("Content-Range", ri.contentRange);
                }
                response.setEntity(source.createEntity(
                                iv, ri.start, ri.end));
            }

        });

        this.service = new HttpService(
                inProcessor, new DefaultConnectionReuseStrategy(),
                new DefaultHttpResponseFactory());
        this.service.setHandlerResolver(registry);
    }

    /**
     * ワーカーの停止。
     */
    private void stopWorkers() {
        for (ConnectionWorker i : this.workers) {
            i.interrupt();
        }
    }

    /**
     * ワーカーの追加。
     * 
     * @param worker
     *            ワーカー
     */
    private synchronized void addWorker(ConnectionWorker worker) {
        // Copy-on-write: a new list replaces the field, so stopWorkers can iterate the old list
        // without the lock while workers are added and removed.
        ArrayList<ConnectionWorker> workers = new ArrayList<ConnectionWorker>(
                this.workers);
        workers.add(worker);
        this.workers = workers;
    }

    /**
     * ワーカーの削除。
     * 
     * @param worker
     *            ワーカー
     */
    private synchronized void
            removeWorker(ConnectionWorker worker) {
        ArrayList<ConnectionWorker> workers = new ArrayList<ConnectionWorker>(
                this.workers);
        int index = workers.indexOf(worker);
        // An unknown worker leaves the list untouched.
        if (index < 0) return;
        workers.remove(index);
        this.workers = workers;
    }

    @Override
    public final void run() {
        BasicHttpParams params = new BasicHttpParams();
        while (!this.isInterrupted()) {
            try {
                // The one-second timeout makes accept throw regularly, so the interrupt flag is
                // rechecked at least once a second.
                this.serverSocket.setSoTimeout(1000);

                Socket socket = this.serverSocket.accept();
                DefaultHttpServerConnection connection
                        = new DefaultHttpServerConnection();
                connection.bind(socket, params);
                // The worker registers and starts itself in its constructor.
                new ConnectionWorker(connection);
            } catch (Exception e) {
                // Timeouts and any failed accept or bind are dropped, and the loop goes on.
                continue;
            }
        }
        try {
            this.serverSocket.close();
            try {
                // Clears the interrupt that ended the loop; otherwise sleep would throw at once
                // and skip the one-second pause before the workers are interrupted.
                Thread.interrupted();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // ignore.
            }
            this.stopWorkers();
        } catch (IOException e) {
            return;
        }
    }

    /**
     * インナークラス。
     */
    final class ConnectionWorker extends Thread {

        /**
         * HTTPコネクション。
         */
        final DefaultHttpServerConnection connection;

        /**
         * コンストラクタ。
         * 
         * @param connection
         *            HTTPコネクション
         */
        ConnectionWorker(DefaultHttpServerConnection connection) {
            this.connection = connection;
            this.setDaemon(true);
            addWorker(this);
            // The worker is registered before it starts, so stopWorkers can reach it as soon as it
            // runs.
            this.start();
        }

        @Override
        public void run() {
            try {
                HttpContext context = new BasicHttpContext();
                // One context serves every request on this connection. The loop ends on an
                // interrupt, a closed connection or any exception.
                while (!this.isInterrupted() && connection.isOpen()) {
                    service.handleRequest(connection, context);
                }
            } catch (ConnectionClosedException e) {
                // Client finished
            } catch (IOException e) {
                // I/O error
            } catch (HttpException e) {
                // Unrecoverable HTTP protocol violation
            } catch (Exception e) {
                // Any other exception
            } finally {
                try {
                    connection.shutdown();
                } catch (IOException e) {
                    // ignore
                }
                // The connection is shut down and the worker removed on every exit path.
                removeWorker(this);
            }
        }

    }
}
