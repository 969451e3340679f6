package jp.co.ixnerex.toolbox.io.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.WritableByteChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

/**
 * 出力ストリームをラップして {@link WritableByteChannel} にするためのヘルパです。
 */
public final class WritableChannels {
	/**
	 * 指定の {@link OutputStream} のための {@link WritableByteChannel} を作ります。
	 * 
	 * @param stream ラップされる {@link OutputStream}
	 * @return 新しい {@link WritableByteChannel}
	 */
	public static WritableByteChannel wrap(final OutputStream stream) {
		return new StreamChannel(stream);
	}
	
	/**
	 * 出力ストリームを後ろ盾として {@link WritableByteChannel} の API を提供します。
	 * 
	 */
	static final class StreamChannel extends AbstractInterruptibleChannel implements WritableByteChannel {
		private final OutputStream stream;
		
		StreamChannel(final OutputStream stream) {
			// Fails at construction so that write and close never meet a missing stream.
			if (stream == null) {
				throw new NullPointerException();
			}
			this.stream = stream;
		}
		
		@Override
		protected void implCloseChannel() throws IOException {
			// Called once by AbstractInterruptibleChannel, on close or when a thread blocked in
			// write is interrupted. Either way the wrapped stream is closed too.
			this.stream.close();
		}
		
		/**
		 * {@inheritDoc}
		 * 
		 */
		@Override
		public synchronized int write(final ByteBuffer src) throws IOException {
			if (!isOpen()) {
				throw new ClosedChannelException();
			}
		    // An empty buffer returns 0 without touching the stream.
		    final int length = src.remaining();
		    if (length <= 0) {
		    	return 0;
		    }
			// A direct or read-only buffer has no accessible array, so its bytes are copied out
			// first. The get has already advanced its position.
			if (!src.hasArray()) {
				final byte[] directBuffer = new byte[length];
				src.get(directBuffer);
				// begin and end bracket the blocking write, so an interrupt during it closes the
				// channel.
				begin();
				try {
					this.stream.write(directBuffer, 0, length);
				} catch (final Throwable ex) {
					end(false);
					throw ex;
				}
			} else {
				begin();
				try {
					this.stream.write(src.array(), src.arrayOffset() + src.position(), length);
					// The position advances only after the write returns, so a failed write leaves
					// the buffer unchanged.
					src.position(src.position() + length);
				} catch (final Throwable ex) {
					end(false);
					throw ex;
				}
			}
			// If the thread was interrupted during the write, end throws
			// ClosedByInterruptException instead of returning.
			end(true);
			// The whole remaining range is written, so the count equals the bytes remaining on
			// entry.
			return length;
		}
	}
}
