/*
 * Defines, as a singleton created in its static block, the named keys used to look up download
 * parameters, plus some fixed path and style strings. Each key is created through c with a name
 * string. findKeys hands b() a KeyNameMatcher, which compares a key's string form with the
 * requested name.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.ad;
import scala.ar;
import scala.e_2;

public final class DownloadParams extends e_2
{
    /**
     * Assigned inside the constructor, so it is non-null once the static block has run.
     */
    public static DownloadParams MODULE$;
    private final f ContentUrl;
    private final f MediaUrl;
    private final f PostPlayUrl;
    private final f Metadata;
    private final f HeartBeat;
    private final f StartPosition;
    private final f HeartBeatUrl;
    private final f SessionCode;
    private final f DefaultUrl;
    private final f DefaultUrls;
    private final f HeartBeatInterval;
    private final f FlushPoolCount;
    public final String DatePath;
    public final String CastlePath;
    public final String HeartBeatPath;
    public final String FancyStyle;
    public final String PlainStyle;

    public final f ContentUrl()
    {
        return ContentUrl;
    }

    public final f DefaultUrl()
    {
        return DefaultUrl;
    }

    public final f DefaultUrls()
    {
        return DefaultUrls;
    }

    public final f FlushPoolCount()
    {
        return FlushPoolCount;
    }

    public final f HeartBeat()
    {
        return HeartBeat;
    }

    public final f HeartBeatInterval()
    {
        return HeartBeatInterval;
    }

    public final f HeartBeatUrl()
    {
        return HeartBeatUrl;
    }

    public final f MediaUrl()
    {
        return MediaUrl;
    }

    public final f Metadata()
    {
        return Metadata;
    }

    public final f PostPlayUrl()
    {
        return PostPlayUrl;
    }

    public final f SessionCode()
    {
        return SessionCode;
    }

    public final f StartPosition()
    {
        return StartPosition;
    }

    /**
     * Matching is by string form only. UrlDownloaderFactory passes query parameter names here and
     * drops names for which nothing comes back.
     */
    public final ad<f> findKeys(String key)
    {
        return (b()).d(new KeyNameMatcher(key));
    }

    private DownloadParams()
    {
        super((byte) 0);
        // MODULE$ is set before any key is created, so the instance is already visible while the
        // keys are being built.
        MODULE$ = this;
        ContentUrl = c("content_url");
        MediaUrl = c("media_url");
        PostPlayUrl = c("post_play_url");
        Metadata = c("metadata");
        HeartBeat = c("heartbeat");
        StartPosition = c("start_position");
        HeartBeatUrl = c("heartbeat_url");
        SessionCode = c("session_code");
        DefaultUrl = c("default_url");
        DefaultUrls = c("default_urls");
        HeartBeatInterval = c("heartbeat_interval");
        FlushPoolCount = c("flush_pool_count");
        // Plain string constants, not created through c() like the keys above.
        DatePath = "/2012/03/09/";
        CastlePath = "/castle/";
        HeartBeatPath = "/heartbeat/";
        FancyStyle = "fancy";
        PlainStyle = "plain";
    }

    static
    {
        new DownloadParams();
    }

    public static final class KeyNameMatcher extends scala.e.f implements ar
    {
        private final String name;

        @Override
        public final Object apply(Object key)
        {
            String keyName = ((e_2.f) key).toString();
            // A null string form matches only a null name; otherwise the comparison is exact and
            // case-sensitive.
            return keyName==null ? name==null : keyName.equals(name);
        }

        public KeyNameMatcher(String name)
        {
            this.name = name;
        }
    }
}
