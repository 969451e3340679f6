package jp.co.ixnerex.cencplayerlib.player.core;

import android.net.Uri;

import java.io.File;
import java.util.UUID;

/**
 * 再生する動画の内部ルーティングコンテナ
 */
public final class ContentSource {
    //Source URI
    public final String sourceUrl;

    //Normalized URI
    public final String normalizedUri;

    //Content type
    public final int type;

    //DRM UUID
    public UUID drmUuid;

    //Encrypt Type
    public int keyType;

    //License Url
    public String licenseUrl;

    //Widevine offline keyId
    public byte[] keyData;

    /**
     * ソースタイプに応じて再生動画の設定項目を決定する
     *　@param info 動画情報
     */
    public ContentSource(MovieInfo info, int streamType) {
        // Only ENCRYPTED takes tvLicenseUrl, tvContentType, tvMediaUrl and the third UUID. Any other
        // value, PLAIN included, takes mediaLicenseUrl, contentType, mediaUrl and the primary UUID.
        if (streamType == PlayerConfig2.SourceType.ENCRYPTED) {
            this.sourceUrl = info.tvLicenseUrl;
            this.type = info.tvContentType;
            this.normalizedUri = normalize(info.tvMediaUrl);
            this.drmUuid = info.drmUuidThird;
        } else {
            this.sourceUrl = info.mediaLicenseUrl;
            this.type = info.contentType;
            this.normalizedUri = normalize(info.mediaUrl);
            this.drmUuid = info.drmUuidPrimary;
        }
        this.keyType = info.libraryId;
        this.licenseUrl = this.sourceUrl;
        this.keyData = info.keyData;
    }

    /**
     * Uri文字列パース
     * @param uri URI文字列
     * @return  パース済みURI
     */
    private static String normalize(String uri) {
        // A string without a scheme is treated as a file path, e.g. "/sdcard/a.mp4" becomes
        // "file:/sdcard/a.mp4".
        if (Uri.parse(uri).getScheme() == null) {
            return new File(uri).toURI().toString();
        } else {
            return uri;
        }
    }
}
