package jp.co.ixnerex.drm.android.stream2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import lombok.SneakyThrows;

/** {@link InputStream} ユーティリティ */
public class StreamUtils {
  private StreamUtils() {}

  /**
   * 指定されたバッファ位置以降がすべてバイト列で埋まるまで読み込み、読み込んだバイト数をリターンする。
   *
   * @param buffer {@link ByteBuffer}、ダイレクトバッファは可
   * @param stream {@link InputStream}
   * @return 　読み込んだバイト数。1バイトも読み込まれずに <tt>EOF</tt> に達した場合は -1
   * @throws IOException
   */
  public static int readFully(final InputStream stream, final ByteBuffer buffer) {
    // The heap path reads straight into the backing array at position(), then advances position by
    // the count read.
    if (buffer.hasArray()) {
      int off = buffer.arrayOffset() + buffer.position();
      int len = buffer.remaining();
      int read = readUpTo(stream, buffer.array(), off, len);
      ((Buffer) buffer).position(buffer.position() + Math.max(read, 0));
      return read;
    }

    // If there is no byte[] to read into, read the data into a byte[], and copy it.
    byte[] bytes = new byte[buffer.remaining()];
    int initial = 0;
    initial = readUpTo(stream, bytes, initial, bytes.length);
    if (initial > 0) {
      buffer.put(bytes, 0, initial);
    }
    return initial;
  }

  /**
   * 指定された配列がすべて埋まるまでバイト列を読み込む。
   *
   * @param stream 読み込みに使う {@link InputStream}
   * @param buffer 読み込み先のバッファ
   * @return 含まれるバイト数。1個も読み込まれずに <tt>EOF</tt> に達した場合は -1
   * @throws IOException
   */
  public static int readFully(final InputStream stream, final byte[] buffer) {
    // Fills from index 0 to buffer.length; an empty array returns 0 without touching the stream.
    return readUpTo(stream, buffer, 0, buffer.length);
  }

  /**
   * 配列へのバイト列読み込み
   *
   * @param stream {@link InputStream}
   * @param buffer 読み込み先配列
   * @param off 読み込み開始位置
   * @param len 読み込みサイズ
   * @return 実際に読み込んだバイト数。1バイトも読み込まれずに <tt>EOF</tt> に達した場合は -1
   * @throws IOException
   */
  @SneakyThrows
  private static int readUpTo(final InputStream stream, final byte[] buffer, final int off, final int len) {
    // Loops until len bytes arrive or the stream ends, so one short read() never ends the call
    // early. len 0 returns 0.
    int i = off;
    int end = off + len;
    while (i < end) {
      int remaining = end - i;
      int read = stream.read(buffer, i, remaining);
      // On end of stream, -1 is kept for "nothing read at all"; after a partial fill the byte
      // count is returned instead.
      if (read < 0) {
        // 1バイトも読み込まれなかった場合は -1
        if (i == off) {
          return -1;
        }
        break;
      } else if (read < remaining) {
        // A zero-byte read waits 10 ms to avoid spinning; a short read gets a 0 ms sleep that
        // still checks for interruption.
        SneakyInterruptedException.sleepInterruptibly(read == 0 ? 10L : 0L);
      }
      i += read;
    }
    assert i <= end;
    return i - off;
  }

  /**
   * チャネルからバッファの残りがすべて埋まるまで読み込み、読み込んだバイト数をリターンする。
   *
   * @param channel 読み込みに使う {@link ReadableByteChannel}
   * @param buffer 読み込み先の {@link ByteBuffer}
   * @return 読み込んだバイト数。1バイトも読み込まれずに EOF に達した場合は -1
   */
  public static int readFully(final ReadableByteChannel channel, final ByteBuffer buffer) throws IOException {
    // Holds the starting position. The result is the distance moved from it, e.g. start 4, end 20
    // returns 16.
    int limit = buffer.position();
    // Re-reads remaining() each pass because channel.read advances the buffer; a buffer already
    // full returns 0 with no read.
    for (int remaining = buffer.remaining(); remaining > 0; remaining = buffer.remaining()) {
      final int read = channel.read(buffer);
      if (read < 0) {
        if (limit == buffer.position()) {
          return -1;
        }
        break;
      } else if (read < remaining) {
        SneakyInterruptedException.sleepInterruptibly(read == 0 ? 10L : 0L);
      }
    }
    return buffer.position() - limit;
  }
}
