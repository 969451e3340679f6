/*
 * Immutable snapshot of what a MetadataInputStream parsed from a metadata header: the id,
 * location, content length, IV, header fields and the number of bytes the header took up.
 */
package jp.co.ixnerex.drm.android.metadata;

/**
 * インターネット上のコンテントのメタデータを保持するクラス。
 * ({@link MetadataInputStream} を参照のこと。)
 * 
 * @see MetadataInputStream
 */
public final class ContentInfo {

    /** ロケーションに指定されたURI */
    public final String contentLocation;

    /** コンテント長 */
    public final long contentLength;

    /** コンテントID */
    public final String contentId;

    /**
     * IV。
     */
    public final byte[] iv;

    /** メタデータ中のHTTPヘッダ */
    public final MetadataHeaders headers;

    /** 読み取ったバイト数 */
    public final int bytesRead;

    /**
     * インスタンスを生成する。
     * 
     * @param metadataStream
     *            `MetadataInputStream`。
     */
    public ContentInfo(MetadataInputStream metadataStream) {
        bytesRead = metadataStream.bytesRead;
        contentLength = metadataStream.contentLength;
        contentId = metadataStream.contentId;
        contentLocation = metadataStream.contentLocation;
        // getHeaders wraps the stream's own header map, and iv refers to the stream's array, so
        // neither is copied here.
        headers = metadataStream.getHeaders();
        iv = metadataStream.iv;
    }

}
