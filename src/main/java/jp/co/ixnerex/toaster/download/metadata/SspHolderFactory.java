package jp.co.ixnerex.toaster.download.metadata;

import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;

/**
 * {@link SspHolder} のファクトリ
 */
public final class SspHolderFactory implements ar {
    public static SspHolderFactory MODULE$;

    static {
        new SspHolderFactory();
    }

    private SspHolderFactory() {
        MODULE$ = this;
    }

    public static SspHolder defaultHolder() {
        // Uses the plain style name, with ac.MODULE$ as the value instead of a wrapped string.
        return new SspHolder(DownloadParams.MODULE$.PlainStyle, (ad) ac.MODULE$);
    }

    /**
     * The value is wrapped as given; a null is not replaced.
     */
    public static SspHolder of(String code, String value) {
        return new SspHolder(code, new as<String>(value));
    }
}
