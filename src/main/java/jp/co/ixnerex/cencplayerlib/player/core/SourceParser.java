/*
 * Turns a launch Uri into a PlayerConfig holding a source URL, a media type code, a license URL, a
 * DRM UUID and, for query-style launches, heartbeat, metadata, ad and per-platform media-source
 * settings. parseLaunchUri chooses a path by scheme and path. The query path reads ";"-separated
 * fields, parses their JSON payloads, then merges JSON documents fetched from listed default URLs.
 * Media types are found with an HTTP HEAD request or, failing that, the URL extension, and then
 * mapped to small integer codes. fetchText and detectMimeType do blocking network I/O, so
 * ParseTask runs the parse on a background thread.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUriParser;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig.AdConfig;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig.ContentInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig.HeartbeatParams;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig.KeyValueSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * コンテンツソース及びライセンス情報等をJSONやテキストフォーマットのURIから解析する。
 */
public class SourceParser {

    /**
     * Uses PlayerManager's class name, so log lines from here carry the same tag as that class.
     */
    private static String logTag = PlayerManager.class.getName();

    /**
     * Dispatches on scheme: "fancy" with path "/castle/" or "/heartbeat/" gets query parsing,
     * "plain" splits a media URL from a license URL, and anything else (including no scheme) goes
     * to parseSource. Throws IllegalArgumentException for null and passes on JSONException from
     * malformed field payloads. It may open network connections, so it must not run on the main
     * thread.
     */
    protected static PlayerConfig parseLaunchUri(final Uri launchUri)
            throws JSONException {
        if (launchUri == null) {
            throw new IllegalArgumentException();
        }
        PlayerConfig parsed;
        String scheme = launchUri.getScheme();
        // A URI without scheme is handled as a local file by parseSource.
        switch (scheme == null ? "" : scheme) {
            case "fancy":
                switch (launchUri.getPath() == null ? "" : launchUri.getPath()) {
                    case "/castle/":
                        parsed = parseQueryUri(launchUri);
                        // The same Uri is parsed a second time by the offline parser, only to get
                        // a session token that selects the playback mode.
                        parsed.parsePlaybackMode(OfflineUriParser.parseQueryUri(launchUri)
                                .sessionToken);
                        break;
                    case "/heartbeat/":
                        // Let's parse with more simple template.
                        parsed = new PlayerConfig();
                        JSONObject fields = parseQuery(launchUri.getEncodedQuery());
                        HeartbeatParams heartbeat = new HeartbeatParams();
                        // parseQuery has already decoded the values.
                        fillFields(fields, heartbeat, false);
                        // The media URL is taken only while resolveContentUrl is still empty, so a
                        // URL set earlier is kept; the license URL below has no such guard and is
                        // simply overwritten.
                        if (fields.has("media_url") && parsed.resolveContentUrl().isEmpty()) {
                            String parsedUrl = fields.getString("media_url");
                            parsed.setSourceUrl(parsedUrl);
                            parsed.setMediaType(mimeTypeToType(detectMimeType(parsedUrl)));
                        }
                        if (fields.has("license_url")) {
                            parsed.setContentId(fields.getString("license_url"));
                            parsed.setDrmUuid(licenseUuid(parsed.resolveContentId()));
                        }
                        if (fields.has("default_url")) {
                            String defaultUrl = fields.getString("default_url");
                            // fetchText returns "" when the download fails, and org.json rejects
                            // an empty string, so an unreachable default URL ends this parse with
                            // a JSONException.
                            JSONObject defaults = new JSONObject(fetchText(defaultUrl));
                            // Unlike the query fields, the fetched document goes through
                            // parseHeartbeat, which URL-decodes every value.
                            heartbeat.mergeFrom(parseHeartbeat(defaults));
                            if (defaults.has("media_url") && parsed.resolveContentUrl().isEmpty()) {
                                String parsedUrl = defaults.getString("media_url");
                                parsed.setSourceUrl(parsedUrl);
                                parsed.setMediaType(mimeTypeToType(detectMimeType(parsedUrl)));
                            }
                            if (defaults.has("license_url")) {
                                parsed.setContentId(defaults.getString("license_url"));
                                parsed.setDrmUuid(licenseUuid(parsed.resolveContentId()));
                            }
                        }
                        parsed.heartbeat = heartbeat;
                        break;
                    default:
                        // Unknown fancy URL will be played as plain source URL.
                        parsed = parseSource(launchUri);
                }
                break;
            case "plain":
                parsed = new PlayerConfig();
                // The Uri parser splits the text at the first "#" and keeps the rest as the
                // fragment, so it is joined back on below before the text is split at "#:".
                String plain = launchUri.getEncodedSchemeSpecificPart();
                Log.d("Launch:SPL:plain", "dataPart:" + plain);
                if (!TextUtils.isEmpty(launchUri.getFragment())) {
                    plain = plain + "#" + launchUri.getFragment();
                }
                String[] splitQS = plain.split(Pattern.quote("#:"), -1);
                if (2 > splitQS.length) {
                    // Falls back to the percent-encoded form of "#", for launches where the
                    // separator arrived as "%23:".
                    splitQS = plain.split(Pattern.quote("%23:"), -1);
                }
                parsed.setSourceUrl(splitQS[0]);
                if (2 <= splitQS.length) {
                    parsed.setContentId(splitQS[1]);
                }
                parsed.setMediaType(mimeTypeToType(detectMimeType(splitQS[0])));
                // A non-empty license URL selects Widevine; an empty one gives the nil UUID.
                parsed.setDrmUuid(licenseUuid(parsed.resolveContentId()));
                break;
            default:
                parsed = parseSource(launchUri);
                break;
        }
        return parsed;
    }

