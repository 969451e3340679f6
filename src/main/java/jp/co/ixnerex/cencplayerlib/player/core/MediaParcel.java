/*
 * Reads media-description JSON documents into fields and a rebuilt document object, then combines,
 * filters and rewrites them for playback. parseJson loads one document and mergeJson folds further
 * ones in, with values already present winning. mergeByMode first trims each input to one
 * Android-local or one Google Cast remote source, then runs the same parse-then-merge chain.
 * mergeParcels joins media sources by vendor and stock identity into a new renewedCastle parcel.
 * prepareEmbedded derives one local source plus image metadata for saveEmbedded. The document
 * shares its JSON objects with the mediaSources, metadata, heartbeat and extra fields, and
 * parseJson must run before mergeJson or any save method.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Media Parcel class
 */
public final class MediaParcel {
    /**
     * Merge mode
     */
    public static final class Mode {
        /** Android or same as Android */
        public static final int ANDROID = 0x00000001;
        /** Google Cast */
        public static final int GOOGLE_CAST = 0x00000002;

        /**
         * Constructor
         */
        protected Mode() {}
    }

    /**
     * Whole JSON object
     */
    private JSONObject document = null;

    /**
     * Embedded Media Parcel JSON object
     */
    private JSONObject embeddedDocument = null;

    /**
     * JSON Schema
     */
    public String schema = null;

    /**
     * Media URL
     */
    private String mediaUrl = "";

    /**
     * Media Sources object
     */
    public JSONArray mediaSources;

    /**
     * Metadata object
     */
    public JSONObject metadata;

    /**
     * Heartbeat object
     */
    private JSONObject heartbeat;

    /**
     * Extra object
     */
    private JSONObject extra;

    /**
     * Default URLs
     */
    public ArrayList<String> defaultUrls = new ArrayList<>();

    /**
     * Set by buildLocalSources to vendor_id and stock_id joined by an underscore, or to an
     * upper-case random UUID when the chosen source has no identity; cleared by prepareEmbedded.
     */
    public String contentId = null;

    /**
     * Revision of the chosen local source's identity, or null when the identity has no revision
     * key or there is no identity at all.
     */
    public String revision = null;

    /**
     * Filled by buildImageMetadata from metadata title, replaced by the title~i18n entry for the
     * device language when that entry is non-empty.
     */
    public String title = null;

    /**
     * media_type of the source picked by buildLocalSources; an empty string when that source has
     * no media_type.
     */
    public String mediaType = null;

    /**
     * Two entries: index 0 is the source's original media_url, index 1 is its last path segment,
     * the file name that the rewritten local URL points at.
     */
    public String[] mediaFiles = null;

    /**
     * Same two-entry layout as mediaFiles, for thumbnail_url: the original URL, then its last path
     * segment.
     */
    public String[] thumbnailFiles = null;

    /**
     * Same two-entry layout as mediaFiles, for poster_url.
     */
    public String[] posterFiles = null;

