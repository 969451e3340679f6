/*
 * Moves bytes from one thread to another through reusable ByteBuffers. The writer channel takes a
 * free buffer from filledQueue, fills it, and hands it to pendingQueue when it is full or on
 * close. The reader channel takes from pendingQueue, copies the data out, and returns each drained
 * buffer to filledQueue. filledQueue starts empty, so buffers must be supplied through
 * sliceIntoChunks or returnBuffer before a write can proceed. The zero-length EOF buffer marks the
 * end of the data. Closing the reader recycles everything pending, so the writer can still get a
 * buffer and then fails with "Pipe source closed."
 */
package jp.co.ixnerex.drm.android.stream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.co.ixnerex.drm.android.stream2.SneakyInterruptedException;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

/**
 * バッファリング用のキュー。
 * 
 */
final class BufferPipe {
    /**
     * 書き込み用の空きバッファのキュー。
     */
    private final BlockingQueue<ByteBuffer> filledQueue =
        new LinkedBlockingQueue<ByteBuffer>();

    /**
     * データ保留中のバッファのキュー。
     */
    private final BlockingQueue<ByteBuffer> pendingQueue =
        new LinkedBlockingQueue<ByteBuffer>();

    /**
     * 終端のシンボル。
     */
    final ByteBuffer EOF =
        ByteBuffer.allocate(0);

    /**
     * キュー上のバッファに対するPOSIX read(3)だと思えば良い。
     */
    final PipeReader reader =
        new PipeReader();

    /**
     * キュー上のバッファに対するPOSIX write(3)だと思えば良い。
     */
    final PipeWriter writer =
        new PipeWriter();

    /**
     * ロガー。
     */
    private final TaggedLogger logger =
        TaggedLogger.tagFor(this);

    /**
     * 断片サイズ。
     */
    private final int chunkSize;

    /**
     * コンストラクタ。断片サイズを設定する。
     */
    BufferPipe() {
        this.chunkSize = 32768;
    }

    /**
     * バッファを断片に切り出す。
     * 
     * @param buffer
     *            断片に切り出すバッファ。
     * @return 切り出した数
     */
    public int sliceIntoChunks(ByteBuffer buffer) {
        final int limit = buffer.limit();
        int pos = buffer.position();
        final int origin = pos;
        // Only whole chunks are cut, and each slice shares the buffer's memory. For example,
        // 100000 bytes from position 0 yield 3 slices (98304 bytes); the buffer is left at
        // position 98304 with its limit restored, and the call returns 3.
        while (pos + this.chunkSize <= limit) {
            buffer.limit(pos + this.chunkSize).position(pos);
            this.filledQueue.add(buffer.slice());
            pos += this.chunkSize;
        }
        buffer.limit(limit).position(pos);
        return (pos - origin) / this.chunkSize;
    }

    /**
     * 書き込み用の空きバッファを取り出す。
     * 
     * @return 空きバッファ。
     * @throws SneakyInterruptedException
     *             中断
     */
    final ByteBuffer takeFilledBuffer() throws SneakyInterruptedException {
        // 先に保留中のチャンクを吐き出しておく
        if (!this.reader.isOpen()) {
            // Once the reader is closed, nothing drains pendingQueue, so its buffers are recycled
            // here; otherwise take could wait on buffers that never come back.
            this.flushPending();
        }
        try {
            return this.filledQueue.take();
        } catch (InterruptedException e) {
            throw new SneakyInterruptedException();
        }
    }

    /**
     * リードヘッドを先に進めつつ、 埋められた出力バッファを返す。
     * 
     * @return 出力バッファ。 もう何もないなら`EOF`が返る.
     * @throws SneakyInterruptedException
     *             中断
     */
    final ByteBuffer takePendingBuffer() throws
            SneakyInterruptedException {
        // Blocks while the writer is open or data remains. Once the writer is closed and the queue
        // is empty, it returns EOF without blocking.
        if (this.writer.isOpen()
                || this.pendingQueue.peek() != null) try {
            return this.pendingQueue.take();
        } catch (InterruptedException e) {
            throw new SneakyInterruptedException();
        } else return this.EOF;
    }

    /**
     * バッファを返却する。
     * 
     * @param buffer
     *            返却されるバッファ
     */
    final void returnBuffer(ByteBuffer buffer) {
        // EOF is never queued as a free buffer, and null is ignored so that releaseCurrent can
        // pass an empty slot.
        if (null == buffer || buffer == this.EOF) return;
        this.filledQueue.add(buffer);
    }

    /**
     * 内部バッファを開放する。
     */
    final void flushPending() {
        ByteBuffer buffer;
        while (null != (buffer = this.pendingQueue.poll())) {
            this.returnBuffer(buffer);
        }
    }

    /**
     * 読み込みチャンネル。
     * 
     */
    final class PipeReader implements ReadableByteChannel {

        /**
         * 現在データを読み出しているバッファ。
         */
        private ByteBuffer current;

