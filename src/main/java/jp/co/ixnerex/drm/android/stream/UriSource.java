/*
 * Serves encrypted content fetched from an HTTP URI as decrypted HTTP entities. open() fetches the
 * first 64 KiB once and parses the metadata into info, which every entity needs. Each
 * HttpRangeEntity's writeTo starts a daemon thread that downloads the cipher range in 32 KiB steps
 * into a 4 MiB BufferPipe, while the calling thread reads from the pipe and decrypts to the
 * response. Failed downloads are retried endlessly, and each failure resets the TransferStats that
 * isAvailable inspects.
 */
package jp.co.ixnerex.drm.android.stream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.drm.android.metadata.ContentInfo;
import jp.co.ixnerex.drm.android.metadata.MetadataInputStream;
import jp.co.ixnerex.drm.android.rights.error.ErrorResponseException;
import jp.co.ixnerex.drm.android.stream.RangeDecryptor.ByteRange;
import jp.co.ixnerex.drm.android.stream.RangeReader.RangeSegment;
import jp.co.ixnerex.drm.android.stream2.SneakyInterruptedException;
import jp.co.ixnerex.toolbox.io.stream.WritableChannels;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.net.Connectivity;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class UriSource implements ContentSource {
    private final TaggedLogger logger = TaggedLogger.tagFor(this);
    final Context context;
    final URI uri;
    private final String userAgent;
    final TransferStats stats = new TransferStats();

    ContentInfo info;

    UriSource(Context context, URI uri, String userAgent) {
        new StringBuilder("uri=").append(uri);
        // Only the application context is kept; it serves the connectivity checks made between
        // retries.
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.userAgent = userAgent;
    }

    @Override
    public ContentInfo getMetadata() {
        return info;
    }

    @SneakyThrows
    @Override
    public void open() {
        if (info != null) {
            return;
        }
        HttpGet get = new HttpGet(uri);
        // Only the head is needed for the metadata. A 200 reply that ignores Range is accepted
        // too, and the abort in the finally block drops whatever is left unread.
        get.addHeader("Range", "bytes=0-65535");
        try {
            HttpClient http = createHttpClient();
            final HttpResponse response = http.execute(get);
            StatusLine status = response.getStatusLine();
            int code = status.getStatusCode();
            switch (code) {
                case HttpStatus.SC_OK:
                case HttpStatus.SC_PARTIAL_CONTENT:
                    break;
                default:
                    // Any other status ends open() with an ErrorResponseException carrying the
                    // code, and info stays null.
                    throw new ErrorResponseException(code,
                            String.format("HTTP %s %s", code, status.getReasonPhrase()));
            }

            InputStream in = response.getEntity().getContent();
            info = new ContentInfo(new MetadataInputStream(in, true));
            new StringBuilder("contentUri=").append(info.contentLocation);
        } finally {
            try {
                get.abort();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean isRangeSupported() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        // lastTime is 0 until the first failed download attempt and again after each completed
        // writeTo, so the answer is then false.
        if (0L == stats.lastTime) {
            return false;
        }

        long ms = System.currentTimeMillis() - stats.lastTime;
        new StringBuilder("NetErrorReminder: trans=").append(stats.bytesRead).append(", span=").append(ms / 1000f);
        // True only within 10 seconds of the latest retry reset and while fewer than 256000 bytes
        // have arrived since then. For example, 5000 ms with 100000 bytes gives true, and 12000 ms
        // gives false.
        return ms < 10000L && stats.bytesRead < 256000L;
    }

    @Override
    public ContentFile getLicenseState() {
        return null;
    }

    @Override
    public HttpEntity createEntity(byte[] key, long start, Long end) {
        return new HttpRangeEntity(key, new ByteRange(start, end));
    }

    /**
     * One-shot entity for a range of the remote content: it is not repeatable, reports itself
     * streaming until writeTo ends, and has no InputStream form. Its constructor reads info, so
     * open() must have succeeded first.
     */
    final class HttpRangeEntity extends AbstractHttpEntity {

        private final byte[] key;
        private final RangeDecryptor decryptor;

        HttpRangeEntity(byte[] key, ByteRange range) {
            this.key = key;
            this.decryptor = RangeDecryptor.of(info, range);
            setContentType(info.contentId);
        }

        private boolean finished = false;

        @Override
        public void consumeContent() throws IOException {
            super.consumeContent();
        }

        @Override
        public InputStream getContent() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long getContentLength() {
            return decryptor.length();
        }

        @Override
        public boolean isRepeatable() {
            return false;
        }

        @Override
        public boolean isStreaming() {
            return !finished;
        }

        @SneakyThrows
        @Override
        public void writeTo(OutputStream out) {
            ByteRange range = decryptor.cipherRange();
            // Creating the pipe starts the download thread at once, beginning at the IV block of
            // the cipher range.
            BufferingPipe input = new BufferingPipe(range);
            try {
                decryptor.decryptTo(WritableChannels.wrap(out), input, key);
                stats.lastTime = 0L;
            } catch (IOException e) {
                throw e;
            } finally {
                try {
                    // Closing the pipe also interrupts the download thread, so the download stops
                    // when decryption ends early or fails.
                    input.close();
                } catch (Exception ignored) {
                }
                finished = true;
            }
        }

        /**
         * Connects the download thread to the decrypting thread. run() feeds the writer side and
         * read() drains the reader side of one BufferPipe over a 4 MiB direct buffer.
         */
        class BufferingPipe implements Runnable, ReadableByteChannel {

            private final TaggedLogger logger = TaggedLogger.tagFor(this);
            private final BufferPipe pipe = new BufferPipe();
            private final Thread thread;
            private final ByteRange range;

            BufferingPipe(ByteRange range) {
                this.range = range;
                pipe.sliceIntoChunks(
                        ByteBuffer.allocateDirect(4 * 1024 * 1024));
                thread = new Thread(this);
                thread.setDaemon(true);
                thread.start();
            }

            @Override
            public void close() throws IOException {
                pipe.reader.close();
                // The interrupt makes the download thread's interrupt checks and retry sleeps
                // throw, which ends run().
                thread.interrupt();
            }

            @Override
            public boolean isOpen() {
                return pipe.reader.isOpen();
            }

            @Override
            public int read(ByteBuffer dst) throws IOException {
                return pipe.reader.read(dst);
            }

            @Override
            public void run() {
                // run in pipe thread
                RangeChannel rin = new RangeChannel(range);
                try {
                    ByteBuffer buffer = ByteBuffer.allocate(32_768);
                    // Loops until RangeChannel returns -1 at the end of the cipher range. Any
                    // exception, including the interruption from close(), just ends the thread.
                    while (0 <= rin.read(buffer)) {
                        buffer.flip();
                        pipe.writer.write(buffer);
                        SneakyInterruptedException.checkInterrupted();
                        buffer.clear();
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    try {
                        // The pipe's writer side and the HTTP connection are closed on every exit
                        // from run().
                        pipe.writer.close();
                        rin.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        /**
         * Reads the cipher range in order through a RangeReader with its own HTTP client. Each
         * read is retried until it fully succeeds or the thread is interrupted.
         */
        class RangeChannel implements ReadableByteChannel {
            private final TaggedLogger logger = TaggedLogger.tagFor(this);

            private final RangeReader reader = new RangeReader(createHttpClient());
            private final long end;
            private long offset;

            RangeChannel(ByteRange range) {
                new StringBuilder("opening Range: ").append(range.toHeaderValue());
                // cipherRange always sets an inclusive end, so 1 is added to get the exclusive end
                // the reads use.
                end = range.end + 1;
                offset = range.start;
            }

            @Override
            public void close() {
                reader.close();
            }

            @Override
            public boolean isOpen() {
                return reader.isOpen();
            }

            @SneakyThrows
            @Override
            public int read(ByteBuffer dst) {
                if (dst.remaining() <= 0) {
                    return 0;
                }
                // With the 32 KiB buffer from run(), each call asks for at most 32768 bytes, and
                // fewer only at the end of the range.
                int maxRead = (int) Math.min(dst.remaining(), end - offset);
                if (maxRead <= 0) {
                    return -1;
                }

                int errors = 0;
                int save = dst.position();
                for (; ; ) {
                    try {
                        int size = reader.read(dst, new RangeSegment(uri, offset, end));
                        // Only a read of exactly maxRead bytes counts. A shorter one is retried
                        // from the same offset; since the reader's position has already moved past
                        // it, that retry opens a new request.
                        if (maxRead == size) {
                            offset += size;
                            stats.bytesRead += size;
                            return size;
                        }
                        new IOException("size mis-match");
                    } catch (SneakyInterruptedException e) {
                        throw e;
                    } catch (IOException ignored) {
                    } catch (Exception e) {
                        new IOException(e.getMessage());
                    }

                    // After each failure the stats are reset, then the thread waits 1000 /
                    // 1.41421356^(20 - errors) ms while connected. That is about 0.98 ms after the
                    // first failure (0 after the int cast), 31.25 ms after ten, and 1000 ms from
                    // the twentieth on.
                    stats.reset();

                    // back off longer on the first retries, shorter as they add up
                    double med = 1000 / Math.pow(
                            1.41421356, Math.max(0, 20 - errors));
                    if (Connectivity.isConnected(context)) {
                        new StringBuilder("sleeping ").append(med).append(" msec before retry.");
                        SneakyInterruptedException.sleepInterruptibly((int) med);
                    } else {
                        // While offline it polls once a second, resetting the stats each time,
                        // then retries without the timed wait.
                        do {
                            stats.reset();
                            SneakyInterruptedException.sleepInterruptibly(1000L);
                        } while (!Connectivity.isConnected(context));
                    }
                    ++errors;
                    // Rewinding the buffer discards any partial data, so the retry fills it again
                    // from the same offset.
                    dst.position(save);
                }
            }
        }
    }

    /**
     * Each call builds a new client with the stored User-Agent, a 3-second connect timeout and a
     * 30-second socket timeout. open() and each RangeChannel get their own client.
     */
    DefaultHttpClient createHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        final HttpParams params = client.getParams();
        params.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        new StringBuilder("user-agent: ").append(params.getParameter(CoreProtocolPNames.USER_AGENT));
        HttpConnectionParams.setConnectionTimeout(params, 3_000);
        HttpConnectionParams.setSoTimeout(params, 30_000);
        return client;
    }

    /**
     * Shared by the download thread, which resets it on each failed attempt and adds completed
     * reads, and by writeTo and isAvailable. lastTime 0 means no failure since creation or since
     * the last completed transfer.
     */
    final class TransferStats {
        long bytesRead;
        long lastTime;

        final void reset() {
            this.bytesRead = 0;
            this.lastTime = System.currentTimeMillis();
        }
    }
}
