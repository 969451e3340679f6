/*
 * Parses the binary metadata header at the start of a content stream inside its constructor and
 * leaves the results in fields that ContentInfo and MetadataHeaders read. The layout is: a version
 * byte equal to 1; one-byte lengths of the id and the location; their UTF-8 bytes; a header length
 * and a content length as variable-length numbers; the header text; and a 16-byte IV. Every read
 * goes through readByte or readInto, which add to bytesRead. Any parse failure surfaces as
 * MetadataException, thrown undeclared through Lombok's SneakyThrows.
 */
package jp.co.ixnerex.drm.android.metadata;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import jp.co.ixnerex.drm.android.stream2.StreamUtils;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.LineParser;
import org.apache.http.util.CharArrayBuffer;

/**
 * Webリンクコンテンツのメタデータを解析する入力ストリーム。
 * 
 */
public class MetadataInputStream extends FilterInputStream {
    /**
     * 一度に読み込むバイト数の上限。
     */
    private static final int READ_CHUNK = 8192;

    /**
     * ストリームから読み取った総バイト数。
     */
    int bytesRead = 0;

    /**
     * データコンテンツ。
     */
    public String contentId;

    /**
     * 総コンテンツ長。
     */
    public long contentLength;

    /**
     * IV。
     */
    byte[] iv;

    /**
     * コンテントロケーション。
     */
    public String contentLocation;

    /**
     * 範囲問い合わせをサポートするならtrue。
     */
    private final boolean useRangeReads;

    /**
     * ヘッダー。
     */
    private Map<String, String> headers;

    /**
     * コンストラクタ。
     * 
     * @param input
     *            入力ストリーム
     * @throws MetadataException
     *             読み込みエラーが発生した場合
     */
    private MetadataInputStream(InputStream input) {
        this(input, false);
    }

    /**
     * コンストラクタ。
     * 
     * @param input
     *            入力ストリーム
     * @param rangesRead
     *            範囲問い合わせをサポートするstreamからの読み出しなら `true`
     * @throws MetadataException
     *             読み込みエラーが発生した場合
     */
    @SneakyThrows
    public MetadataInputStream(InputStream input, boolean rangesRead) {
        super(input);
        // This must be set before the first string is read, because readInto consults it.
        useRangeReads = rangesRead;
        try {
            // バージョン
            if (readByte() != 1) {
                throw new MetadataException("Invalid version.");
            }

            // IDとLocationの長さ
            int idLength = readByte();
            int locationLength = readByte();

            // IDとLocation
            contentId = readString(idLength);
            contentLocation = readString(locationLength);

            // ヘッダー長
            long headerLength = readVarLong();
            // Capped at Integer.MAX_VALUE so the value survives the (int) cast before readString.
            if (headerLength < 0 || headerLength > Integer.MAX_VALUE) {
                throw new MetadataException("Headers length is too long.");
            }

            // コンテント長
            contentLength = readVarLong();
            // A content length of zero is rejected.
            if (contentLength <= 0) {
                throw new MetadataException("Content length shall be positive.");
            }

            // ヘッダー
            String headerText = readString((int) headerLength);
            headers = parseHeaders(headerText);

            // IV
            iv = readBytes(16);
        } catch (RuntimeException e) {
            // Unchecked failures, such as a header line the parser rejects, are rewrapped as
            // MetadataException carrying only their message.
            throw new MetadataException(e);
        }
    }

    /**
     * 可能であれば全部読み込む。
     * 
     * @param buffer
     *            読み込み先
     * @return 読み込み長
     */
    @SneakyThrows
    private int readInto(byte[] buffer) {
        int n;
        // Without range reads, one read call is made and it may return fewer bytes than asked for;
        // readBytes treats any short count as end of data.
        if (!useRangeReads) {
            n = in.read(buffer);
        } else {
            n = StreamUtils.readFully(in, buffer);
            // With range reads, a short fill is reported as -1, and those bytes are not added to
            // bytesRead.
            if (n < buffer.length) n = -1;
        }
        if (n != -1) bytesRead += n;
        return n;
    }

