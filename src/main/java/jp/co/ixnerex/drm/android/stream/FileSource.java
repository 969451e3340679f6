/*
 * Serves encrypted content from a local file as decrypted HTTP entities. open() parses the file's
 * metadata into info once, and later calls depend on it: getLicenseState and FileEntity's
 * constructor both read info. createEntity wraps the requested plain byte range in a FileEntity.
 * Its writeTo opens the file, seeks to the block-aligned cipher start computed by RangeDecryptor,
 * and lets the decryptor write plain bytes straight to the response stream.
 */
package jp.co.ixnerex.drm.android.stream;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.drm.android.io.FileDescriptor64;
import jp.co.ixnerex.drm.android.metadata.ContentInfo;
import jp.co.ixnerex.drm.android.metadata.MetadataInputStream;
import jp.co.ixnerex.drm.android.stream.RangeDecryptor.ByteRange;
import jp.co.ixnerex.toolbox.io.stream.WritableChannels;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;

final class FileSource implements ContentSource {
    final File file;

    ContentInfo info;

    FileSource(File file) {
        this.file = file;
    }

    @Override
    public ContentInfo getMetadata() {
        return info;
    }

    @Override
    public void open() throws FileNotFoundException {
        if (info != null) {
            return;
        }
        // Repeated calls return at the null check above, so the header is parsed only by the first
        // successful call.
        info = new ContentInfo(MetadataInputStream.open(file));
    }

    @Override
    public boolean isRangeSupported() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public ContentFile getLicenseState() {
        return new ContentFile(file, info.bytesRead, info.contentLength);
    }

    @Override
    public HttpEntity createEntity(byte[] key, long start, Long end) {
        return new FileEntity(key, new ByteRange(start, end));
    }

    /**
     * Entity body for one range. It has no InputStream form and is written only through writeTo.
     * It counts as repeatable because each writeTo opens the file afresh and seeks again.
     */
    final class FileEntity extends AbstractHttpEntity {
        private final TaggedLogger logger = TaggedLogger.tagFor(this);
        private final byte[] key;
        private final RangeDecryptor decryptor;

        FileEntity(byte[] key, ByteRange range) {
            this.key = key;
            this.decryptor = RangeDecryptor.of(info, range);
            setContentType(info.contentId);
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
            return true;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }

        @SneakyThrows
        @Override
        public void writeTo(OutputStream out) {
            ByteRange range = decryptor.cipherRange();
            new StringBuilder("opening Range: ").append(range.toHeaderValue());

            WritableByteChannel output = WritableChannels.wrap(out);

            // Offsets below 2^31 and every offset from API 11 on take the FileChannel path. Only
            // older platforms with larger offsets use the native 64-bit seek below.
            if (range.start < 2147483648L || 11 <= Build.VERSION.SDK_INT) {
                FileChannel cin = new FileInputStream(file).getChannel();
                try {
                    // The decryptor reads its IV from the first block, so the channel must sit
                    // exactly at the cipher range start. The cipher range end is not applied here;
                    // decryptTo stops once length() bytes are written.
                    cin.position(range.start);
                    decryptor.decryptTo(output, cin, key);
                } finally {
                    try {
                        cin.close();
                    } catch (Exception ignored) {
                    }
                }
                return;
            }

            // large offsets on API < 11 are positioned with the 64-bit native seek
            FileInputStream fin = new FileInputStream(file);
            try {
                long off = FileDescriptor64.seek64(fin.getFD(), range.start);
                // A seek landing anywhere else would make decryption start from the wrong block,
                // so any other result is an error.
                if (off != range.start) {
                    throw new IOException(
                            "FileDescriptor64#seek64 returned " + off);
                }
                decryptor.decryptTo(output, fin.getChannel(), key);
            } finally {
                try {
                    fin.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
