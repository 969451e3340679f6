/*
 * Gathers playback settings through first-write-wins setters and three key/value sinks, then
 * buildPlayer(Context) turns them into a MovieInfo. Most setters ignore a call once their field
 * differs from its default (empty string, 3, UUID_NIL, 0, 15, 1000 or null), so the first
 * non-default value sticks. When the package-visible contentInfo is present, the resolve methods
 * may prefer its URLs, IDs and qualities. The methods that do so raise usingContent* flags that
 * later resolve calls read, which makes their call order matter. Static parsers map caption-style,
 * playback-mode and endpoint strings to int constants.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;

import jp.co.ixnerex.cencplayerlib.player.R;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public final class PlayerConfig implements Serializable {

    /**
     * All three sinks are created here because buildPlayer reads metadata.title and the adConfig
     * fields without null checks.
     */
    public PlayerConfig() {
        this.heartbeat = new HeartbeatParams();
        this.metadata = new ContentMetadata();
        this.adConfig = new AdConfig();
    }

    public String playerVersion = null;

    /**
     * Overwrites sourceUrl on every call, without the empty check used by setSourceUrl, and leaves
     * uri as it was, so getUriString does not reflect a file source.
     */
    public void setSourceFile(File file) {
        this.sourceUrl = file.toURI().toString();
    }

    /**
     * Ignored once sourceUrl is non-empty, including after setSourceFile. The URL is parsed before
     * it is stored, so a malformed value throws a RuntimeException wrapping URISyntaxException and
     * leaves both sourceUrl and uri unchanged.
     */
    public void setSourceUrl(String url) {
        if (!TextUtils.isEmpty(this.sourceUrl)) return;
        try {
            this.uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        this.sourceUrl = url;
    }

    /**
     * Prefers contentInfo.contentUrl when it is non-empty and then raises usingContentUrl, which
     * switches resolveContentId and quality() over to contentInfo. Otherwise it returns sourceUrl,
     * which may still be empty. The flag is raised on each such call and never cleared.
     */
    public String resolveContentUrl() {
        if (this.contentInfo == null || TextUtils.isEmpty(this.contentInfo.contentUrl)) {
            return sourceUrl;
        }
        this.usingContentUrl = true;
        return this.contentInfo.contentUrl;
    }

    // ハートビート関連を追加設定するのに利用
    public HeartbeatParams heartbeat = null;

    /**
     * Heartbeat settings filled from string pairs. Unknown keys are ignored, numeric values that
     * fail to parse are dropped silently, and a null key throws NullPointerException from the
     * String switch.
     */
    public static final class HeartbeatParams implements KeyValueSink<HeartbeatParams> {
        HeartbeatParams() {}
        public final void setParameter(String key, String param) {
            switch (key) {
                case PARAMKEY_START_POSITION:
                    try {
                        setStartPosition(Long.parseLong(param));
                    } catch (NumberFormatException ignored) {}
                    break;
                case PARAMKEY_HEARTBEAT_URL: setHeartbeatUrl(param); break;
                case PARAMKEY_HEARTBEAT_INTERVAL:
                    try {
                        setHeartbeatInterval(Integer.parseInt(param));
                    } catch (NumberFormatException ignored) {}
                    break;
                case PARAMKEY_FLUSH_POOL_COUNT:
                    try {
                        setFlushPoolCount(Integer.parseInt(param));
                    } catch (NumberFormatException ignored) {}
                    break;
                case PARAMKEY_SESSION_CODE: setSessionCode(param); break;
            }
        }
        /**
         * Copies prev through the same first-write setters, so values already set here win and
         * only fields still at their default take prev's values. Example: an interval of 30 here
         * and 60 in prev stays 30, while an interval of 15 here becomes 60.
         */
        public final void mergeFrom(HeartbeatParams prev) {
            setStartPosition(prev.startPosition);
            setHeartbeatUrl(prev.heartbeatUrl);
            setHeartbeatInterval(prev.heartbeatInterval);
            setFlushPoolCount(prev.flushPoolCount);
            setSessionCode(prev.sessionCode);
        }
        public long startPosition = 0L;
        public String heartbeatUrl = "";
        public Integer heartbeatInterval = 15;
        public Integer flushPoolCount = 1000;
        String sessionCode = "";
        private void setStartPosition(long startPosition) {
            // 0 doubles as the unset marker: after a non-zero start position, later values are
            // ignored, but an explicit 0 can still be replaced.
            if (this.startPosition != 0) return;
            this.startPosition = startPosition;
        }
        private void setHeartbeatUrl(String url) {
            if (!TextUtils.isEmpty(heartbeatUrl)) return;
            this.heartbeatUrl = url;
        }
        private void setHeartbeatInterval(Integer interval) {
            // 15 here and 1000 below are both the defaults and the unset markers, so explicitly
            // setting 15 leaves the interval open to a later value.
            if (!heartbeatInterval.equals(15)) return;
            this.heartbeatInterval = interval;
        }
        private void setFlushPoolCount(Integer count) {
            if (!flushPoolCount.equals(1000)) return;
            this.flushPoolCount = count;
        }
        private void setSessionCode(String code) {
            if (!TextUtils.isEmpty(sessionCode)) return;
            this.sessionCode = code;
        }
    }

    // コンテンツのメタデータを設定するのに利用
    public ContentMetadata metadata = null;

    /** @noinspection unused*/
    public static final class ContentMetadata implements KeyValueSink<ContentMetadata> {
        ContentMetadata() {}
        /**
         * Unlike the other sinks, numeric parsing here is not guarded. A running_time that is not
         * a long, or an image URL whose fragment lacks a parseable w and h, throws
         * NumberFormatException to the caller.
         */
        public final void setParameter(String key, String param) {
            switch (key) {
                case PARAMKEY_TITLE: setTitle(param); break;
                case PARAMKEY_SUBTITLE: setSubtitle(param); break;
                case PARAMKEY_THUMBNAIL_URL: {
                    String[] context = splitImageUrl(param);
                    // The URL is stored before the size is parsed, so it is kept even when parsing
                    // then throws. Width and height are overwritten on every call, while the URL
                    // keeps its first value.
                    setThumbnailUrl(context[0]);
                    this.thumbnailWidth = Integer.parseInt(context[1]);
                    this.thumbnailHeight = Integer.parseInt(context[2]);
                    break;
                }
                case PARAMKEY_POSTER_URL: {
                    String[] context = splitImageUrl(param);
                    setPosterUrl(context[0]);
                    this.posterWidth = Integer.parseInt(context[1]);
                    this.posterHeight = Integer.parseInt(context[2]);
                    break;
                }
                case PARAMKEY_CONTENT_VENDOR: setContentVendor(param); break;
                case PARAMKEY_CONTENT_DESC: setContentDescription(param); break;
                // Unlike the string fields, runningTime is overwritten on every call.
                case PARAMKEY_RUNNING_TIME: runningTime = Long.parseLong(param); break;
                case PARAMKEY_RELEASE_DATE: setReleaseDate(param); break;
            }
        }
        /**
         * Splits an image URL into three entries: the scheme plus the scheme-specific part with
         * the fragment dropped, then w and h read from the fragment as a query. Example: a
         * fragment of ?w=320;h=180 becomes ?w=320&h=180, giving 320 and 180. Entries stay null for
         * null or empty input, for a missing fragment, or for a missing w or h.
         */
        private static String[] splitImageUrl(String url) {
            String[] ret = new String[3];
            if (url == null || Objects.equals(url, "")) return ret;

            Uri uri = Uri.parse(url);
            ret[0] = uri.getScheme() + ":" + uri.getSchemeSpecificPart();

            String fragment = uri.getFragment();
            if (fragment == null) return ret;

            // ';' is turned into '&' so that Uri can read the pairs as query parameters.
            fragment = fragment.replaceAll(";", "&");
            uri = Uri.parse(fragment);
            ret[1] = uri.getQueryParameter("w");
            ret[2] = uri.getQueryParameter("h");

            return ret;
        }
        public String title = "";
        String subtitle = "";
        String thumbnailUrl = "";
        public Integer thumbnailWidth = 0;
        public Integer thumbnailHeight = 0;
        String posterUrl = "";
        public Integer posterWidth = 0;
        public Integer posterHeight = 0;
        String contentVendor = "";
        String contentDescription = "";
        public Long runningTime = 0L;
        String releaseDate = "";
        public void setTitle(String title) {
            if (!TextUtils.isEmpty(this.title)) return;
            this.title = title;
        }
        public void setSubtitle(String subtitle) {
            if (!TextUtils.isEmpty(this.subtitle)) return;
            this.subtitle = subtitle;
        }
        public void setThumbnailUrl(String thumbnailUrl) {
            if (!TextUtils.isEmpty(this.thumbnailUrl)) return;
            this.thumbnailUrl = thumbnailUrl;
        }
        public void setPosterUrl(String posterUrl) {
            if (!TextUtils.isEmpty(this.posterUrl)) return;
            this.posterUrl = posterUrl;
        }
        public void setContentVendor(String contentVendor) {
            if (!TextUtils.isEmpty(this.contentVendor)) return;
            this.contentVendor = contentVendor;
        }
        public void setContentDescription(String contentDescription) {
            if (!TextUtils.isEmpty(this.contentDescription)) return;
            this.contentDescription = contentDescription;
        }
        public void setReleaseDate(String releaseDate) {
            if (!TextUtils.isEmpty(this.releaseDate)) return;
            this.releaseDate = releaseDate;
        }
    }

    // 広告に関する情報を設定するのに利用
    public AdConfig adConfig = null;

    /** @noinspection unused*/
    public static final class AdConfig implements KeyValueSink<AdConfig> {
        AdConfig() {}
        @Override
        public final void setParameter(String key, String param) {
            switch (key) {
                case PARAMKEY_ONCLOSE_URL: setOnCloseUrl(param); break;
                case PARAMKEY_AD_URL: setAdUrl(param); break;
                case PARAMKEY_MAX_INITIAL_BITRATE:
                    try {
                        setMaxInitialBitrate(Integer.parseInt(param));
                    } catch (NumberFormatException ignored) {}
                    break;
                case PARAMKEY_MIN_DURATION_QUALITY_INCREASE:
                    try {
                        setMinDurationMs(Integer.parseInt(param));
                    } catch (NumberFormatException ignored) {}
                    break;
                case PARAMKEY_MAX_DURATION_QUALITY_DECREASE:
                    try {
                        setMaxDurationMs(Integer.parseInt(param));
                    } catch (NumberFormatException ignored) {}
                    break;
            }

        }
        String adUrl = "";
        public String onCloseUrl = "";
        Integer maxInitialBitrate = null;
        Integer minDurationMs = null;
        Integer maxDurationMs = null;
        void setOnCloseUrl(String onCloseUrl) {
            if (!TextUtils.isEmpty(this.onCloseUrl)) return;
            this.onCloseUrl = onCloseUrl;
        }
        void setAdUrl(String adUrl) {
            if (!TextUtils.isEmpty(this.adUrl)) return;
            this.adUrl = adUrl;
        }

        void setMaxInitialBitrate(Integer maxInitialBitrate) {
            if (this.maxInitialBitrate != null) return;
            this.maxInitialBitrate = maxInitialBitrate;
        }
        void setMinDurationMs(Integer minDurationMs) {
            if (this.minDurationMs != null) return;
            this.minDurationMs = minDurationMs;
        }
        void setMaxDurationMs(Integer maxDurationMs) {
            if (this.maxDurationMs != null) return;
            this.maxDurationMs = maxDurationMs;
        }
    }

    // プライベート空間------------------------------------------------------------------------------

    private final static String PARAMKEY_START_POSITION = "start_position";
    /**
     * Keys recognised by the setParameter methods. Each sink reacts only to its own keys and
     * ignores the rest.
     */
    private final static String PARAMKEY_HEARTBEAT_URL = "heartbeat_url";
    private final static String PARAMKEY_HEARTBEAT_INTERVAL = "heartbeat_interval";
    private final static String PARAMKEY_FLUSH_POOL_COUNT = "flush_pool_count";
    private final static String PARAMKEY_SESSION_CODE = "session_code";
    private final static String PARAMKEY_TITLE = "title";
    private final static String PARAMKEY_SUBTITLE = "subtitle";
    private final static String PARAMKEY_THUMBNAIL_URL = "thumbnail_url";
    private final static String PARAMKEY_POSTER_URL = "poster_url";
    private final static String PARAMKEY_CONTENT_VENDOR = "content_vendor";
    private final static String PARAMKEY_CONTENT_DESC = "content_description";
    private final static String PARAMKEY_RUNNING_TIME = "running_time";
    private final static String PARAMKEY_RELEASE_DATE = "release_date";
    private final static String PARAMKEY_ONCLOSE_URL = "on_close_url";
    private final static String PARAMKEY_MAX_INITIAL_BITRATE = "max_initial_bitrate";
    private final static String PARAMKEY_MIN_DURATION_QUALITY_INCREASE = "min_duration_for_quality_increase_ms";
    private final static String PARAMKEY_MAX_DURATION_QUALITY_DECREASE = "max_duration_for_quality_decrease_ms";
    private final static String PARAMKEY_AD_URL = "ad_url";

    /**
     * 3 is the default and the unset marker for every media type and quality field in this class.
     * mediaType also serves as the fallback for the primary and tertiary media types.
     */
    public void setMediaType(int mediaType) {
        if (this.mediaType != 3) return;
        this.mediaType = mediaType;
    }
    private int mediaType = 3;

    /**
     * Returns contentInfo.contentId only after resolveContentUrl has selected contentInfo's URL.
     * Called earlier, it returns this config's contentId even if contentInfo would be used later.
     */
    public String resolveContentId() {
        return usingContentUrl ? this.contentInfo.contentId : this.contentId;
    }

    public void setContentId(String contentId) {
        if (!TextUtils.isEmpty(this.contentId)) return;
        this.contentId = contentId;
    }
    private String contentId = "";

    // DRMを使う場合に設定するのに利用
    public void setDrmUuid(UUID drmUuid) {
        // UUID_NIL marks an unset DRM scheme; secondaryDrmUuid follows the same rule.
        if (!this.drmUuid.equals(C.UUID_NIL)) return;
        this.drmUuid = drmUuid;
    }
    private UUID drmUuid = C.UUID_NIL;

    /**
     * Returns mainUrl when it is set, else contentInfo.title via building(), which raises
     * usingContentTitle, else the content URL. buildPlayer passes the result as castMediaUrl.
     */
    private String resolveTitle() {
        String title = TextUtils.isEmpty(this.mainUrl) ? building() : mainUrl;
        if (title == null || TextUtils.isEmpty(title)) return resolveContentUrl();
        return title;
    }
    public void setMainUrl(String url) {
        if (!TextUtils.isEmpty(this.mainUrl)) return;
        this.mainUrl = url;
    }
    private String mainUrl = "";

    /**
     * contentInfo.maxQuality when resolveTitle() took contentInfo's title, else mediaType without
     * mainUrl and secondaryMediaType with it.
     */
    private int resolvePrimaryMediaType() {
        if (TextUtils.isEmpty(mainUrl) && !usingContentTitle) return mediaType;
        if (usingContentTitle) return contentInfo.maxQuality;
        return secondaryMediaType;
    }
    public void setSecondaryMediaType(int mediaType) {
        if (this.secondaryMediaType != 3) return;
        this.secondaryMediaType = mediaType;
    }
    private int secondaryMediaType = 3;

    /**
     * Depends only on mainUrl, so when the title came from contentInfo the primary DRM UUID is
     * still drmUuid.
     */
    private UUID resolvePrimaryDrmUuid() {
        return TextUtils.isEmpty(mainUrl) ? drmUuid : secondaryDrmUuid;
    }
    public void setSecondaryDrmUuid(UUID drmUuid) {
        if (!this.secondaryDrmUuid.equals(C.UUID_NIL)) return;
        this.secondaryDrmUuid = drmUuid;
    }
    private UUID secondaryDrmUuid = C.UUID_NIL;

    /**
     * Falls back to contentInfo.subtitle only when resolveTitle already took contentInfo's title,
     * so it must run after resolveTitle. The last fallback is the resolved content ID.
     */
    public String resolveArtworkUrl() {
        if (!TextUtils.isEmpty(artworkUrl)) return artworkUrl;
        if (usingContentTitle && !TextUtils.isEmpty(this.contentInfo.subtitle)) return this.contentInfo.subtitle;
        return resolveContentId();
    }
    public void setArtworkUrl(String url) {
        if (!TextUtils.isEmpty(this.artworkUrl)) return;
        this.artworkUrl = url;
    }
    private String artworkUrl = "";

    private int resolveTertiaryMediaType() {
        // Falls back to mediaType unless secondaryUrl is set or resolveSecondaryUrl() took
        // contentInfo's URL. It is contentInfo.tertiaryQuality in the latter case, else
        // tertiaryMediaType.
        if (TextUtils.isEmpty(secondaryUrl) && !usingContentSubtitle) return mediaType;
        if (usingContentSubtitle) return contentInfo.tertiaryQuality;
        return tertiaryMediaType;
    }
    private int tertiaryMediaType = 3;

    /**
     * Depends only on secondaryUrl, not on usingContentSubtitle.
     */
    private UUID resolveSecondaryDrmUuid() {
        return TextUtils.isEmpty(secondaryUrl) ? drmUuid : tertiaryDrmUuid;
    }
    private UUID tertiaryDrmUuid = C.UUID_NIL;

    /**
     * Tries this config's secondaryUrl first, then contentInfo.secondaryUrl, then the content URL.
     * Taking contentInfo.secondaryUrl raises usingContentSubtitle, which resolveTertiaryUrl and
     * resolveTertiaryMediaType read. A null contentInfo is treated as an empty URL.
     */
    private String resolveSecondaryUrl() {
        if (!TextUtils.isEmpty(secondaryUrl)) return secondaryUrl;
        String url = contentInfo != null ? contentInfo.secondaryUrl : "";
        if (TextUtils.isEmpty(url)) return resolveContentUrl();
        usingContentSubtitle = true;
        return url;
    }
    private String secondaryUrl = "";

    /**
     * Takes contentInfo.tertiaryUrl only when resolveSecondaryUrl already used contentInfo, so it
     * must run after that call. Otherwise it falls back to the resolved content ID.
     */
    private String resolveTertiaryUrl() {
        if (!TextUtils.isEmpty(tertiaryUrl)) return tertiaryUrl;
        String url = usingContentSubtitle ? contentInfo.tertiaryUrl : "";
        return TextUtils.isEmpty(url) ? resolveContentId() : url;
    }
    /**
     * buildPlayer copies this value into movieInfo.castMimeType.
     */
    public void setSubtitleUrl(String url) {
        if (!TextUtils.isEmpty(this.subtitleUrl)) return;
        this.subtitleUrl = url;
    }
    private String subtitleUrl = "";
    private String tertiaryUrl = "";
    /**
     * Shared contract of the three sinks; extending Serializable lets them travel with a
     * serialized PlayerConfig.
     */
    public interface KeyValueSink<A> extends Serializable {
        void setParameter(String key, String param);
    }
    private String sourceUrl = "";
    private String note = "";
    private URI uri;
    private String baseUrl = null;
    /**
     * JSON form of the event record, written by setEventRecord and parsed back by
     * buildEventRecord.
     */
    private String receipt = null;
    public String licenseToken = null;

    /**
     * Null until setSourceUrl has parsed a URL.
     */
    public String getUriString() {
        return uri != null ? uri.toString() : null;
    }

    /**
     * When this is null, every resolve method uses this config's own fields. Each dereference is
     * guarded either by a null check or by a usingContent* flag that is raised only while
     * contentInfo is non-null.
     */
    ContentInfo contentInfo = null;

    /**
     * Raised by resolveContentUrl, building and resolveSecondaryUrl. These flags are never cleared
     * and are serialized with the object, so a reused config keeps preferring contentInfo.
     */
    private boolean usingContentUrl = false;
    private boolean usingContentTitle = false;
    private boolean usingContentSubtitle = false;

    // ---------------------------------------------------------------------------------------------

    @SuppressWarnings("WeakerAccess")
    public static final class CaptionStyle {
        public static final int DEFAULT = 1;
        public static final int PLAIN = 2;
        public static final int FANCY = 3;
        private static final int[] VALUES = {DEFAULT, PLAIN, FANCY};
        /** @noinspection unused*/
        protected CaptionStyle() {}
    }

    @SuppressWarnings("WeakerAccess")
    public static final class PlaybackMode {
        static final public int UNKNOWN = 1;
        static final public int BROWSE = 2;
        static final public int STREAMING = 3;
        static final public int EXTERNAL_BROWSE = 4;
        static final public int OFFLINE = 5;
        static final public int DOWNLOAD = 6;
        static final public int BUILTIN_WEB = 7;
        private static final int[] VALUES = {UNKNOWN, BROWSE, STREAMING, EXTERNAL_BROWSE, OFFLINE, DOWNLOAD, BUILTIN_WEB};
        /** @noinspection unused*/
        protected PlaybackMode() {}
    }

    public final static class EndpointType {
        static final public int UNKNOWN = 1;
        static final public int HEARTBEAT = 2;
        static final public int CASTLE = 3;
        static final public int START = 4;
        static final public int CONFIG = 5;
        static final public int LICENSE = 6;
        static final public int ACTIVITY_QUIT = 7;
        private static final int[] VALUES = {UNKNOWN, HEARTBEAT, CASTLE, START, CONFIG, LICENSE, ACTIVITY_QUIT};

        /**
         * Returns a copy so callers cannot modify the shared VALUES array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected EndpointType() {}
    }

    /**
     * Null and unrecognised values both map to DEFAULT, because equals called on a literal never
     * throws.
     */
    static public int parseCaptionStyle(String value) {
        if ("plain".equals(value)) {
            return CaptionStyle.PLAIN;
        } else if ("fancy".equals(value)) {
            return CaptionStyle.FANCY;
        } else {
            return CaptionStyle.DEFAULT;
        }
    }

    static public int parsePlaybackMode(String value) {
        // Checked first because switching on a null String throws NullPointerException.
        if (value == null) {
            return PlaybackMode.UNKNOWN;
        }
        switch (value) {
            case "browse":
                return PlaybackMode.BROWSE;
            case "streaming":
                return PlaybackMode.STREAMING;
            case "external.browse":
                return PlaybackMode.EXTERNAL_BROWSE;
            case "offline":
                return PlaybackMode.OFFLINE;
            case "download":
                return PlaybackMode.DOWNLOAD;
            case "builtin.web":
                return PlaybackMode.BUILTIN_WEB;
            default:
                return PlaybackMode.UNKNOWN;
        }
    }

    public static int parseEndpointType(String value) {
        // There is no null check here, so a null value throws NullPointerException. Matching is
        // exact: "/heartbeat" without the trailing slash gives UNKNOWN.
        switch (value) {
            case "/heartbeat/":
                return EndpointType.HEARTBEAT;
            case "/castle/":
                return EndpointType.CASTLE;
            case "/start/":
                return EndpointType.START;
            case "/config/":
                return EndpointType.CONFIG;
            case "/license/":
                return EndpointType.LICENSE;
            case "/activity/quit/":
                return EndpointType.ACTIVITY_QUIT;
            default:
                return EndpointType.UNKNOWN;
        }
    }
    /**
     * Follows usingContentUrl, so it reports contentInfo.quality only after resolveContentUrl
     * picked contentInfo's URL.
     */
    private int quality() {
        return usingContentUrl ? this.contentInfo.quality : mediaType;
    }
    /**
     * Returns contentInfo.title and raises usingContentTitle, or returns null when contentInfo is
     * absent or its title is empty.
     */
    private String building() {
        if (contentInfo == null || TextUtils.isEmpty(contentInfo.title)) {
            return null;
        } else {
            usingContentTitle = true;
            return this.contentInfo.title;
        }
    }
    public MovieInfo buildPlayer(Context context) {
        // The URLs are resolved first because those calls set usingContent* flags that the other
        // resolve calls read. The flags are never reset.
        String mediaUrl = resolveContentUrl();
        String castMediaUrl = resolveTitle();
        String tvMediaUrl = resolveSecondaryUrl();
        // Java evaluates these arguments left to right. resolveContentId and quality therefore see
        // usingContentUrl, and resolveArtworkUrl sees the flag raised by resolveTitle above.
        // resolveTertiaryUrl and resolveTertiaryMediaType see the flag raised by
        // resolveSecondaryUrl.
        MovieInfo movieInfo = new MovieInfo(
                metadata.title,
                resolveContentId(),
                "",
                mediaUrl,
                quality(),
                drmUuid,
                resolveArtworkUrl(),
                castMediaUrl,
                resolvePrimaryMediaType(),
                resolvePrimaryDrmUuid(),
                resolveTertiaryUrl(),
                tvMediaUrl,
                resolveTertiaryMediaType(),
                resolveSecondaryDrmUuid()
        );
        // Image sizes are passed only with a non-empty URL; they remain 0 if no size was ever
        // parsed.
        if (!TextUtils.isEmpty(metadata.thumbnailUrl)) {
            movieInfo.setThumbnail(metadata.thumbnailUrl, metadata.thumbnailWidth, metadata.thumbnailHeight);
        }
        if (!TextUtils.isEmpty(metadata.posterUrl)) {
            movieInfo.setPoster(metadata.posterUrl, metadata.posterWidth, metadata.posterHeight);
        }
        movieInfo.castMimeType = subtitleUrl;
        movieInfo.onCloseUrl = adConfig.onCloseUrl;
        // A null Integer means the key was never given or failed to parse, and the value then
        // comes from integer resources, the only use of context here. Example: max_initial_bitrate
        // given as "abc" leaves null, so the resource value is used.
        movieInfo.maxInitialBitrate = adConfig.maxInitialBitrate == null ? context.getResources().getInteger(R.integer.MAX_INITIAL_BITRATE) : adConfig.maxInitialBitrate;
        movieInfo.minDurationForQualityIncreaseMs = adConfig.minDurationMs == null ? context.getResources().getInteger(R.integer.MIN_DURATION_FOR_QUALITY_INCREASE_MS) : adConfig.minDurationMs;
        movieInfo.maxDurationForQualityDecreaseMs = adConfig.maxDurationMs == null ? context.getResources().getInteger(R.integer.MAX_DURATION_FOR_QUALITY_DECREASE_MS) : adConfig.maxDurationMs;
        return movieInfo;
    }
    /**
     * Overwrites any earlier record; the parcel is kept only as its JSON string.
     */
    public void setEventRecord(MediaParcel mediaParcel) {
        receipt = mediaParcel.toJsonString();
    }

    /**
     * Each call builds a fresh MediaParcel from the stored JSON, so callers do not share one
     * instance.
     */
    public MediaParcel buildEventRecord() {
        MediaParcel mediaParcel = new MediaParcel();
        mediaParcel.parseJson(receipt);
        return mediaParcel;
    }

    private ArrayList<Object> extras = null;

    /**
     * Alternative source data consulted by the resolve methods. Its setters follow the same
     * first-write rules, with 3 as the unset quality and empty strings as unset text.
     */
    @SuppressWarnings("unused")
    public final static class ContentInfo implements Serializable {
        ContentInfo() {}
        public void setQuality(int quality) {
            if (this.quality != 3) return;
            this.quality = quality;
        }
        int quality = 3;
        String contentUrl = "";
        public void setContentUrl(String contentUrl) {
            if (!TextUtils.isEmpty(this.contentUrl)) return;
            this.contentUrl = contentUrl;
        }
        int maxQuality = 3;
        public void setMaxQuality(int maxQuality) {
            if (this.maxQuality != 3) return;
            this.maxQuality = maxQuality;
        }
        String contentId = "";
        public void setContentId(String contentId) {
            if (!TextUtils.isEmpty(this.contentId)) return;
            this.contentId = contentId;
        }
        String drmToken = "";
        String title = "";
        public void setTitle(String title) {
            if (!TextUtils.isEmpty(this.title)) return;
            this.title = title;
        }
        String subtitle = "";
        public void setSubtitle(String subtitle) {
            if (!TextUtils.isEmpty(this.subtitle)) return;
            this.subtitle = subtitle;
        }
        String drmLicenseUrl = "";
        String secondaryUrl = "";
        String tertiaryUrl = "";
        public void setSecondaryUrl(String secondaryUrl) {
            if (!TextUtils.isEmpty(this.secondaryUrl)) return;
            this.secondaryUrl = secondaryUrl;
        }
        public void setTertiaryUrl(String tertiaryUrl) {
            if (!TextUtils.isEmpty(this.tertiaryUrl)) return;
            this.tertiaryUrl = tertiaryUrl;
        }
        private String label = "";
        public void setLabel(String label) {
            if (!TextUtils.isEmpty(this.label)) return;
            this.label = label;
        }
        int tertiaryQuality = 3;
        public void setTertiaryQuality(int tertiaryQuality) {
            if (this.tertiaryQuality != 3) return;
            this.tertiaryQuality = tertiaryQuality;
        }
    }
    public String sessionToken = null;
}
