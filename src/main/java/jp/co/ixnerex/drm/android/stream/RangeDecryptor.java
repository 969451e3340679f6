/*
 * Maps a requested range of decrypted bytes to the 16-byte-aligned stretch of stored ciphertext
 * that covers it, then decrypts that stretch in CBC mode back to exactly the requested bytes.
 * cipherRange tells the caller where to position or what to request. decryptTo must then get input
 * starting at that position; it takes the first block as IV and drops the leading bytes of the
 * first decrypted block that lie before the requested start.
 */
package jp.co.ixnerex.drm.android.stream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import jp.co.ixnerex.drm.android.crypto.AESCrypt;
import jp.co.ixnerex.drm.android.metadata.ContentInfo;
import jp.co.ixnerex.drm.android.stream2.SneakyInterruptedException;
import jp.co.ixnerex.drm.android.stream2.StreamUtils;

import lombok.SneakyThrows;

final class RangeDecryptor {

    static RangeDecryptor of(ContentInfo info, ByteRange range) {
        return new RangeDecryptor(new CipherOffset(info), range);
    }

    final CipherOffset offset;
    final ByteRange range;

    static final class ByteRange {
        final long start;
        final Long end;

        ByteRange() {
            this(0, null);
        }

        ByteRange(long start, Long end) {
            this.start = start;
            this.end = end;
        }

        final String toHeaderValue() {
            StringBuilder sb = new StringBuilder();
            sb.append("bytes=");
            sb.append(start);
            sb.append("-");
            if (null != end) {
                sb.append(end);
            }
            return sb.toString();
        }
    }

    static final class CipherOffset {
        final long contentLength;
        final int bytesRead;

        CipherOffset(ContentInfo info) {
            contentLength = info.contentLength;
            bytesRead = info.bytesRead;
        }
    }

    private RangeDecryptor(CipherOffset offset, ByteRange range) {
        this.offset = offset;
        this.range = range;
    }

    /**
     * Exclusive end of the plain range. A given end is inclusive, so 1 is added; with no end the
     * range runs to contentLength.
     */
    private long end() {
        return (null != range.end)
                ? range.end + 1 : offset.contentLength;
    }

    final long length() {
        return end() - range.start;
    }

    /**
     * Block-aligned range of the stored data, starting one block early so that
     * the preceding block serves as IV, shifted by {@link CipherOffset#bytesRead}.
     */
    final ByteRange cipherRange() {
        // Take start 20, no end, contentLength 100 and bytesRead 512. end() is 100, so alignedEnd
        // is 116 & ~15 = 112, and alignedStart is 16 - 16 = 0. The result is bytes 512-623: an IV
        // block followed by the blocks holding plain bytes 16 to 111.
        long alignedEnd = (end() + 16) & ~0xfL;
        long alignedStart = (~0xfL & range.start) - 16;
        long shift = offset.bytesRead;
        return new ByteRange(alignedStart + shift, shift + alignedEnd - 1);
    }


    @SneakyThrows
    void decryptTo(WritableByteChannel outputChannel,
                   ReadableByteChannel input, byte[] keyBytes) throws IOException {

        long remain = length();
        ByteBuffer source = ByteBuffer.allocate(4096);
        ByteBuffer target = ByteBuffer.allocate(4096);
        ByteBuffer iv = ByteBuffer.allocate(16);

        // Too little input for an IV ends the call without writing anything.
        if (input.read(iv) < iv.capacity()) {
            return;
        }

        byte[] key = AESCrypt.decryptKey(keyBytes);
        // These are the plain bytes between the block boundary and the requested start, e.g. 4 for
        // start 20. They are decrypted but dropped, in the first chunk only.
        int delta = (int) (range.start % 16);
        while (0 < remain) {
            //decrypt chunk
            source.clear();
            int wrote = StreamUtils.readFully(input, source);
            if (wrote < 0) {
                break;
            }
            SneakyInterruptedException.checkInterrupted();

            AESCrypt.cbcDecrypt(source.array(), target.array(), wrote, iv.array(), key);

            // count bounds the write by both the chunk and the bytes still owed, so surplus
            // decrypted bytes past the range are never written.
            int size = Math.max(0, wrote - delta);
            int count = (int) Math.min(size, remain);
            target.limit(count + delta).position(delta);

            //write decrypted buffer to target

            do {
                outputChannel.write(target);
                SneakyInterruptedException.checkInterrupted();
            } while (0 < target.remaining());
            remain -= count;
            delta = 0;
        }
    }

}