        /**
         * このストリームが閉じられていれば`true`.
         */
        private volatile boolean closed = false;

        @Override
        public void close() {
            // The order matters. current goes back first, then closed is set so the writer sees
            // it, then pending data is recycled for the writer to reuse.
            if (this.closed) return;
            this.releaseCurrent();
            this.closed = true;
            flushPending();
        }

        @Override
        public boolean isOpen() {
            return !this.closed;
        }

        /**
         * 読み込みのために取得している`current`を返却する。
         */
        private void releaseCurrent() {
            ByteBuffer buffer = this.current;
            this.current = null;
            returnBuffer(buffer);
        }

        @Override
        public int read(ByteBuffer out)
                throws ClosedChannelException, SneakyInterruptedException {
            if (this.closed) throw new ClosedChannelException();
            int beg = out.position();
            while (out.hasRemaining()) {
                if (null == this.current) {
                    this.current = takePendingBuffer();
                }
                if (this.closed) throw new AsynchronousCloseException();
                // EOF stays as current, so every later read returns -1 without taking from the
                // queue.
                if (this.current == EOF) break;
                if (this.current.remaining()
                        <= out.remaining()) {
                    out.put(this.current);
                } else {
                    // Copies only what fits. With 32768 bytes in current and 1000 free in out, the
                    // limit is cut to position + 1000 for the put and then restored, leaving 31768
                    // bytes for the next read.
                    int limit = this.current.limit();
                    this.current.limit(
                            this.current.position() + out.remaining());
                    out.put(this.current);
                    this.current.limit(limit);
                }
                if (!this.current.hasRemaining()) {
                    this.releaseCurrent();
                }
            }
            int n = out.position() - beg;
            // Returns -1 only when the end was reached with nothing copied; a read that hits EOF
            // after copying some bytes returns that count.
            if (this.current == EOF && beg == out.position()) n = -1;
            return n;
        }
    }

    /**
     * 書き込みチャンネル。
     * 
     */
    final class PipeWriter implements WritableByteChannel {

        /**
         * 現在データが書き込まれているバッファ。
         */
        private ByteBuffer current;

        /**
         * このストリームが閉じられていれば`true`.
         */
        private boolean closed = false;

        @Override
        public void close() {
            if (this.closed) return;
            this.flushCurrent();
            // While the reader is open, EOF always follows the flushed data. After the reader
            // closes, EOF is queued only if pendingQueue is empty.
            ByteBuffer buf = EOF;
            boolean hasPending = false;
            // 閉じられていれば、保留データがない場合に限り終端を送る
            if (!reader.isOpen() || !writer.isOpen()) {
                returnBuffer(buf);
                hasPending = pendingQueue.peek() != null;
            }
            if (null != buf && !hasPending) {
                pendingQueue.add(buf);
            }
            this.closed = true;
        }

        /**
         * 現在取得しているバッファに書き込みを終了し、 保留データキューに転送する。
         */
        private void flushCurrent() {
            ByteBuffer buffer = this.current;
            this.current = null;
            if (null != buffer) {
                // flip turns the written region into the readable one: the limit becomes the
                // number of bytes written and the position becomes zero.
                buffer.flip();
                boolean hasPending = false;
                // 閉じられていればバッファを返却し、保留データがない場合に限り終端を送る
                if (!reader.isOpen() || !writer.isOpen()) {
                    // With the reader closed, the data has no consumer, so the buffer goes back to
                    // filledQueue and EOF stands in for it.
                    returnBuffer(buffer);
                    hasPending = pendingQueue.peek() != null;
                    buffer = EOF;
                }
                if (null != buffer && !hasPending) {
                    pendingQueue.add(buffer);
                }
            }
        }

        @Override
        public boolean isOpen() {
            return !this.closed;
        }

        @Override
        public int write(ByteBuffer in)
                throws IOException {
            if (this.closed) throw new ClosedChannelException();
            int beg = in.position();
            while (in.hasRemaining()) {
                if (null == this.current) {
                    this.current = takeFilledBuffer();
                    this.current.clear();
                }
                if (this.closed) throw new AsynchronousCloseException();
                // Checked after a buffer is obtained, so writing to a pipe whose reader has closed
                // fails with IOException.
                if (!reader.isOpen()) {
                    throw new IOException("Pipe source closed.");
                }
                if (in.remaining()
                        <= this.current.remaining()) {
                    this.current.put(in);
                } else {
                    int limit = in.limit();
                    in.limit(in.position() + this.current.remaining());
                    this.current.put(in);
                    in.limit(limit);
                }
                // Data reaches the reader only in full buffers or on close. For example, 40000
                // bytes fill one 32768-byte buffer, which is queued, and leave 7232 bytes in the
                // next buffer until more is written or the writer closes.
                if (!this.current.hasRemaining()) {
                    this.flushCurrent();
                }
            }
            return in.position() - beg;
        }
    }
}