    /**
     * マージ後のMedia Sourcesのidentityを保証する
     * 
     * @param source マージ対象MediaParcel
     * @return identityが一致したMedia Sources(一致なしの場合はnull)
     */
    private JSONArray mergeByIdentity(MediaParcel source) {
        // Pairs every source entry of the given parcel with every entry of this parcel's
        // mediaSources that has the same identity, and builds each result entry from both sides.
        // Both arrays are read without null checks, so both parcels must already hold media
        // sources. An entry without an identity object, on either side, never pairs.
        JSONArray retArray = null;
        JSONArray sourceArray = source.mediaSources;
        JSONArray destArray = mediaSources;
        // ライセンス情報とplatformsはdestArrayから、media_url・media_type・identityはsourceArrayから取得する
        for (int i = 0, l = sourceArray.length(); i < l; i++) {
            try {
                JSONObject sp = sourceArray.getJSONObject(i);
                JSONObject spIdentity = sp.optJSONObject("identity");
                if (spIdentity == null) {
                    continue;
                }
                // Identity key, e.g. vendor_id "v1" and stock_id "s9" give "v1_s9"; a missing
                // field contributes an empty string, so "v1" with no stock_id gives "v1_".
                String spKey = spIdentity.optString("vendor_id") + "_" + spIdentity.optString("stock_id");
                String spRevision = spIdentity.optString("revision");
                for (int j = 0, K = destArray.length(); j < K; j++) {
                    JSONObject dp = destArray.getJSONObject(j);
                    JSONObject dpIdentity = dp.optJSONObject("identity");
                    if (dpIdentity == null) {
                        continue;
                    }
                    String dpKey = dpIdentity.optString("vendor_id") + "_" + dpIdentity.optString("stock_id");
                    // Null marks a destination entry without a revision key, which then accepts
                    // any source revision; a source without one compares as the empty string.
                    String dpRevision = null;
                    if (dpIdentity.has("revision")) {
                        dpRevision = dpIdentity.optString("revision");
                    }
                    // Skips unless the keys match and, when the destination names a revision, it
                    // equals the source's; destination v1_s9 with revision "2" pairs with source
                    // revision "2" but not "3", while a destination with no revision pairs with
                    // both.
                    if (!dpKey.equals(spKey)
                            || (dpRevision != null && !dpRevision.equals(spRevision))) {
                        continue;
                    }
                    // License fields and platforms come from the destination entry, and media_url,
                    // media_type and identity from the source entry; a null means the entry could
                    // not be built and it is dropped.
                    JSONObject cmp = buildSourceEntry(dp, sp);
                    if (cmp != null) {
                        if (retArray == null) {
                            retArray = new JSONArray();
                        }
                        // One source may match several destination entries, and several sources
                        // may match the same destination, so identical results are filtered out
                        // here.
                        addIfAbsent(retArray, cmp);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // Any JSON failure discards everything paired so far, and the caller cannot tell
                // this apart from no match.
                return null;
            }
        }

        // Stays null when no pair was found, which mergeParcels treats as failure.
        return retArray;
    }

    /**
     * ローカル再生用のMedia Sourcesを作成する
     *
     * @param isCompatMode Compatibility mode
     * @return ローカル再生用のMedia Sources
     */
    private JSONArray buildLocalSources(boolean isCompatMode) {
        // mergeからの場合に利用しないplatformがAndroidでないmedia_sources配列が先頭にある場合は
        // 他のオブジェクトを探す
        JSONObject target = null;
        // Picks the first entry whose platforms list is absent or contains "Android"; an entry
        // listing only other platforms is passed over, e.g. ["GoogleCast"] is skipped for a later
        // ["Android","GoogleCast"].
        if (mediaSources != null) {
            for (int i = 0, l = mediaSources.length(); i < l; i++) {
                target = mediaSources.optJSONObject(i);
                JSONArray platforms = target.optJSONArray("platforms");
                // An entry without platforms applies to every platform and is chosen at once.
                if (platforms == null) {
                    break;
                }
                int j, k = platforms.length();
                for (j = 0; j < k; j++) {
                    if ("Android".equals(platforms.optString(j))) {
                        break;
                    }
                }
                // The inner loop ran to the end without finding "Android", so the candidate is
                // dropped and the scan goes on; if the last entry fails too, target ends null.
                if (j == k) {
                    target = null;
                } else {
                    break;
                }
            }
            // Only the one chosen entry is checked: an identity with an empty vendor_id or
            // stock_id disqualifies it and no other entry is tried, while an entry with no
            // identity at all is kept.
            if (target != null) {
                // ローカルコンテンツ
                JSONObject identityJson = target.optJSONObject("identity");
                if (identityJson != null
                        && (TextUtils.isEmpty(identityJson.optString("vendor_id"))
                        || TextUtils.isEmpty(identityJson.optString("stock_id")))) {
                    target = null;
                }
            }
        }

        // Also reached when mediaSources is null or empty.
        if (target == null) {
            // 対応するMedia URLが無い場合
            return null;
        }

        JSONObject identityJson = target.optJSONObject("identity");
        if (identityJson != null) {
            // vendor_id "v1" and stock_id "s9" give contentId "v1_s9"; revision is set only here,
            // so without an identity it keeps the null that prepareEmbedded stored.
            contentId = identityJson.optString("vendor_id") + "_" + identityJson.optString("stock_id");
            revision = identityJson.has("revision") ? identityJson.optString("revision") : null;
        } else {
            // A source without an identity gets a fresh random id on each call, so two calls give
            // different contentIds.
            UUID uuid = UUID.randomUUID();
            contentId = uuid.toString().toUpperCase();
        }

        mediaType = target.optString("media_type");

        // Local variable shadowing the mediaUrl field; the field is not touched here.
        String mediaUrl = target.optString("media_url");
        if (TextUtils.isEmpty(mediaUrl)) {
            // Without a URL there is nothing to play, so the ids just derived are cleared before
            // failing.
            contentId = revision = null;
            return null;
        }

        mediaFiles = new String[2];
        mediaFiles[0] = mediaUrl;
        mediaFiles[1] = Uri.parse(mediaUrl).getLastPathSegment();
        // A media_url whose last path segment is movie.mp4 becomes media/movie.mp4, or
        // media/../../../video/movie.mp4 in compatibility mode, while mediaFiles keeps the
        // original URL and movie.mp4.
        mediaUrl = "media/" + (isCompatMode ? "../../../video/" : "") + mediaFiles[1];
        JSONObject newTarget;
        try {
            // Copies the entry through its text, so rewriting media_url leaves the entry inside
            // mediaSources unchanged.
            newTarget = new JSONObject(target.toString());
            newTarget.remove("media_url");
            newTarget.put("media_url", mediaUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            contentId = revision = mediaType = null;
            mediaFiles = null;
            return null;
        }
        // The result always holds exactly one entry.
        JSONArray retValue = new JSONArray();
        retValue.put(newTarget);
        return retValue;
    }

    /**
     * Media Sourcesのエントリーを作成する
     * mergeからの場合にcoverからlicenseを取得し、
     * idetityがnullの場合も正常に扱えるようにする
     * 
     * @param cover     Media Sources
     * @param src       Media Source
     * @return          Media Source
     */
    private static JSONObject buildSourceEntry(JSONObject cover, JSONObject src) {
        // Builds a normalised entry so that addIfAbsent can compare entries as text. putOpt with a
        // null value adds nothing, so fields missing from the input stay missing rather than
        // appearing as null.
        JSONObject cmp = new JSONObject();
        try {
            cmp.putOpt("media_url", src.has("media_url") ? src.optString("media_url") : null);
            cmp.putOpt("media_type", src.has("media_type") ? src.optString("media_type") : null);
            cmp.putOpt("license_url", cover.has("license_url") ? cover.optString("license_url") : null);
            cmp.putOpt("license_url_expires_at", cover.has("license_url_expires_at") ? cover.optString("license_url_expires_at") : null);
            cmp.putOpt("license_retake_url", cover.has("license_retake_url") ? cover.optString("license_retake_url") : null);
            // Empty platform names are dropped and the rest are sorted, so
            // ["GoogleCast","Android",""] becomes ["Android","GoogleCast"], and lists that differ
            // only in order compare equal.
            JSONArray platforms = cover.optJSONArray("platforms");
            if (platforms != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int k = 0, K = platforms.length(); k < K; k++) {
                    String platform = platforms.optString(k);
                    if (!TextUtils.isEmpty(platform)) {
                        list.add(platform);
                    }
                }
                Collections.sort(list);
                JSONArray tmp = new JSONArray();
                for (String platform : list) {
                    tmp.put(platform);
                }
                cmp.put("platforms", tmp);
            }
            // idetityがnullでもエラーにならず動作可能とする
            JSONObject cpIdentity = src.optJSONObject("identity");
            // A missing identity just leaves the key out; when it is present, vendor_id and
            // stock_id are always written (as empty strings if absent) and revision only if the
            // source has one.
            if (cpIdentity != null) {
                JSONObject tmp = new JSONObject();
                tmp.put("vendor_id", cpIdentity.optString("vendor_id"));
                tmp.put("stock_id", cpIdentity.optString("stock_id"));
                tmp.putOpt("revision", cpIdentity.has("revision") ? cpIdentity.optString("revision") : null);
                cmp.put("identity", tmp);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Null tells the caller to skip this pair.
            return null;
        }
        return cmp;
    }

    /**
     * Media Sourcesを結合する
     *
     * @param source  結合元のMedia Sources
     */
    private void appendSources(JSONArray source) {
        // A null input leaves mediaSources untouched, even when mediaSources is null.
        if (source == null) {
            return;
        }

        if (mediaSources == null) {
            mediaSources = new JSONArray();
        }

        // Elements are appended in order with no duplicate check; duplicates are removed
        // elsewhere, through addIfAbsent.
        for (int i = 0, l = source.length(); i < l; i++) {
            mediaSources.put(source.opt(i));
        }
    }

    /**
     * 重複しないようにMedia Sourcesを追加する
     * @param cover Media Sources
     * @param src Media Sources
     */
    private static void addIfAbsent(JSONArray cover, JSONObject src) {
        // Two entries count as the same when media_url, the platforms text and the identity text
        // all match; an absent platforms or identity compares as an empty string, so it equals
        // only another absent one.
        String spUrl = src.optString("media_url");
        JSONArray spPlatforms = src.optJSONArray("platforms");
        String spPlatformsTxt = spPlatforms != null ? spPlatforms.toString() : "";
        JSONObject spIdentity = src.optJSONObject("identity");
        String spIdentityTxt = spIdentity != null ? spIdentity.toString() : "";
        int i, l;
        for (i = 0, l = cover.length(); i < l; i++) {
            JSONObject cmp = cover.optJSONObject(i);
            String cmpUrl = cmp.optString("media_url");
            JSONArray cmpPlatforms = cmp.optJSONArray("platforms");
            String cmpPlatformsTxt = cmpPlatforms != null ? cmpPlatforms.toString() : "";
            JSONObject cmpIdentity = cmp.optJSONObject("identity");
            String cmpIdentityTxt = cmpIdentity != null ? cmpIdentity.toString() : "";
            // The comparison is on text and so depends on element order, which is why the builders
            // sort platforms first.
            if (cmpUrl.equals(spUrl)
                    && cmpPlatformsTxt.equals(spPlatformsTxt)
                    && cmpIdentityTxt.equals(spIdentityTxt)) {
                // 一致
                break;
            }
        }
        // The loop ran to the end without a break, so no duplicate exists and the entry is
        // appended.
        if (i == l) {
            // 不一致
            cover.put(src);
        }
    }

    /**
     * Media Parcelをマージする(Android or same as Android)
     * 
     * @param infoArray Media Parcelのリスト
     * @return true:成功
     */
    private boolean prepareAndroidParcels(ArrayList<MediaParcel> infoArray) {
        // Set once the single entry to keep has been found; from then on every remaining entry, in
        // this parcel and in all later ones, is removed.
        boolean loopbreak = false;
        // 全Media Parcelを通して最初に見つかったローカル(media/)のAndroid用メディア
        // (platforms未指定を含む)のみを残し、他のメディアは削除する
        for (int n = 0, N = infoArray.size(); n < N; n++) {
            MediaParcel info = infoArray.get(n);
            JSONArray victim = info.mediaSources;
            ArrayList<Integer> errList = new ArrayList<>();
            // Input parcels are edited in place; each must have non-null mediaSources, since its
            // length is read without a check.
            for (int i = 0, l = victim.length(); i < l; i++) {
                if (!loopbreak) {
                    JSONObject target = victim.optJSONObject(i);
                    String url = target.optString("media_url");
                    // Only relative media/ URLs count as local; media/movie.mp4 qualifies, while
                    // an http URL never does in this mode.
                    if (url.startsWith("media/")) {
                        JSONArray platforms = target.optJSONArray("platforms");
                        // A local entry without platforms is kept.
                        if (platforms == null) {
                            // 先頭のプラットフォームがnullのメディアを検出
                            loopbreak = true;
                            continue;
                        }
                        int j, k = platforms.length();
                        for (j = 0; j < k; j++) {
                            if ("Android".equals(platforms.optString(j))) {
                                break;
                            }
                        }

                        // The inner loop found "Android", so this entry is kept; other local
                        // entries fall through and are removed.
                        if (j != k) {
                            // Android or 互換プラットフォームのメディア
                            loopbreak = true;
                            continue;
                        }
                    }
                }

                // Merge対象外
                errList.add(i);
            }

            // 対象外のメディアを削除
            // 降順
            for (int i = (errList.size() - 1); i >= 0; i--) {
                // Removing from the highest index down keeps lower indices valid; removing index 0
                // first would shift index 2 to 1.
                victim.remove(errList.get(i));
            }

            // ローカル用画像(images/)のみを残す
            JSONObject metadata = infoArray.get(n).metadata;
            // Images not under images/ are removed; a missing key reads as an empty string, which
            // fails the test, so remove then does nothing.
            if (metadata != null) {
                String key = "thumbnail_url";
                String value = metadata.optString(key);
                if (!value.startsWith("images/")) {
                    // Webからのイメージ
                    metadata.remove(key);
                }

                key = "poster_url";
                value = metadata.optString(key);
                if (!value.startsWith("images/")) {
                    // Webからのイメージ
                    metadata.remove(key);
                }
            }
        }

        // マージ
        for (int i = 0, l = infoArray.size(); i < l; i++) {
            // Each parcel's document holds the same arrays and objects that were just trimmed, so
            // its text reflects the removals. The first parcel replaces this parcel's content and
            // the rest merge in, so earlier parcels win on metadata, heartbeat and extra keys.
            String string = infoArray.get(i).document.toString();
            boolean ok;
            // With an empty list nothing is parsed and true is returned, leaving this parcel
            // unchanged.
            if (i == 0) {
                ok = parseJson(string);
            } else {
                ok = mergeJson(string);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /**
     * Media Sourcesのマージ(重複除去)
     * @param destArray 登録Media Sources
     * @param spArray 追加Media Sources
     * @return true:成功
     */
    private static boolean mergeSourcesInto(JSONArray destArray, JSONArray spArray) {
        // Normalises each added entry, keeping its own license fields and platforms (unlike
        // buildSourceEntry), and appends it to destArray unless an equal entry is already there. A
        // failure returns false with the earlier entries already added.
        for (int j = 0, J = spArray.length(); j < J; j++) {
            JSONObject sp = spArray.optJSONObject(j);
            JSONObject cmp = new JSONObject();
            try {
                // opt keeps the value's JSON type; an absent key gives null, and putOpt then adds
                // nothing.
                cmp.putOpt("media_url", sp.opt("media_url"));
                cmp.putOpt("media_type", sp.opt("media_type"));
                cmp.putOpt("license_url", sp.opt("license_url"));
                cmp.putOpt("license_url_expires_at",
                        sp.opt("license_url_expires_at"));
                cmp.putOpt("license_retake_url",
                        sp.opt("license_retake_url"));
                JSONArray platforms = sp.optJSONArray("platforms");
                if (platforms != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int k = 0, K = platforms.length(); k < K; k++) {
                        String platform = platforms.optString(k);
                        if (!TextUtils.isEmpty(platform)) {
                            list.add(platform);
                        }
                    }
                    Collections.sort(list);
                    JSONArray tmp = new JSONArray();
                    for (String platform : list) {
                        tmp.put(platform);
                    }
                    cmp.put("platforms", tmp);
                }
                // Only identity fields that exist are copied, so a missing vendor_id stays
                // missing.
                JSONObject cpIdentity = sp.optJSONObject("identity");
                if (cpIdentity != null) {
                    JSONObject tmp = new JSONObject();
                    tmp.putOpt("vendor_id", cpIdentity.opt("vendor_id"));
                    tmp.putOpt("stock_id", cpIdentity.opt("stock_id"));
                    tmp.putOpt("revision", cpIdentity.opt("revision"));
                    cmp.put("identity", tmp);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                return false;
            }
            // Checks for duplicates against the entries from mergeByIdentity and against earlier
            // entries of spArray.
            addIfAbsent(destArray, cmp);
        }
        return true;
    }

    /**
     * JSONデータをファイル出力する
     * @param data JSONデータ
     * @param path ファイルパス
     * @return true=成功
     */
    private static boolean writeJsonFile(JSONObject data, String path) {
        // Writes JSON indented by two spaces, encoded with the platform default charset, replacing
        // any existing file at the path.
        if (data == null) {
            return false;
        }

        byte[] bytes;
        try {
            bytes = data.toString(2).getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        try {
            FileOutputStream stream = new FileOutputStream(path);
            stream.write(bytes);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure, such as a missing directory, returns false.
            return false;
        }

        return true;
    }

    /**
     * Media Sourcesを統合する
     * @param sources 統合対象media_sourcesの配列
     * @return MediaParcelコンテナ
     */
    private MediaParcel mergeParcels(String[] sources) {
        // This parcel must already be parsed; its mediaSources are the destination side of the
        // identity join.
        if (document == null) {
            return null;
        }

        MediaParcel retParcel = null;
        // Accumulates all inputs through parseJson and then mergeJson, so its mediaSources end up
        // holding every input's sources.
        MediaParcel renewedParcel = new MediaParcel();
        JSONArray renewedSources = null;
        for (String jsonStr : sources) {
            MediaParcel parcel = new MediaParcel();
            // Throwaway parse, only to read each input's schema and sources; its result is
            // ignored, and an input with an unrecognised schema ends with a null schema and is
            // never picked.
            parcel.parseJson(jsonStr);
            // Only the first renewedCastle input's sources are kept for the union added later.
            if ("http://schema.vendor.example/media/parcel/180712/schema#renewedCastle".equals(parcel.schema)) {
                if (renewedSources == null) {
                    // renewed_castleのmedia_sourcesを後で利用するため保持しておく
                    renewedSources = parcel.mediaSources;
                }
            }

            boolean ret;
            // Any input that fails to parse or merge, such as a null entry from a missing file,
            // makes the whole call return null.
            if (renewedParcel.document == null) {
                ret = renewedParcel.parseJson(jsonStr);
            } else {
                ret = renewedParcel.mergeJson(jsonStr);
            }
            if (!ret) {
                return retParcel;
            }
        }

        // identityでユニークになるようにjoin処理実行
        JSONArray renewedMedias = mergeByIdentity(renewedParcel);
        // No identity pair means no result parcel.
        if (renewedMedias == null) {
            return retParcel;
        }

        // renewedCastleのmedia_sourcesが有効なら統合する
        if (renewedSources != null) {
            // renewed_castleのmedia_sourcesを重複しないよう結合する
            if (!mergeSourcesInto(renewedMedias, renewedSources)) {
                // The renewedCastle sources are added after the joined entries, skipping any
                // already present.
                return retParcel;
            }
        }

        // The result holds only $schema and media_sources; metadata, heartbeat, extra and default
        // URLs are not carried over, and this parcel is left unchanged.
        MediaParcel resultParcel = new MediaParcel();
        retParcel = resultParcel;
        resultParcel.document = new JSONObject();
        try {
            String key = "$schema";
            resultParcel.schema = "http://schema.vendor.example/media/parcel/180712/schema#renewedCastle";
            // On failure retParcel is reset, so a half-built parcel is never returned.
            resultParcel.document.put(key, resultParcel.schema);
            key = "media_sources";
            resultParcel.mediaSources = renewedMedias;
            resultParcel.document.put(key, resultParcel.mediaSources);
        } catch (JSONException e) {
            e.printStackTrace();
            retParcel = null;
        }

        return retParcel;
    }

    /**
     * metadataのmergeしていないプロパティを統合
     * @param source metadata
     */
    private void mergeMetadata(JSONObject source) {
        // Adds each key of source that this metadata lacks, so values already present win;
        // existing {"title":"A"} merged with {"title":"B","genre":"x"} gives
        // {"title":"A","genre":"x"}.
        if (source == null) {
            return;
        }

        if (metadata == null) {
            metadata = new JSONObject();
        }

        for (Iterator<String> i = source.keys(); i.hasNext();) {
            String key = i.next();
            // transform is merged one level deeper, key by key, instead of being taken whole.
            if ("transform".equals(key)) {
                // transform以下の項目
                JSONObject spTransform = source.optJSONObject(key);
                mergeTransform(spTransform);
            } else {
                // opt returns null only for an absent key, so a key stored as JSON null counts as
                // present and is not replaced.
                if (metadata.opt(key) == null) {
                    try {
                        metadata.put(key, source.opt(key));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Media Parcelをマージする(Google Cast)
     * 
     * @param infoArray Media Parcelのリスト
     * @return true:成功
     */
    private boolean prepareGoogleCastParcels(ArrayList<MediaParcel> infoArray) {
        boolean loopbreak = false;
        // 全Media Parcelを通して最初に見つかったリモート(http/https)のGoogle Cast用メディア
        // (platforms未指定を含む)のみを残し、他のメディアは削除する
        for (int n = 0, N = infoArray.size(); n < N; n++) {
            MediaParcel info = infoArray.get(n);
            JSONArray victim = info.mediaSources;
            ArrayList<Integer> errList = new ArrayList<>();
            for (int i = 0, l = victim.length(); i < l; i++) {
                if (!loopbreak) {
                    JSONObject target = victim.optJSONObject(i);
                    // 大文字が含まれているとlocalかリモートか判断ができないので、すべて小文字にする
                    String url = target.optString("media_url").toLowerCase();
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        JSONArray platforms = target.optJSONArray("platforms");
                        if (platforms == null) {
                            // 先頭のプラットフォームがnullのメディアを検出
                            loopbreak = true;
                            continue;
                        }
                        int j, k = platforms.length();
                        for (j = 0; j < k; j++) {
                            // Exact, case-sensitive match on "GoogleCast".
                            if ("GoogleCast".equals(platforms.optString(j))) {
                                break;
                            }
                        }

                        if (j != k) {
                            // Google Castプラットフォームのメディア
                            loopbreak = true;
                            continue;
                        }
                    }
                }

                // Merge対象外
                errList.add(i);
            }

            // 対象外のメディアを削除
            // 降順
            for (int i = (errList.size() - 1); i >= 0; i--) {
                // Descending order keeps the earlier indices valid while removing.
                victim.remove(errList.get(i));
            }

            // ローカル用画像(images/)を削除し、Web上の画像のみを残す
            JSONObject metadata = infoArray.get(n).metadata;
            if (metadata != null) {
                String key = "thumbnail_url";
                String value = metadata.optString(key);
                // The opposite of the Android rule: local images/ paths are removed and web URLs
                // are kept.
                if (value.startsWith("images/")) {
                    // ローカルのイメージ
                    metadata.remove(key);
                }

                key = "poster_url";
                value = metadata.optString(key);
                if (value.startsWith("images/")) {
                    // ローカルのイメージ
                    metadata.remove(key);
                }
            }
        }

        // マージ
        for (int i = 0, l = infoArray.size(); i < l; i++) {
            // Same parse-then-merge chain as prepareAndroidParcels, with the first parcel's values
            // winning.
            String string = infoArray.get(i).document.toString();
            boolean ok;
            if (i == 0) {
                ok = parseJson(string);
            } else {
                ok = mergeJson(string);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
   }

    /**
     * ファイルからデータを読み取る
     * @param path ファイルパス
     * @return ファイルデータ
     */
    public static String readFile(String path) {
        // Returns null for a missing file or on any read error.
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(file);
            // The buffer size comes from available(), and the bytes are decoded with the platform
            // default charset.
            int size = stream.available();
            byte[] buf = new byte[size];
            stream.read(buf, 0, size);
            stream.close();
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * titleを設定し、画像のURLをローカル参照に置き換えたmetadataを返す
     * @return metadata
     */
    private JSONObject buildImageMetadata() {
        // Without metadata, neither title nor the image lists are set.
        if (metadata == null) {
            return null;
        }
        // title is set even when the method later returns null for lack of images.
        this.title = metadata.optString("title");
        // Language code of the default locale, e.g. "ja"; a title~i18n object {"ja":"X"} then
        // gives title "X", while a missing or empty entry keeps the plain title.
        String lang = Locale.getDefault().getLanguage();
        JSONObject i18n = metadata.optJSONObject("title~i18n");
        if (i18n != null) {
            if (!TextUtils.isEmpty(i18n.optString(lang))) {
                this.title = i18n.optString(lang);
            }
        }
        String value1 = metadata.optString("thumbnail_url");
        String value2 = metadata.optString("poster_url");
        // With neither image present, the embedded document gets no metadata.
        if (TextUtils.isEmpty(value1)
                && TextUtils.isEmpty(value2)) {
            // webイメージ無し
            return null;
        }

        // 画像は images/[ファイル名]#[フラグメント] として参照する
        JSONObject newMetadata = new JSONObject();
        if (!TextUtils.isEmpty(value1)) {
            // thumbnail_urlはnullでない
            this.thumbnailFiles = new String[2];
            this.thumbnailFiles[0] = value1;
            Uri uri = Uri.parse(value1);
            // A thumbnail URL ending in /thumb.jpg#t=1 becomes images/thumb.jpg#t=1, and without a
            // fragment images/thumb.jpg. The returned object holds only the rewritten image URLs,
            // not title or other metadata.
            this.thumbnailFiles[1] = uri.getLastPathSegment();
            value1 = "images/" + uri.getLastPathSegment()
                    + (uri.getFragment() != null ? "#" + uri.getFragment() : "");
            // If the put fails, the file list just filled is cleared so it does not describe an
            // image that was not written.
            try {
                newMetadata.put("thumbnail_url", value1);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.thumbnailFiles = null;
                return null;
            }
        }
        // Same rewrite for poster_url, filling posterFiles.
        if (!TextUtils.isEmpty(value2)) {
            // poster_urlはnullでない
            this.posterFiles = new String[2];
            this.posterFiles[0] = value2;
            Uri uri = Uri.parse(value2);
            this.posterFiles[1] = uri.getLastPathSegment();
            value2 = "images/" + uri.getLastPathSegment()
                    + (uri.getFragment() != null ? "#" + uri.getFragment() : "");
            try {
                newMetadata.put("poster_url", value2);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.posterFiles = null;
                return null;
            }
        }
        return newMetadata;
    }

    /**
     * 加工情報のmergeしていないプロパティを統合
     * @param source merge対象
     */
    private void mergeTransform(JSONObject source) {
        // Called from mergeMetadata after metadata exists. A transform value that is not an object
        // is replaced by a new empty object before merging.
        if (source == null) {
            return;
        }
        JSONObject transform = metadata.optJSONObject("transform");
        if (transform == null) {
            transform = new JSONObject();
            try {
                metadata.put("transform", transform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Iterator<String> i = source.keys(); i.hasNext();) {
            String key = i.next();
            // Existing transform keys win, the same rule as in mergeMetadata.
            if (transform.opt(key) == null) {
                try {
                    transform.put(key, source.opt(key));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * heartbeatのmergeしていないプロパティを統合
     * @param source merge対象
     */
    private void mergeHeartbeat(JSONObject source) {
        // Same merge as mergeMetadata, where existing keys win, applied to heartbeat and creating
        // the object when this parcel had none.
        if (source == null) {
            return;
        }
        if (heartbeat == null) {
            heartbeat = new JSONObject();
        }
        for (Iterator<String> i = source.keys(); i.hasNext();) {
            String key = i.next();
            if (heartbeat.opt(key) == null) {
                try {
                    heartbeat.put(key, source.opt(key));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * extraのmergeしていないプロパティを統合
     * @param source merge対象
     */
    private void mergeExtra(JSONObject source) {
        // Same merge, where existing keys win, applied to extra.
        if (source == null) {
            return;
        }
        if (extra == null) {
            extra = new JSONObject();
        }
        for (Iterator<String> i = source.keys(); i.hasNext();) {
            String key = i.next();
            if (extra.opt(key) == null) {
                try {
                    extra.put(key, source.opt(key));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * JSONデータを文字列に変換する
     * @return JSONデータ(string)
     */
    public final String toJsonString() {
        // Returns an empty string, never null, when nothing is parsed or serialisation fails; for
        // a parcel built by parseJson the output has no $schema, since parseJson does not copy it
        // into the document.
        if (document == null) {
            return "";
        }
        try {
            return document.toString(2);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * ファイルからmerge用のJSONデータを取得する
     * @param files media_sourcesのファイル群
     * @return MediaParcelコンテナ
     */
    public final MediaParcel mergeFromFiles(String[] files) {
        // A missing or unreadable file leaves a null entry, which makes mergeParcels return null.
        String[] sources = new String[files.length];
        for (int i = 0, l = sources.length; i < l; i++) {
            sources[i] = readFile(files[i]);
        }
        return mergeParcels(sources);
    }

    /**
     * Media Sourcesを保存する
     * @param cacheDirPath キャッシュファイルパス
     * @return true:成功
     */
    public final boolean saveSources(String cacheDirPath) {
        // Writes only the renewedCastle schema and media_sources; media_sources is left out when
        // it is null.
        if (document == null) {
            return false;
        }
        JSONObject saveData;
        try {
            saveData = new JSONObject();
            String key = "$schema";
            saveData.put(key, "http://schema.vendor.example/media/parcel/180712/schema#renewedCastle");
            key = "media_sources";
            saveData.putOpt(key, mediaSources);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return writeJsonFile(saveData, cacheDirPath);
    }

    /**
     * Generalメディアのjsonデータを保存する
     *
     * @param cacheDirPath 保存先ファイルパス
     * @param isCompatMode Compatibility mode
     * @return true:成功
     */
    public final boolean saveGeneral(String cacheDirPath, boolean... isCompatMode) {
        // Requires a parsed document. Compatibility mode is on only when exactly one argument is
        // passed and it is true; an attention key then replaces $schema.
        if (document == null) {
            return false;
        }
        JSONObject saveData;
        try {
            saveData = new JSONObject();
            String key;
            String prop;
            if (1 == isCompatMode.length && isCompatMode[0]) {
                // 互換モード アテンション
                key = "_wsdcf_compat_attention";
                prop = "do not modify this file because it was generated automatically, "
                        + "so all your changes will be lost the next time the file is generated.";
            } else {
                key = "$schema";
                prop = "http://schema.vendor.example/media/parcel/180712/schema#generalCastle";
            }
            saveData.put(key, prop);
            key = "media_sources";
            // media_sources and metadata are each left out when null; heartbeat and extra are not
            // written.
            saveData.putOpt(key, mediaSources);
            key = "metadata";
            saveData.putOpt(key, metadata);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return writeJsonFile(saveData, cacheDirPath);
    }

    /**
     * Parcelの再設定
     *
     * @param jsonObj 再設定用jsonObject
     * @return true:成功
     */
    public final boolean parseObject(JSONObject jsonObj) {
        // Parses a text copy of jsonObj, so later changes to jsonObj do not reach this parcel.
        return parseJson(jsonObj.toString());
    }

    /**
     * ファイルからmerge用のJSONデータを取得する
     * @param files media_sourcesのファイル群
     * @param mode マージモード
     * @return true:成功
     */
    public final boolean mergeFromFilesByMode(String[] files, int mode) {
        // A missing file gives a null entry, and parseJson(null) makes mergeByMode return false.
        String[] sources = new String[files.length];
        for (int i = 0, l = sources.length; i < l; i++) {
            sources[i] = readFile(files[i]);
        }
        return mergeByMode(sources, mode);
    }

    /**
     * Embededメディアのjsonデータを作成する
     *
     * @param isCompatMode Compatibility mode
     * @return true:成功
     */
    public final boolean prepareEmbedded(boolean... isCompatMode) {
        // Same varargs rule as saveGeneral: only a single true argument turns on compatibility
        // mode, which also changes the media path built by buildLocalSources.
        boolean isJsonCompatMode = false;
        if (1 == isCompatMode.length && isCompatMode[0]) {
            // 互換モード アテンション
            isJsonCompatMode = true;
        }

        // Clears every derived field first, so a failed call leaves none from an earlier run.
        this.embeddedDocument = null;
        this.mediaType = null;
        this.title = null;
        this.revision = null;
        this.contentId = null;
        this.posterFiles = null;
        this.thumbnailFiles = null;
        this.mediaFiles = null;

        if (document == null) {
            return false;
        }

        // Null when there is no usable Android or platform-less source with a media_url.
        JSONArray newSource = buildLocalSources(isJsonCompatMode);
        if (newSource == null) {
            return false;
        }

        try {
            // embeddedDocument is fully built before true is returned; saveEmbedded writes it out.
            this.embeddedDocument = new JSONObject();
            String key;
            String prop;
            if (isJsonCompatMode) {
                key = "_wsdcf_compat_attention";
                prop = "do not modify this file because it was generated automatically, "
                        + "so all your changes will be lost the next time the file is generated.";
            } else {
                key = "$schema";
                prop = "http://schema.vendor.example/media/parcel/180712/schema#embeddedCastle";
            }
            this.embeddedDocument.put(key, prop);
            key = "media_sources";
            this.embeddedDocument.putOpt(key, newSource);
            key = "metadata";
            // Null metadata (no images) leaves the key out; title and the image file lists are set
            // as a side effect.
            this.embeddedDocument.putOpt(key, buildImageMetadata());
        } catch (JSONException e) {
            e.printStackTrace();
            this.embeddedDocument = null;
            return false;
        }

        return true;
    }

    /**
     * Parcelのmetadataを取得する
     *
     * @return metadata
     */
    public final JSONObject getMetadata() {
        return metadata;
    }

    /**
     * Embedded Media Parcelを保存する
     * @param cacheDirPath キャッシュファイルパス
     * @return true:成功
     */
    public final boolean saveEmbedded(String cacheDirPath) {
        // Requires a successful prepareEmbedded.
        if (this.embeddedDocument == null) {
            return false;
        }

        return writeJsonFile(this.embeddedDocument, cacheDirPath);
    }

    /**
     * マージする
     * @param contents マージ対象メディア群
     * @param mode 再生モード(Android, GoogleCast)
     * @return true:成功
     */
    public final boolean mergeByMode(String[] contents, int mode) {
        // Every input is parsed into its own parcel first; any failure returns false before this
        // parcel changes.
        ArrayList<MediaParcel> infoArray = new ArrayList<>();
        for (String s : contents) {
            MediaParcel info = new MediaParcel();
            if (!info.parseJson(s)) {
                return false;
            }
            infoArray.add(info);
        }

        // Mode values are compared exactly, so a combined value such as ANDROID | GOOGLE_CAST,
        // which is 3, falls to the default case.
        switch (mode) {
        case Mode.ANDROID:
            // Media Parcelをマージする(Android or same as Android)
            return prepareAndroidParcels(infoArray);

        case Mode.GOOGLE_CAST:
            // Media Parcelをマージする(Google Cast)
            return prepareGoogleCastParcels(infoArray);

        // An unknown mode returns false after the inputs were parsed, still without changing this
        // parcel.
        default:
            return false;
        }
    }

    /**
     * jsonデータの設定
     *
     * @param json Castle文字列
     * @return true:成功
     */
    public final boolean parseJson(String json) {
        // A null input fails and leaves every field as it was.
        if (json == null) {
            return false;
        }

        // defaultUrls and document start afresh, but schema, mediaSources, metadata, heartbeat,
        // extra and mediaUrl keep their earlier values unless the input names them.
        defaultUrls = new ArrayList<>();
        try {
            this.document = new JSONObject();
            // Malformed text throws, and the catch returns false with document already replaced.
            JSONObject obj = new JSONObject(json);

            JSONArray defaults;
            for (Iterator<String> i = obj.keys(); i.hasNext();) {
                String key = i.next();
                int case2do = -1;
                // Maps each key to a case number; unknown keys get -1 and are ignored.
                switch (key) {
                case "$schema":
                    case2do = 0;
                    break;

                case "media_url":
                    case2do = 1;
                    break;

                case "media_sources":
                    case2do = 2;
                    break;

                case "metadata":
                    case2do = 3;
                    break;

                case "heartbeat":
                    case2do = 4;
                    break;

                case "extra":
                    case2do = 5;
                    break;

                case "default_urls":
                    case2do = 6;
                    break;

                default:
                    case2do = -1;
                    break;
                }

                switch (case2do) {
                case 0:
                    // $schema must name the embeddedCastle, generalCastle or renewedCastle schema;
                    // anything else clears schema and returns false partway through, with keys
                    // read so far already applied. $schema is not copied into document.
                    schema = obj.optString(key);
                    if (!"http://schema.vendor.example/media/parcel/180712/schema#embeddedCastle".equals(schema)
                            && !"http://schema.vendor.example/media/parcel/180712/schema#generalCastle".equals(schema)
                            && !"http://schema.vendor.example/media/parcel/180712/schema#renewedCastle".equals(schema)) {
                        schema = null;
                        return false;
                    }
                    break;

                case 1:
                    // media_url becomes a one-entry media_sources, but only when no sources are
                    // set yet, including sources left from an earlier parse.
                    if (mediaSources == null) {
                        // 初回のみ想定する
                        mediaUrl = obj.optString(key);
                        if (!TextUtils.isEmpty(mediaUrl)) {
                            JSONObject source = new JSONObject();
                            source.putOpt("media_url", mediaUrl);
                            mediaSources = new JSONArray();
                            mediaSources.put(source);
                            document.put("media_sources", mediaSources);
                        }
                    }
                    break;

                case 2:
                    // Sources built from a media_url are discarded, so media_sources wins
                    // whichever key comes first.
                    if (mediaSources != null && !TextUtils.isEmpty(mediaUrl)) {
                        // media_urlに設定があり、media_sourcesの後勝ちなので無視する
                        document.remove(key);
                        mediaUrl = "";
                        mediaSources = null;
                    }
                    // media_sources may also be a string holding a JSON array, e.g.
                    // "[{\"media_url\":\"a\"}]"; a string that does not parse throws, and the
                    // whole parse fails.
                    mediaSources = obj.optJSONArray(key);
                    if (mediaSources == null) {
                        String tmp = obj.optString(key);
                        mediaSources = new JSONArray(tmp);
                    }
                    // Document and field share the same array, so later edits through mediaSources
                    // appear in document.
                    document.putOpt(key, mediaSources);
                    break;

                case 3:
                    // Same object-or-JSON-string handling as media_sources.
                    metadata = obj.optJSONObject(key);
                    if (metadata == null) {
                        String tmp = obj.optString(key);
                        metadata = new JSONObject(tmp);
                    }
                    document.putOpt(key, metadata);
                    break;

                case 4:
                    heartbeat = obj.optJSONObject(key);
                    if (heartbeat == null) {
                        String tmp = obj.optString(key);
                        heartbeat = new JSONObject(tmp);
                    }
                    document.put(key, heartbeat);
                    break;

                case 5:
                    extra = obj.optJSONObject(key);
                    if (extra == null) {
                        String tmp = obj.optString(key);
                        extra = new JSONObject(tmp);
                    }
                    document.put(key, extra);
                    break;

                case 6:
                    // default_urls may be an array or a string holding one; it fills defaultUrls
                    // only and is not stored in document.
                    defaults = obj.optJSONArray(key);
                    if (defaults == null) {
                        String tmp = obj.optString(key);
                        defaults = new JSONArray(tmp);
                    }
                    for (int i1 = 0, I = defaults.length(); i1 < I; i1++) {
                        String tmp1 = defaults.optString(i1);
                        defaultUrls.add(tmp1);
                    }
                    break;

                default:
                    // Ignore
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * マージする
     * @param json jsonデータ
     * @return true:成功
     */
    public final boolean mergeJson(String json) {
        // Requires a document from parseJson; a null input also fails, without changes.
        if (json == null || document == null) {
            return false;
        }

        // A merged parcel has no single schema, so schema is cleared; an incoming $schema key is
        // ignored.
        document.remove("$schema");
        schema = null;

        // default_urls does not build up across calls: the list holds only the URLs of the last
        // merged input, or none.
        defaultUrls = new ArrayList<>();
        try {
            JSONArray defaults;
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> i = obj.keys(); i.hasNext();) {
                String key = i.next();
                int case2do = -1;
                switch (key) {
                case "media_url":
                    case2do = 0;
                    break;

                case "media_sources":
                    case2do = 1;
                    break;

                case "metadata":
                    case2do = 2;
                    break;

                case "heartbeat":
                    case2do = 3;
                    break;

                case "extra":
                    case2do = 4;
                    break;

                case "default_urls":
                    case2do = 5;
                    break;

                default:
                    case2do = -1;
                    break;
                }

                switch (case2do) {
                case 0:
                    // Same media_url rule as in parseJson: used only when no sources exist yet.
                    if (mediaSources == null) {
                        mediaUrl = obj.optString(key);
                        if (!TextUtils.isEmpty(mediaUrl)) {
                            JSONObject source = new JSONObject();
                            source.putOpt("media_url", mediaUrl);
                            mediaSources = new JSONArray();
                            mediaSources.put(source);
                            document.put("media_sources", mediaSources);
                        }
                    }
                    break;

                case 1:
                    // Sources that came from a media_url are dropped before appending, as in
                    // parseJson.
                    if (mediaSources != null && !TextUtils.isEmpty(mediaUrl)) {
                        // media_urlに設定があり、media_sourcesの後勝ちなので無視する
                        document.remove(key);
                        mediaUrl = "";
                        mediaSources = null;
                    }
                    // Only a real array is appended here; a string-encoded media_sources, which
                    // parseJson accepts, is skipped.
                    appendSources(obj.optJSONArray(key));
                    document.remove(key);
                    // Re-put so that document refers to the current array, which may have just
                    // been created.
                    document.put(key, mediaSources);
                    break;

                case 2:
                    // Existing metadata values win, and document is re-pointed at the possibly new
                    // object.
                    mergeMetadata(obj.optJSONObject(key));
                    document.remove(key);
                    document.put(key, metadata);
                    break;

                case 3:
                    mergeHeartbeat(obj.optJSONObject(key));
                    document.remove(key);
                    document.put(key, heartbeat);
                    break;

                case 4:
                    mergeExtra(obj.optJSONObject(key));
                    document.remove(key);
                    document.put(key, extra);
                    break;

                case 5:
                    // Same array-or-string parsing as in parseJson.
                    defaults = obj.optJSONArray(key);
                    if (defaults == null) {
                        String tmp = obj.optString(key);
                        defaults = new JSONArray(tmp);
                    }
                    for (int i1 = 0, I = defaults.length(); i1 < I; i1++) {
                        String tmp1 = defaults.optString(i1);
                        defaultUrls.add(tmp1);
                    }
                    break;

                default:
                    // Ignore
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