    /**
     * Builds a config from the "fancy:/castle/" query. The heartbeat, metadata, extra and
     * media_sources fields are JSON text. default_urls is a JSON array of URLs, each fetched in
     * order and merged over the query values. The values from media_sources are applied last, so
     * they override media_url and license_url.
     */
    private static PlayerConfig parseQueryUri(final Uri launchUri)
            throws JSONException {
        PlayerConfig parsed = new PlayerConfig();
        JSONObject fields = parseQuery(launchUri.getEncodedQuery());
        HeartbeatParams heartbeat = new HeartbeatParams();
        // Each part starts as an empty object, so an absent field still leaves a non-null part in
        // the result.
        if (fields.has("heartbeat")) {
            String textPart = fields.getString("heartbeat");
            heartbeat = parseHeartbeatText(textPart);
        }
        ContentMetadata metadata = new ContentMetadata();
        if (fields.has("metadata")) {
            String textPart = fields.getString("metadata");
            metadata = parseMetadataText(textPart);
        }
        if (fields.has("media_url") && parsed.resolveContentUrl().isEmpty()) {
            String parsedUrl = fields.getString("media_url");
            parsed.setSourceUrl(parsedUrl);
            parsed.setMediaType(mimeTypeToType(detectMimeType(parsedUrl)));
        }
        if (fields.has("license_url")) {
            parsed.setContentId(fields.getString("license_url"));
            parsed.setDrmUuid(licenseUuid(parsed.resolveContentId()));
        }
        AdConfig ad = new AdConfig();
        if (fields.has("extra")) {
            String textPart = fields.getString("extra");
            ad = parseExtraText(textPart);
        }
        ContentInfo mediaSources = new ContentInfo();
        if (fields.has("media_sources")) {
            String textPart = fields.getString("media_sources");
            mediaSources = parseMediaSourcesText(textPart);
        }
        // Documents are merged in array order. Each one that carries a part overwrites the copied
        // fields, so for those fields the last document wins.
        if (fields.has("default_urls")) {
            String defaultUrls = fields.getString("default_urls");
            JSONArray defaultsList = new JSONArray();
            if (defaultUrls != null) {
                defaultsList = new JSONArray(defaultUrls);
            }
            for (int ix = 0, az = defaultsList.length(); ix < az; ix++) {
                String defaultUrl = defaultsList.getString(ix);
                // A URL that cannot be fetched yields "" and a JSONException, which aborts the
                // whole parse.
                JSONObject defaults = new JSONObject(fetchText(defaultUrl));
                if (defaults.has("heartbeat")) {
                    heartbeat.mergeFrom(
                            parseHeartbeatText(defaults.getString("heartbeat")));
                }
                if (defaults.has("metadata")) {
                    ContentMetadata newMetadata =
                            parseMetadataText(defaults.getString("metadata"));
                    metadata.setReleaseDate(newMetadata.releaseDate);
                    metadata.setTitle(newMetadata.title);
                    metadata.setSubtitle(newMetadata.subtitle);
                    metadata.setThumbnailUrl(newMetadata.thumbnailUrl);
                    // These width, height and running-time fields are assigned directly, so the
                    // later document's value replaces the earlier one whatever it is.
                    metadata.thumbnailWidth = newMetadata.thumbnailWidth;
                    metadata.thumbnailHeight = newMetadata.thumbnailHeight;
                    metadata.setPosterUrl(newMetadata.posterUrl);
                    metadata.posterWidth = newMetadata.posterWidth;
                    metadata.posterHeight = newMetadata.posterHeight;
                    metadata.setContentVendor(newMetadata.contentVendor);
                    metadata.setContentDescription(newMetadata.contentDescription);
                    metadata.runningTime = newMetadata.runningTime;
                }
                if (defaults.has("media_url") && parsed.resolveContentUrl().isEmpty()) {
                    String parsedUrl = defaults.getString("media_url");
                    parsed.setSourceUrl(parsedUrl);
                    parsed.setMediaType(mimeTypeToType(detectMimeType(parsedUrl)));
                }
                if (defaults.has("license_url")) {
                    parsed.setContentId(defaults.getString("license_url"));
                    parsed.setDrmUuid(licenseUuid(parsed.resolveContentId()));
                }
                if (defaults.has("extra")) {
                    AdConfig newAd = parseExtraText(defaults.getString("extra"));
                    ad.setAdUrl(newAd.adUrl);
                    ad.setOnCloseUrl(newAd.onCloseUrl);
                    ad.setMaxInitialBitrate(newAd.maxInitialBitrate);
                    ad.setMinDurationMs(newAd.minDurationMs);
                    ad.setMaxDurationMs(newAd.maxDurationMs);
                }
                if (defaults.has("media_sources")) {
                    ContentInfo newMediaSources = parseMediaSourcesText(
                            defaults.getString("media_sources"));
                    // Only the listed fields are copied. drmToken and drmLicenseUrl keep the
                    // values parsed from the query's own media_sources, and they still drive the
                    // type choice below.
                    mediaSources.setContentUrl(newMediaSources.contentUrl);
                    mediaSources.setContentId(newMediaSources.contentId);
                    mediaSources.setQuality(newMediaSources.quality);
                    mediaSources.setTitle(newMediaSources.title);
                    mediaSources.setSubtitle(newMediaSources.subtitle);
                    mediaSources.setMaxQuality(newMediaSources.maxQuality);
                    mediaSources.setSecondaryUrl(newMediaSources.secondaryUrl);
                    mediaSources.setTertiaryUrl(newMediaSources.tertiaryUrl);
                    mediaSources.setTertiaryQuality(newMediaSources.tertiaryQuality);
                }
            }
        }
        parsed.heartbeat = heartbeat;
        parsed.metadata = metadata;
        parsed.adConfig = ad;
        parsed.contentInfo = mediaSources;

        // Apply parsed parameters from media_sources.
        String url = mediaSources.contentUrl;
        // contentUrl comes from the entry picked for "Android". drmToken holds that entry's
        // explicit media_type and is preferred over probing the URL.
        if (!TextUtils.isEmpty(url)) {
            parsed.setSourceUrl(url);
            String type = mediaSources.drmToken;
            if (TextUtils.isEmpty(type)) {
                type = detectMimeType(url);
            }
            parsed.setMediaType(mimeTypeToType(type));
        }
        String id = mediaSources.contentId;
        if (!TextUtils.isEmpty(id)) {
            parsed.setContentId(id);
            parsed.setDrmUuid(licenseUuid(parsed.resolveContentId()));
        }
        // The GoogleCast entry's URL was stored in title and its license URL in subtitle by
        // parseMediaSources, and they are read back from those fields here.
        url = mediaSources.title;
        if (!TextUtils.isEmpty(url)) {
            parsed.setMainUrl(url);
            String type = mediaSources.drmLicenseUrl;
            if (TextUtils.isEmpty(type)) {
                type = detectMimeType(url);
            }
            // The resolved MIME type string, not a URL, is what goes into setSubtitleUrl, and it
            // is also mapped to the secondary media type code.
            parsed.setSubtitleUrl(type);
            parsed.setSecondaryMediaType(mimeTypeToType(type));
        }
        url = mediaSources.subtitle;
        if (!TextUtils.isEmpty(url)) {
            parsed.setArtworkUrl(url);
            // The secondary DRM UUID is derived from whatever resolveArtworkUrl returns after the
            // GoogleCast license URL is stored.
            parsed.setSecondaryDrmUuid(licenseUuid(parsed.resolveArtworkUrl()));
        }
        return parsed;
    }

