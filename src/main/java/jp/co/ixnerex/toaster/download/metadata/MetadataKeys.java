/*
 * Singleton of key strings for content metadata fields. ContentDownloader writes the built SSP
 * string under FullSspKey. FullSspKey and TransformKey are package-visible; the other keys are
 * private.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.e_2;

public final class MetadataKeys extends e_2
{
    public static MetadataKeys MODULE$;
    private final String TitleKey;
    private final String SubtitleKey;
    private final String RunningTimeKey;
    private final String ReleaseDateKey;
    private final String SummaryKey;
    private final String ThumbnailUriKey;
    private final String PosterUrlKey;
    final String TransformKey;
    final String FullSspKey;

    private MetadataKeys()
    {
        super((byte) 0);
        MODULE$ = this;
        TitleKey = "title";
        SubtitleKey = "subtitle";
        RunningTimeKey = "running_time";
        ReleaseDateKey = "release_date";
        SummaryKey = "summary";
        ThumbnailUriKey = "thumbnail_uri";
        PosterUrlKey = "poster_url";
        TransformKey = "transform";
        FullSspKey = "fullssp";
    }

    static
    {
        new MetadataKeys();
    }
}
