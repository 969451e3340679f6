/*
 * Checked I/O exception raised when a metadata header cannot be read or validated.
 */
package jp.co.ixnerex.drm.android.metadata;

import java.io.IOException;

/**
 * メタデータに関する例外クラス。
 * 
 * @see MetadataInputStream
 */
public final class MetadataException extends IOException {

    MetadataException() {
    }

    MetadataException(Exception cause) {
        // Only the cause's message is kept; the cause itself is not attached.
        super(cause.getMessage());
    }

    MetadataException(String detailMessage) {
        super(detailMessage);
    }

}