    /**
     * ヘッダーをMapに変換する。
     * 
     * @param headerText
     *            ヘッダー文字列
     * @return マップ表現
     */
    @SneakyThrows
    private static Map<String, String> parseHeaders(String headerText) {
        Map<String, String> map = new HashMap<String, String>();
        BufferedReader reader = new BufferedReader(new StringReader(
                headerText));
        LineParser parser = new BasicLineParser();
        CharArrayBuffer buf = new CharArrayBuffer(1024);
        String line;
        // Each line of the header text is parsed as one "name: value" header; if a name repeats,
        // the last value wins.
        while (null != (line = reader.readLine())) {
            buf.clear();
            buf.append(line);
            Header h = parser.parseHeader(buf);
            map.put(h.getName(), h.getValue());
        }
        return map;
    }

    /**
     * 指定のファイルを読み込むためのストリームを開き、メタデータのみの読み込みを開始する。
     * 
     * @param file
     *            読み込み先ファイル
     * @return インスタンス
     * @throws FileNotFoundException
     * @throws MetadataException
     */
    public static MetadataInputStream open(File file)
            throws FileNotFoundException {
        return openStream(new FileInputStream(file));
    }

    /**
     * メタデータのみの抽出を開始する。
     * 
     * @param stream
     *            ストリーム。
     * @return インスタンス
     * @throws MetadataException
     */
    /**
     * Reads the MetadataHeader from the given FileInputStream.
     * 
     * Acquires the given stream.
     * 
     * @param stream
     *            `FileInputStream`.
     * @return The metadata header.
     * 
     * @throws MetadataException
     */
    static MetadataInputStream openStream(FileInputStream stream) {
        // Parses without range reads, then closes the file stream whether parsing succeeded or
        // threw, so the returned instance is meant for its parsed fields.
        try {
            return new MetadataInputStream(new BufferedInputStream(stream));
        } finally {
            try {
                stream.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * 明示的に指定したバイト長でバイト配列を読み込む。
     * 
     * @param length
     *            配列の長さ
     * @return 配列
     */
    @SneakyThrows
    private byte[] readBytes(int length) {
        assert length >= 0;
        if (length < 0) throw new MetadataException("Invalid length.");
        // Lengths up to READ_CHUNK are read into one array. Longer lengths are read in parts: for
        // example, 20000 bytes arrive as 8192, 8192 and 3616.
        if (length <= READ_CHUNK) {
            byte[] bytes = new byte[length];
            if (readInto(bytes) < length) throw new MetadataException(
                    "Unexpected EOF.");
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK);
        byte[] chunk = new byte[READ_CHUNK];
        int remaining = length;
        while (remaining > 0) {
            // Full parts reuse the shared chunk array. Only the last, shorter part gets its own
            // array, so readInto asks for exactly the bytes that remain.
            byte[] part = remaining < chunk.length ? new byte[remaining] : chunk;
            if (readInto(part) < part.length) throw new MetadataException(
                    "Unexpected EOF.");
            out.write(part, 0, part.length);
            remaining -= part.length;
        }
        return out.toByteArray();
    }

    /**
     * 1バイト読み込む。
     * 
     * @return 1バイト
     */
    @SneakyThrows
    private int readByte() {
        int i = in.read();
        if (i == -1) throw new MetadataException("Unexpected EOF.");
        bytesRead++;
        return i;
    }

    /**
     * 可変長数値を読み取る。
     * 
     * @return 数値
     */
    @SneakyThrows
    private long readVarLong() {
        for (long l = 0;;) {
            int b = readByte();
            // Checked before the shift, because any value above Long.MAX_VALUE >> 7 would lose its
            // high bits when shifted left by 7.
            if (l > (Long.MAX_VALUE >> 7)) {
                throw new MetadataException("Number is too large.");
            }
            l = (l << 7);
            // The number is big-endian base-128. A byte of 0x80 or more adds its low 7 bits and
            // continues; a byte below 0x80 ends the number. For example, 0x81 0x00 gives 1, then
            // (1 << 7) + 0 = 128.
            if (b < 0x80) return l + b;
            l += b - 0x80;
        }
    }

    /**
     * UTF-8文字列として読み込む。
     * 
     * @param length
     *            文字列長（バイト数）。
     * @return 文字列
     */
    @SneakyThrows
    private String readString(int length) {
        // Decodes exactly length bytes as UTF-8, so length counts bytes, not characters.
        return new String(readBytes(length), "UTF-8");
    }

    /**
     * ヘッダーを取得する。
     * 
     * @return ヘッダー
     */
    public final MetadataHeaders getHeaders() {
        // Each call creates a new wrapper over the same map.
        return new MetadataHeaders(headers);
    }

}
