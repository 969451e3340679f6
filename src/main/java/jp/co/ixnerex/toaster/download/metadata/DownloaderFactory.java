/*
 * Static entry points that build a ContentDownloader from a parameter map and an SspHolder, and
 * supply the default holder from SspHolderFactory.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.collection.immutable.u;
import scala.e_2;

public final class DownloaderFactory
{
    public static DownloaderFactory MODULE$;

    public static ContentDownloader create(u<e_2.f, String> params, SspHolder config)
    {
        return new ContentDownloader(params, config);
    }

    public static SspHolder defaultConfig()
    {
        return SspHolderFactory.defaultHolder();
    }

    private DownloaderFactory()
    {
        MODULE$ = this;
    }

    static
    {
        new DownloaderFactory();
    }
}
