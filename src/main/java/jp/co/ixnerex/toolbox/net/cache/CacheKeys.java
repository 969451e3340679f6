package jp.co.ixnerex.toolbox.net.cache;

import jp.co.ixnerex.toolbox.codec.digest.Digest;

/** Cache file keys for downloaded resources. */
public final class CacheKeys {
    private CacheKeys() {
    }

    /** A file-name-safe key that depends only on the URL. */
    public static String fromUrl(final String url) {
        return Digest.hash(url);
    }
}
