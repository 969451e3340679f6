/*
 * Reads byte ranges of a remote resource over HTTP, keeping one response body open between calls.
 * A read continues on that body when its segment uses the same URI, starts exactly where the body
 * left off, and that response still covers the bytes asked for. Otherwise the old request is
 * aborted and a new GET is sent with a Range header of at most 4 MiB. current holds the open
 * response's URI, next position and exclusive end.
 */
package jp.co.ixnerex.drm.android.stream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;

import jp.co.ixnerex.drm.android.stream2.SneakyInterruptedException;
import jp.co.ixnerex.drm.android.stream2.StreamUtils;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class RangeReader implements Channel {

    private final TaggedLogger logger = TaggedLogger.tagFor(this);

    private final HttpClient client;
    private HttpGet request;
    private InputStream body;
    private RangeSegment current = RangeSegment.NONE;

    public RangeReader(HttpClient client) {
        this.client = client;
    }

    @SneakyThrows
    private int readChunk(ByteBuffer dst, int maxRead) {
        int oldLim = dst.limit();
        // The limit is lowered to position plus maxRead so readFully stops at maxRead bytes. It is
        // restored in the finally block even when the read fails.
        int newLim = maxRead + dst.position();

        if (oldLim != newLim) {
            new StringBuilder("changing limit: ").append(oldLim).append(" -> ").append(newLim);
            dst.limit(newLim);
        }

        int read;
        try {
            read = StreamUtils.readFully(body, dst);
            if (read < 0) {
                throw new EOFException();
            }
            // Only the open response's position advances; the segment passed to read is left
            // unchanged.
            current.position += read;
        } finally {
            if (oldLim != newLim) {
                dst.limit(oldLim);
            }
        }
        return read;
    }

    private boolean isReusable(RangeSegment segment, int maxRead) {
        if (null == request) return false;
        if (!segment.uri.equals(current.uri)) return false;
        if (current.position != segment.position) return false;
        // The open response must still hold all maxRead bytes before its exclusive end.
        return segment.position + maxRead <= current.end;
    }

    int read(ByteBuffer dst, RangeSegment segment) throws IOException, SneakyInterruptedException {

        final int maxRead = (int) Math.min(dst.remaining(), segment.end - segment.position);
        if (maxRead <= 0) return 0;

        if (isReusable(segment, maxRead)) {
            try {
                return readChunk(dst, maxRead);
            } catch (Exception e) {
                try {
                    close();
                } catch (Exception ignored) {
                }
            }
        }

        try {
            close();
        } catch (Exception ignored) {
        }

        try {
            // request at most 4 MiB per connection
            RangeSegment chunk = new RangeSegment(segment.uri, segment.position,
                    Math.min(segment.end, segment.position + (4 << 20)));

            new StringBuilder("establish(): ").append(chunk.toHeaderValue());
            // For position 0 and end 10,000,000 the header is bytes=0-4194303, the first 4 MiB.
            // Later calls reuse this response while their reads stay within 4194304.
            request = new HttpGet(chunk.uri);
            request.addHeader("Range", chunk.toHeaderValue());
            HttpResponse response = client.execute(request);
            body = response.getEntity().getContent();
            this.current = chunk;
            assert isReusable(segment, maxRead);
            return readChunk(dst, maxRead);
        } catch (Exception e) {
            try {
                close();
            } catch (Exception ignored) {
            }
            // Any failure of the new request closes the reader before rethrowing, so isOpen() then
            // reports false.
            throw e;
        }
    }

    @Override
    public void close() {
        this.current = RangeSegment.NONE;
        this.body = null;
        // The fields are cleared before abort() runs, so the reader counts as closed even if the
        // abort throws. Aborting the request releases its connection.
        HttpGet old = this.request;
        this.request = null;
        if (null != old) {
            old.abort();
        }
    }

    @Override
    public boolean isOpen() {
        return null != request;
    }

    /**
     * A range of one URI with a moving start and an exclusive end. NONE has no URI and marks a
     * reader with no open response.
     */
    static final class RangeSegment {
        static final RangeSegment NONE = new RangeSegment();
        final URI uri;
        long position;
        final long end;

        private RangeSegment() {
            this(null, 0, 0);
        }

        RangeSegment(URI uri, long position, long end) {
            this.uri = uri;
            this.position = position;
            this.end = end;
        }

        final String toHeaderValue() {
            return "bytes=" + position + "-" + (end - 1);
        }
    }
}
