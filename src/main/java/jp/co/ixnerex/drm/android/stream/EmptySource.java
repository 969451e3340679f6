/*
 * A ContentSource with no content: it has no metadata, license state or entity, open() does
 * nothing, and it never reports itself available. Only whether ranges are supported is
 * configurable, through the constructor.
 */
package jp.co.ixnerex.drm.android.stream;

import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.drm.android.metadata.ContentInfo;

import org.apache.http.HttpEntity;

public final class EmptySource implements ContentSource {

    private final boolean rangeSupported;

    public EmptySource(boolean rangeSupported) {
        this.rangeSupported = rangeSupported;
    }

    @Override
    public ContentInfo getMetadata() {
        return null;
    }

    @Override
    public void open() {

    }

    @Override
    public boolean isRangeSupported() {
        return rangeSupported;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public ContentFile getLicenseState() {
        return null;
    }

    @Override
    public HttpEntity createEntity(byte[] key, long start, Long end) {
        return null;
    }
}
