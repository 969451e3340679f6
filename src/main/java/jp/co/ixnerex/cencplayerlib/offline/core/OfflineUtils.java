/*
 * Static helpers behind offline playback and the offline library list, sharing one layout: a
 * location code picks internal or external storage, and item directories sit under its offline
 * subdirectory. importItem is the main path. It reads an item's row from the library table, loads
 * the stored manifest, resolves and checks the media file, and builds a PlayerConfig from the
 * manifest, the saved keyset and, for WSDCF media, extra metadata. saveItem then hands that config
 * to PlayerLauncher. Other helpers read the same table and manifests for list display, sizes and
 * thumbnails, and keep the list sort order in default shared preferences.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher;

/**
 * オフラインパッケージ再生用のヘルパークラス.
 */
public final class OfflineUtils {

    /**
     * ディレクトリ以下のファイルサイズを検査する.
     *
     * @param path 検査するディレクトリのパス
     * @param thumb 追加で検査するファイルのパス (null可)
     * @return 4GBを超えるファイルがあれば4, 2GBを超えるファイルがあれば2, それ以外は0
     */
    public static int checkFileSizes(final String path, final String thumb) {
        // Walks the tree depth first and returns at the first file over either threshold, so
        // listing order matters. A file over 0x7fffffff bytes met first yields 2 even when a later
        // file exceeds 0xffffffff bytes. Only the top-level call checks thumb, after the whole
        // tree. Example: a directory holding a single 3 GiB file gives 2.
        File dir = new File(path);
        File[] files = dir.listFiles();
        for (File f: files) {
            String p = path + "/" + f.getName();
            if (f.isDirectory()) {
                int r = checkFileSizes(p, null);
                if (r != 0) {
                    return r;
                }
            } else {
                File file = new File(p);
                if (0xffffffffL < file.length()) {
                    return 4;
                }
                if (0x7fffffffL < file.length()) {
                    return 2;
                }
            }
        }
        if (thumb != null) {
            File file = new File(thumb);
            if (0xffffffffL < file.length()) {
                return 4;
            }
            if (0x7fffffffL < file.length()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * ダウンロード待ち・ダウンロード中のアイテムの残りダウンロードサイズを取得する.
     * @param context 実行コンテキスト
     * @param path 格納場所
     * @return 残りサイズ
     */
    public static long getRemainingSize(final Context context, final String path) {
        SQLiteDatabase db = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        // A sum aggregate always yields one row, so moveToFirst succeeds even when no item
        // matches. The location column is compared with the given string.
        Cursor cursor = db.rawQuery("select sum(total_size)-sum(downloaded_size) from library "
                + "where status in(1, 2) " + "and location=?;", new String[]{path});
        long size = 0;
        if (cursor.moveToFirst()) {
            size = cursor.getLong(0);
        }
        cursor.close();
        return size;
    }

    /**
     * サムネイル画像をデコードする.
     * 読み込めない場合はデフォルトアイコンをデコードする.
     * @param context 実行コンテキスト
     * @param displayWidth 出力画像の幅
     * @param displayHeight 出力画像の高さ
     * @param urlString サムネイル画像へのアクセスURL
     * @param defIconRes デフォルトアイコンのリソースID
     * @return サムネイル画像データ
     */
    public static Bitmap decodeThumbnail(final Context context, int displayWidth,
            int displayHeight, final String urlString, final int defIconRes) {
        // minSize is the shorter requested side. The two size arguments are then reused to hold
        // the source image size found in the first pass.
        final int minSize = Math.min(displayWidth, displayHeight);
        Bitmap thumbnail = null;
        // The stream is reopened for each pass because the bounds-only decode consumes it. If the
        // file cannot be opened, the asset named by the defIconRes string is read instead. If that
        // also fails, the pass is skipped and the result can stay null.
        for (int step = 0; step < 2; step++) {
            InputStream input;
            try {
                input = new FileInputStream(new File(urlString));
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    input = context.getResources().getAssets().open(context.getString(
                            defIconRes));
                } catch (IOException e1) {
                    e1.printStackTrace();
                    continue;
                }
            }

            if (0 == step) {
                // 1回目は元画像のサイズのみ取得する
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null,  options);
                displayWidth = options.outWidth;
                displayHeight = options.outHeight;
            } else {
                // Subsampling applies only when the source exceeds twice minSize on both sides.
                // inSampleSize becomes the largest power of two not above the smaller ratio.
                // Example: minSize 100 and a 1000x800 source give ratios 10 and 8, so k runs 2, 4,
                // 8 and the image decodes at 125x100.
                if (2f < displayWidth / (float) minSize
                        && 2f < displayHeight / (float) minSize) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    float min = Math.min(displayWidth / (float) minSize,
                            displayHeight / (float) minSize);
                    for (int k = 2; k <= (int) Math.floor(min); k *= 2) {
                        options.inSampleSize = k;
                    }
                    thumbnail = BitmapFactory.decodeStream(input, null, options);
                } else {
                    thumbnail = BitmapFactory.decodeStream(input);
                }
            }
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return thumbnail;
    }

    /**
     * サムネイル画像をデコードする.
     * @param context 実行コンテキスト
     * @param displayWidth 出力画像の幅
     * @param displayHeight 出力画像の高さ
     * @param directory ルートディレクトリ
     * @param urlString サムネイル画像へのアクセスURL
     * @param defIconRes デフォルトアイコンのリソースID
     * @return サムネイル画像データ
     */
    public static Bitmap decodeThumbnail(final Context context, final int displayWidth,
            final int displayHeight, final String directory, final String urlString,
            final int defIconRes) {
        // An empty urlString is passed on as "", so opening the file fails and the default icon
        // asset is used instead of the bare directory.
        return decodeThumbnail(context, displayWidth, displayHeight,
                TextUtils.isEmpty(urlString) ? "" : directory + "/" + urlString, defIconRes);
    }

    /**
     * ストレージのルートディレクトリを取得する.
     * @param context 実行コンテキスト
     * @param location ストレージ種別
     * @return ルートディレクトリ
     */
    public static String getStorageRoot(final Context context, final int location) {
        // Location 0 selects internal storage; every other value, negative ones included, selects
        // external storage.
        return 0 == location
                ? StorageUtils.getInternalStoragePath(context)
                : StorageUtils.getExternalStoragePath(context);
    }

    /**
     * ソート順番を取得する.
     * @param context 実行コンテキスト
     * @return ソート順
     */
    public static SortType getSortType(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int sortTypeId = preferences.getInt(context.getString(
                AppResources.StringIds.pref_key_offline_sort_type), 0);
        // The stored int indexes the constants in declaration order, and the default 0 is DATE.
        // Reordering constants changes what saved values mean, and a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return SortType.class.getEnumConstants()[sortTypeId];
    }

    /**
     * ソート順番を指定する.
     * @param context 実行コンテキスト
     * @param sortType ソート順
     */
    public static void setSortType(final Context context, final SortType sortType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the ordinal that getSortType indexes back into the constants; apply commits the
        // edit asynchronously.
        editor.putInt(context.getString(AppResources.StringIds.pref_key_offline_sort_type),
                sortType.ordinal());
        editor.apply();
    }

    /**
     * Declaration order is the persisted form read by getSortType, so new constants belong at the
     * end.
     */
    public static enum SortType {
        DATE, TITLE, SIZE
    }

    /**
     * PlayerConfigからMovieInfoを作成して、再生を行う.
     *
     * @param context 実行コンテキスト
     * @param config PlayerConfig
     * @param libraryId ライブラリID
     * @param contentId コンテンツ識別子
     * @param keyData キーデータ
     * @param startPositionMillisec 再生開始位置
     */
    private static void saveItem(Context context, PlayerConfig config, int libraryId,
            String contentId, byte[] keyData, long startPositionMillisec) {
        // libraryId receives the library id and offlineUniversalName the content identifier, as passed
        // in by importItem.
        MovieInfo info = config.buildPlayer(context);
        // Called last by importItem once the config is filled. The item's notification is
        // cancelled before the player starts at the saved position.
        info.libraryId = libraryId;
        info.offlineUniversalName = contentId;
        info.setKeyData(keyData);

        StorageUtils.cancelNotification(context, libraryId);

        PlayerLauncher.launch(context, config, info, startPositionMillisec);
    }

    /**
     * OfflineParcelのセカンダリメディア情報とメタデータをPlayerConfigに適用する.
     *
     * @param parcel OfflineParcelのインスタンス
     * @param config 適用先のPlayerConfig
     */
    private static void applyMetadata(final ContentMetadata parcel, final PlayerConfig config) {
        // Without a secondary media URL nothing is applied, including the secondary metadata
        // handled further down.
        String url = parcel.getSecondaryMediaUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        config.setMainUrl(url);
        String type = parcel.getSecondaryMediaType();
        // An empty manifest type defaults to video/mp4 before normalization against the URL. The
        // normalized string is then turned into an index by mimeTypeToIndex.
        type = StorageUtils.normalizeMimeType(url,
                TextUtils.isEmpty(type) ? "video/mp4" : type);
        config.setSubtitleUrl(type);
        config.setSecondaryMediaType(StorageUtils.mimeTypeToIndex(type));

        url = parcel.getSecondaryLicenseUrl();
        if (!TextUtils.isEmpty(url)) {
            config.setArtworkUrl(url);
            config.setSecondaryDrmUuid(StorageUtils.getDrmSchemeUuid(url));
        }

        if (parcel.hasSecondaryMetadata()) {
            String text = parcel.getSecondaryText("release_date");
            if (!TextUtils.isEmpty(text)) {
                config.metadata.setReleaseDate(text);
            }

            text = parcel.getSecondaryText("subtitle");
            if (!TextUtils.isEmpty(text)) {
                config.metadata.setSubtitle(text);
            }

            text = parcel.getSecondaryText("thumbnail_url");
            if (!TextUtils.isEmpty(text)) {
                // splitUri supplies the URL at index 0 and optional width and height at 1 and 2. A
                // missing size becomes 0, while a non-numeric one makes Integer.parseInt throw
                // NumberFormatException.
                String[] uris = StorageUtils.splitUri(text);
                if (!TextUtils.isEmpty(uris[0])) {
                    config.metadata.setThumbnailUrl(uris[0]);
                    config.metadata.thumbnailWidth =
                            Integer.parseInt(null != uris[1] ? uris[1] : "0");
                    config.metadata.thumbnailHeight =
                            Integer.parseInt(null != uris[2] ? uris[2] : "0");
                }
            }

            text = parcel.getSecondaryText("poster_url");
            if (!TextUtils.isEmpty(text)) {
                String[] uris = StorageUtils.splitUri(text);
                if (!TextUtils.isEmpty(uris[0])) {
                    config.metadata.setPosterUrl(uris[0]);
                    config.metadata.posterWidth =
                            Integer.parseInt(null != uris[1] ? uris[1] : "0");
                    config.metadata.posterHeight =
                            Integer.parseInt(null != uris[2] ? uris[2] : "0");
                }
            }

            text = parcel.getSecondaryText("content_vendor");
            if (!TextUtils.isEmpty(text)) {
                config.metadata.setContentVendor(text);
            }

            text = parcel.getSecondaryText("content_description");
            if (!TextUtils.isEmpty(text)) {
                config.metadata.setContentDescription(text);
            }

            // running_time is copied only when the manifest holds a numeric value; otherwise the
            // config keeps what it had.
            Long value = parcel.getSecondaryLong("running_time");
            if (null != value) {
                config.metadata.runningTime = value;
            }
        }
    }

    /**
     * オフラインアイテムの表示に必要な情報を取得する.
     *
     * @param context 実行コンテキスト
     * @param id ライブラリID
     * @param location ストレージの場所を表すID
     * @param path 格納場所パス
     *
     * @return オフラインアイテムの表示に必要な情報
     * ( [0]: title, [1]: image_path )
     */
    public static String[] getItemDisplayInfo(final Context context,
            final int id, final int location, final String path) {
        // Both entries stay empty when the manifest cannot be loaded. The title comes from the
        // manifest's primary text and falls back to the extra metadata, which is loaded only for
        // WSDCF media.
        String firstTitle = "";
        String imagePath = "";

        final String rootDir = OfflineUtils.getOfflineDir(context, location) + "/" + path;

        ContentMetadata pmParcel = new ContentMetadata();
        if (pmParcel.loadManifest(rootDir)) {
            String mediaUrl = rootDir + "/" + pmParcel.getMediaUrl();
            StorageUtils.MediaType mediaType = StorageUtils.detectMediaType(
                    context, StorageUtils.canonicalPath(mediaUrl), pmParcel.getMediaType());

            ContentMetadataHelper.ContentMetadata metadata = null;
            if (StorageUtils.MediaType.WSDCF == mediaType) {
                metadata = ContentMetadataHelper.loadMetadata(context, id);
            }

            String text = pmParcel.getPrimaryText("title");
            if (TextUtils.isEmpty(text) && metadata != null) {
                text = metadata.getDisplayTitle();
            }
            if (null != text) {
                firstTitle = text;
            }

            text = pmParcel.getPrimaryText("thumbnail_url");
            if (TextUtils.isEmpty(text) && metadata != null) {
                String[] viuSegs = metadata.getIconPathSegments();
                if (null != viuSegs) {
                    // The fallback path takes the second segment under images/. Segments x and y
                    // give rootDir/images/y.
                    text = "images/" + viuSegs[1];
                }
            }
            if (!TextUtils.isEmpty(text)) {
                imagePath = rootDir + "/" + text;
            }
        }

        String[] attr = new String[2];
        attr[0] = firstTitle;
        attr[1] = imagePath;
        return attr;
    }

    /**
     * オフラインパッケージ格納先のディレクトリを取得する.
     * @param context 実行コンテキスト
     * @param location ストレージ種別
     * @return オフラインパッケージ格納先のディレクトリ
     */
    public static String getOfflineDir(final Context context, final int location) {
        // Item directories are getOfflineDir plus the row's path, the same form LicenseLoader and
        // getItemDisplayInfo build.
        return getStorageRoot(context, location) + "/offline";
    }

    /**
     * ビデオ格納先のディレクトリを取得する.
     * @param context 実行コンテキスト
     * @param location ストレージ種別
     * @return ビデオ格納先のディレクトリ
     */
    public static String getVideoDir(final Context context, final int location) {
        return getStorageRoot(context, location) + "/video";
    }

    /**
     * ライブラリのアイテムを再生する.
     *
     * @param context 実行コンテキスト
     * @param id ライブラリID
     */
    public static void importItem(final Context context, final int id) {
        // Every failed check below returns silently, with no playback and no error reported to the
        // caller.
        final SQLiteDatabase db = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select universal_name, revision, " + "path, location, start_position "
                        + "from library where _id=?;", new String[]{String.valueOf(id),});

        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        int rootLocation = cursor.getInt(3);
        String rootDir = OfflineUtils.getOfflineDir(context, rootLocation) + "/" + path;
        long startPositionMillisec = cursor.getLong(4);

        cursor.close();

        ContentMetadata parcel = new ContentMetadata();
        if (!parcel.loadManifest(rootDir)) {
            return;
        }

        String mediaUrl = parcel.getMediaUrl();
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }

