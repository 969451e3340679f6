/*
 * Extends ContentMetadata with the content length, reading contentLength from the same
 * MetadataInputStream after the superclass constructor has processed it.
 */
package jp.co.ixnerex.drm.android.metadata2;

import jp.co.ixnerex.drm.android.metadata.MetadataInputStream;
import jp.co.ixnerex.drm.android.rights.ContentMetadata;

/**
 * コンテントのヘッダデータです。
 *
 */
public final class Metadata extends ContentMetadata {

    /**
     * コンテントの長さです。
     */
    public final long contentLength;


    /**
     * インスタンスを生成します。
     *
     * @param input コンテントのヘッダデータを読み取るストリーム
     */
    public Metadata(final MetadataInputStream input) {
        super(input);
        contentLength = input.contentLength;
    }

}