    private static PlayerConfig parseSource(final Uri launchUri) {
        PlayerConfig launchData = new PlayerConfig();
        String dataPart = launchUri.toString();
        if (launchUri.getScheme() == null) {
            dataPart = "file://" + launchUri.toString();
        }
        Log.d("Launch:SPL:simple", "dataPart:" + dataPart);
        launchData.setSourceUrl(dataPart);
        launchData.setMediaType(mimeTypeToType(detectMimeType(dataPart)));
        return launchData;
    }

    /**
     * Splits on ";" rather than "&". Each item is cut at its first "=" by the lazy group, so
     * "a=b=c" gives key "a" and value "b=c". Items without "=" are skipped. A repeated key keeps
     * its last value, because put replaces it. Only values are URL-decoded, and "+" becomes a
     * space. A null query gives an empty object.
     */
    public static JSONObject parseQuery(String queryString)
            throws JSONException {
        JSONObject fields = new JSONObject();
        if (queryString != null) {
            String[] parameters = queryString.split(";");
            for (String item : parameters) {
                Matcher qv = Pattern.compile("(.*?)=(.*)").matcher(item);
                if (qv.find()) {
                    fields.put(qv.group(1), urlDecode(qv.group(2)));
                }
            }
        }
        return fields;
    }

    /**
     * URLDecoder throws on a malformed escape such as "%zz"; in that case the input is returned
     * unchanged.
     */
    private static String urlDecode(final String codedString) {
        if (codedString == null) {
            return null;
        }
        String newString = codedString;
        try {
            newString = URLDecoder.decode(codedString, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newString;
    }

    /**
     * Copies every key of source into the sink as a string through setParameter; what each key
     * means is left to the sink. With decode true, each value is URL-decoded. A JSON payload that
     * came in through parseQuery is therefore decoded a second time, so a literal "%" or "+" in
     * such a value changes again.
     */
    private static void fillFields(final JSONObject source,
                                   final KeyValueSink<?> destination, final boolean decode)
            throws JSONException {
        Iterator<String> x = source.keys();
        while (x.hasNext()) {
            String key = x.next();
            String value = decode ? urlDecode(source.getString(key)) : source.getString(key);
            destination.setParameter(key, value);
        }
    }

    private static HeartbeatParams parseHeartbeat(JSONObject source)
            throws JSONException {
        HeartbeatParams params = new HeartbeatParams();
        fillFields(source, params, true);
        return params;
    }

    private static ContentMetadata parseMetadata(JSONObject source)
            throws JSONException {
        ContentMetadata params = new ContentMetadata();
        fillFields(source, params, true);
        return params;
    }

    private static AdConfig parseExtra(JSONObject source)
            throws JSONException {
        AdConfig params = new AdConfig();
        fillFields(source, params, true);
        return params;
    }

    /**
     * Makes three independent passes, for "Android", "GoogleCast" and "AndroidTV". Each pass takes
     * the first array entry whose "platforms" list names that platform, compared without case, or
     * that has no "platforms" key. An entry without platforms therefore satisfies every pass that
     * reaches it. Each element must be a JSON object, or the cast fails.
     */
    private static ContentInfo parseMediaSources(JSONArray source)
            throws JSONException {
        ContentInfo params = new ContentInfo();
        boolean found = false;
        for (int ix = 0, az = source.length(); ix < az && !found; ix++) {
            JSONObject fields = (JSONObject) source.get(ix);
            boolean platformMatched = true;
            if (fields.has("platforms")) {
                platformMatched = false;
                JSONArray platforms = fields.getJSONArray("platforms");
                // found is still false inside this loop, so every listed platform is checked.
                for (int x = 0, z = platforms.length(); x < z && !found; x++) {
                    if (platforms.get(x).toString().equalsIgnoreCase("Android")) {
                        platformMatched = true;
                    }
                }
            }
            if (platformMatched) {
                if (fields.has("media_url")) {
                    String url = fields.getString("media_url");
                    params.setContentUrl(url);
                }
                if (fields.has("license_url")) {
                    params.setContentId(fields.getString("license_url"));
                }
                // Without media_type, the type is probed from media_url, which costs a HEAD
                // request. If media_url is missing too, getString throws JSONException.
                String type = (fields.has("media_type"))
                        ? fields.getString("media_type")
                        : detectMimeType(fields.getString("media_url"));
                if (fields.has("media_type")) {
                    type = fields.getString("media_type");
                    // drmToken keeps the explicit media_type string so that parseQueryUri can
                    // prefer it over probing.
                    if (TextUtils.isEmpty(params.drmToken)) {
                        params.drmToken = type;
                    }
                }
                // quality holds the integer type code from mimeTypeToType, not a bitrate.
                params.setQuality(mimeTypeToType(type));
                found = true;
            }
        }
        // Resets the flag so the GoogleCast pass searches the whole array again.
        found = false;
        for (int ix = 0, az = source.length(); ix < az && !found; ix++) {
            JSONObject fields = (JSONObject) source.get(ix);
            boolean platformMatched = true;
            if (fields.has("platforms")) {
                platformMatched = false;
                JSONArray platforms = fields.getJSONArray("platforms");
                for (int x = 0, z = platforms.length(); x < z && !found; x++) {
                    if (platforms.get(x).toString().equalsIgnoreCase("GoogleCast")) {
                        platformMatched = true;
                    }
                }
            }
            if (platformMatched) {
                if (fields.has("media_url")) {
                    String url = fields.getString("media_url");
                    params.setTitle(url);
                }
                if (fields.has("license_url")) {
                    params.setSubtitle(fields.getString("license_url"));
                }
                String type = (fields.has("media_type"))
                        ? fields.getString("media_type")
                        : detectMimeType(fields.getString("media_url"));
                if (fields.has("media_type")) {
                    type = fields.getString("media_type");
                    if (TextUtils.isEmpty(params.drmLicenseUrl)) {
                        params.drmLicenseUrl = type;
                    }
                }
                params.setMaxQuality(mimeTypeToType(type));
                found = true;
            }
        }
        // The AndroidTV pass stores the explicit media_type in label rather than in a DRM field.
        found = false;
        for (int ix = 0, az = source.length(); ix < az && !found; ix++) {
            JSONObject fields = (JSONObject) source.get(ix);
            boolean platformMatched = true;
            if (fields.has("platforms")) {
                platformMatched = false;
                JSONArray platforms = fields.getJSONArray("platforms");
                for (int x = 0, z = platforms.length(); x < z && !found; x++) {
                    if (platforms.get(x).toString().equalsIgnoreCase("AndroidTV")) {
                        platformMatched = true;
                    }
                }
            }
            if (platformMatched) {
                if (fields.has("media_url")) {
                    String url = fields.getString("media_url");
                    params.setSecondaryUrl(url);
                }
                if (fields.has("license_url")) {
                    params.setTertiaryUrl(fields.getString("license_url"));
                }
                if (fields.has("media_type")) {
                    params.setLabel(fields.getString("media_type"));
                }
                String type = (fields.has("media_type"))
                        ? fields.getString("media_type")
                        : detectMimeType(fields.getString("media_url"));
                if (fields.has("media_type")) {
                    params.setLabel(fields.getString("media_type"));
                    type = fields.getString("media_type");
                }
                params.setTertiaryQuality(mimeTypeToType(type));
                found = true;
            }
        }
        return params;
    }

    /**
     * The four *Text helpers parse a JSON string and hand it to the matching builder. Malformed
     * text throws JSONException.
     */
    private static HeartbeatParams parseHeartbeatText(String text)
            throws JSONException {
        JSONObject json = new JSONObject(text);
        return parseHeartbeat(json);
    }

    private static ContentMetadata parseMetadataText(String text)
            throws JSONException {
        JSONObject json = new JSONObject(text);
        return parseMetadata(json);
    }

    private static AdConfig parseExtraText(String text)
            throws JSONException {
        JSONObject json = new JSONObject(text);
        return parseExtra(json);
    }

    private static ContentInfo parseMediaSourcesText(String text)
            throws JSONException {
        JSONArray json = new JSONArray(text);
        return parseMediaSources(json);
    }

    /**
     * Downloads the body with a blocking GET. A malformed URL or any IOException, including an
     * HTTP error status raised by getInputStream, gives "". Bytes are decoded with the platform
     * default charset, and the connection is always disconnected.
     */
    public static String fetchText(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException ex) {
            return "";
        }
        HttpURLConnection conn = null;
        String data = "";
        try {
            conn = (HttpURLConnection) parsedUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                // data is assigned only after the whole stream is read, so a failure partway
                // through still returns "".
                data = new String(Util.toByteArray(is));
            } finally {
                is.close();
            }
        } catch (IOException ex) {
            // Nop
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * Finds a MIME type by sending HEAD to the URL and reading Content-Type. If that fails or the
     * value is not one of five exact streaming types, it looks at the URL text. The result is
     * never null; it is "" when nothing matches.
     */
    private static String detectMimeType(String url) {
        String type = "";
        String rawType = "";
        HttpURLConnection conn = null;
        try {
            URL parsedUrl = new URL(url);
            conn = (HttpURLConnection) parsedUrl.openConnection();
            conn.setRequestMethod("HEAD");
            conn.connect();
            // Header index 0 holds the status line, which has a null key. The scan stops at the
            // first null value, which marks the end of the headers.
            for (int ix = 0; ; ix++) {
                String value = conn.getHeaderField(ix);
                if (value == null) {
                    break;
                }
                String key = conn.getHeaderFieldKey(ix);
                // The value is lower-cased but not trimmed of parameters. "application/dash+xml;
                // charset=utf-8" matches no case below and so falls to the URL check.
                if ("Content-Type".equalsIgnoreCase(key)) {
                    type = value.toLowerCase();
                    rawType = type;
                    break;
                }
            }
        } catch (final Exception ex) {
            // Fall back to the extension of the URL.
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // These local codes only group equivalent header values; they are separate from the codes
        // that mimeTypeToType returns.
        final int PLAYER_DASH = 0;
        final int PLAYER_FSS = 1;
        final int PLAYER_SSM = 2;
        final int PLAYER_HLS = 3;
        final int PLAYER_HLS2 = 4;
        final int PLAYER_UNKNOWN = -1;

        int playerType;
        switch (rawType) {
            case "application/dash+xml":
                playerType = PLAYER_DASH;
                break;
            case "application/vnd.ms-ss":
                playerType = PLAYER_FSS;
                break;
            case "application/vnd.ms-sstr+xml":
                playerType = PLAYER_SSM;
                break;
            case "application/x-mpegurl":
                playerType = PLAYER_HLS;
                break;
            case "application/vnd.apple.mpegurl":
                playerType = PLAYER_HLS2;
                break;
            default:
                playerType = PLAYER_UNKNOWN;
                break;
        }
        // Folds aliases into one name each: both Smooth Streaming types become
        // "application/vnd.ms-sstr+xml", and both HLS types become
        // "application/vnd.apple.mpegurl".
        switch (playerType) {
            case PLAYER_DASH:
                type = "application/dash+xml";
                break;
            case PLAYER_FSS:
            case PLAYER_SSM:
                type = "application/vnd.ms-sstr+xml";
                break;
            case PLAYER_HLS:
            case PLAYER_HLS2:
                type = "application/vnd.apple.mpegurl";
                break;
            default:
                String urlLower = url.toLowerCase();
                // ".mpd" is matched anywhere, so "x.mpd?t=1" counts as DASH, but the other
                // extensions must end the URL. If none match, type keeps any other lower-cased
                // Content-Type value, such as "video/mp4", or "".
                if (urlLower.contains(".mpd")) {
                    type = "application/dash+xml";
                } else if (urlLower.endsWith(".ism")) {
                    type = "application/vnd.ms-sstr+xml";
                } else if (urlLower.endsWith(".m3u8")) {
                    type = "application/vnd.apple.mpegurl";
                } else if (urlLower.endsWith(".mp4")) {
                    type = "video/mp4";
                }
                break;
        }
        return type;
    }

    /**
     * Maps DASH to 0, Smooth Streaming to 1 and HLS to 2. Everything else, including "" and
     * "video/mp4", maps to 3. A null argument would make the string switch throw
     * NullPointerException.
     */
    private static int mimeTypeToType(String mimeType) {
        int type;
        switch (mimeType) {
            case "application/dash+xml":
                type = 0;
                break;
            case "application/vnd.ms-sstr+xml":
                type = 1;
                break;
            case "application/vnd.apple.mpegurl":
                type = 2;
                break;
            default:
                type = 3;
                break;
        }
        return type;
    }

    /**
     * Any non-empty license URL means Widevine; there is no other DRM choice. The argument must
     * not be null, because isEmpty is called on it.
     */
    private static UUID licenseUuid(String licenseUri) {
        UUID licenseId = C.UUID_NIL;
        if (!licenseUri.isEmpty()) {
            licenseId = C.WIDEVINE_UUID;
        }
        return licenseId;
    }

    /**
     * Runs parseLaunchUri off the main thread, where Android forbids blocking network calls.
     */
    public static class ParseTask extends AsyncTask<Uri, Void, PlayerConfig> {

        @Override
        protected PlayerConfig doInBackground(final Uri... params) {
            try {
                // Only the first Uri is parsed; an empty argument array throws and is caught
                // below.
                return parseLaunchUri(params[0]);
            } catch (Exception ex) {
                Log.e(logTag, "doInBackground", ex);
            }
            // Every failure, including a JSONException or an unchecked exception, is logged and
            // turned into a null result, so callers must check for null.
            return null;
        }

    }

}