        // A manifest media URL may be absolute or relative; relative ones resolve against the item
        // directory, and the canonical path must exist.
        File dir = new File(mediaUrl);
        if (!dir.isAbsolute()) {
            dir = new File(rootDir, mediaUrl);
        }
        File file = new File(StorageUtils.canonicalPath(dir.toString()));
        if (!file.exists()) {
            return;
        }

        String mimeType = parcel.getMediaType();
        // Only null stops here. An empty media type passes and later becomes video/mp4, and an
        // empty license URL passes too.
        if (null == mimeType) {
            return;
        }
        String licenseUrl = parcel.getLicenseUrl();
        if (null == licenseUrl) {
            return;
        }

        // The keyset is looked up by the item's universal name and revision.
        byte[] keyData = OfflineLicenseUtils.loadLicenseKeyset(context, universalName, revision);

        PlayerConfig config = new PlayerConfig();

        // The license URL serves both as content id and, through getDrmSchemeUuid, as the source
        // of the DRM scheme.
        config.setContentId(licenseUrl);
        config.setSourceFile(file);
        mimeType = StorageUtils.normalizeMimeType(file.toString(),
                TextUtils.isEmpty(mimeType) ? "video/mp4" : mimeType);
        config.setMediaType(StorageUtils.mimeTypeToIndex(mimeType));
        config.setDrmUuid(StorageUtils.getDrmSchemeUuid(licenseUrl));
        String title = parcel.getPrimaryText("title");

        ContentMetadataHelper.ContentMetadata metadata = null;
        // Detection uses the resolved file path and the manifest's raw type, not the normalized
        // mimeType.
        StorageUtils.MediaType mediaType = StorageUtils.detectMediaType(
                context, file.toString(), parcel.getMediaType());
        if (StorageUtils.MediaType.WSDCF == mediaType) {
            metadata = ContentMetadataHelper.loadMetadata(context, id);
        }

        if (TextUtils.isEmpty(title) && metadata != null) {
            title = metadata.getDisplayTitle();
        }

        if (!TextUtils.isEmpty(title)) {
            config.metadata.setTitle(title);
        }

        applyMetadata(parcel, config);

        // The event record comes from the manifest opened in Android mode and travels with the
        // config into saveItem.
        config.setEventRecord(parcel.openCastle(MediaParcel.Mode.ANDROID));

        saveItem(context, config, id, universalName, keyData, startPositionMillisec);
    }
}
