/*
 * Prepares one offline download on a background worker. A new job checks the network, builds a
 * MediaParcel, detects MPD or WSDCF media, refuses duplicates and asks about overwriting. It then
 * inserts a library row and fills a temporary directory with the parcel JSON files, images, the
 * transformed manifest and sized download items, then checks free space and SD card size limits.
 * Both new and resumed jobs finish by deleting the content directory and moving the temporary
 * directory into it. Every outcome goes through postMessage, which notifies the UI and, once a row
 * exists, updates it.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as one job: doWork calls the steps in a fixed order, and each step method either returns
 * true or has already posted an error and returned false, so doWork only has to stop. Fields are
 * filled step by step and read by later steps, so a step method depends on the earlier steps that
 * set its inputs.
 */
public class PrepareDownloadRunnable extends Runner {

    private static final String TAG = PrepareDownloadRunnable.class.getSimpleName();
    /**
     * When true, each error text added to DownloadRegistry.paths starts with the class name, "#",
     * the failing step and a newline, such as "PrepareDownloadRunnable#getDownloadSize"; otherwise
     * only the localized message is stored.
     */
    private final boolean debugEnabled = StorageUtils.isEnabled();
    private final Context context;

    // 準備・配置要求
    private PlayerConfig mediaSource = null;
    /**
     * Built by checkCastle. mediaFiles[0] is the source URL and mediaFiles[1] the file name under
     * media/, and thumbnailFiles and posterFiles use the same URL-then-name pairing. It stays null
     * in resume mode, which never reads it.
     */
    private MediaParcel castles = null;
    /**
     * Filled only for WSDCF media in doWork; confirmOverwrite uses its display title as a
     * fallback, and it is saved under the new record id right after the insert.
     */
    private ContentMetadataHelper.ContentMetadata wsdcfPackage = null; // WSDCF用のメタデータを保持する

    /**
     * Stays OTHER until doWork calls detectMediaType; only MPD and WSDCF pass that check, and the
     * later choices of revision, universal name and download list switch on it.
     */
    private StorageUtils.MediaType mediaType = StorageUtils.MediaType.OTHER;
    private String tempDir = "";                    // 一時ディレクトリ
    /**
     * Must contain meta, request, relocations and content before createDownloadList and
     * saveTransformedManifest read it; it stays null for WSDCF and in resume mode.
     */
    private JSONObject manifest = null;             // マニフェスト変換APIの応答
    /**
     * Maps each item to its byte length; entries start at -1 and getDownloadSize puts in the
     * fetched lengths. Only the first constructor creates it, because resume mode never builds a
     * list.
     */
    private HashMap<OfflineDownloader.DownloadItem,Long> downloadList = null;

    // --- 途中で計算・決定 ---
    private String universalName = "";          // オフライン用固有名
    private String contentId = "";              // コンテンツID
    private String revision = "";               // 世代管理番号
    private String location = "";               // 0=端末,1=SDカード
    private String baseDir = "";                // ベースディレクトリ
    private String contentDir = "";             // コンテンツディレクトリ
    /**
     * -1 means unknown. getDownloadSize resets it to -1 before fetching, so a mismatched result is
     * reported as a failure. Resume mode reloads it from the row, so the final update writes the
     * same value back.
     */
    private long totalSize = -1L;               // 総ダウンロードサイズ
    /**
     * Total size of the row chosen for overwrite. It is added to the usable disk space because
     * that row's directory is deleted before the new files move into it.
     */
    private long reusableSize = 0L;             // 上書き時に再利用できるサイズ
    /**
     * Set by getDownloadSize when any single item, not the sum, exceeds the limit; these two flags
     * matter only for location "1" on an SD card.
     */
    private boolean exceeds2Gb = false;         // 2Gbを超えるファイルを含むか?
    private boolean exceeds4Gb = false;         // 4Gbを超えるファイルを含むか?

    private String title = "";                  // タイトル
    /**
     * Stays -1 until the insert in doWork, unless the second constructor supplies it; while it is
     * -1, postMessage skips all database work and the pending-set removal.
     */
    private int recordId = -1;                  // 準備・配置レコードID(プライマリーキーと一致する)
    /**
     * 0 means nothing is overwritten; a non-zero id is stored on the new row, and that row is
     * passed to markDeleted once its directory is gone.
     */
    private int overwriteId = 0;                // 上書き対象レコードID

    // --- 再開モード ----
    private boolean resumeMode = false;         // 再開モード(ネットワークチェックやキュー重複チェックなどをスキップする)

    /**
     * Obtained once in each constructor from the shared helper and used for every query and update
     * in this job.
     */
    private final SQLiteDatabase database;

    /**
     * ダウンロード開始時のコンストラクタ
     * @param context Android Context
     * @param mediaSource メディアソース
     */
    public PrepareDownloadRunnable(Context context, PlayerConfig mediaSource) {
        // Starts a fresh job: recordId stays -1 and resumeMode false, so doWork runs every check
        // and creates the row itself.
        this.mediaSource = mediaSource;
        downloadList = new HashMap<>();
        this.context = context;
        this.database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * 途中からダウンロード時のコンストラクタ
     * @param context Android Context
     * @param id ライブラリレコードID
     */
    public PrepareDownloadRunnable(Context context, int id) {
        // Resume mode has no PlayerConfig or download list; doWork reads what it needs from the
        // row with this id and requires that row's temporary directory to still exist.
        this.recordId = id;
        this.context = context;
        this.database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        resumeMode = true;
    }

    // --- メッセージを送信し、準備・配置レコードの状態を更新する ---
    private void postMessage(String messageName, int... ladybug) {
        // Notifies first, and touches the database only when a row exists. A null name skips both
        // the notification and the update. Exactly one extra value is forwarded as a one-element
        // array; any other count sends an empty array.
        if (null != messageName) {
            if (1 == ladybug.length)
                OfflineDownloadNotifier.getInstance().sendMessage(context, messageName, new int[]{ladybug[0]});
            else
                OfflineDownloadNotifier.getInstance().sendMessage(context, messageName, new int[0]);
        }

        // レコード未登録の場合はDBを更新しない
        if (-1 == recordId)
            return;

        // Each known name is replaced by the short code that the tail of this method tests: "0"
        // done, "1" system error, "2" out of space, "3" pending at 2GB, "4" 4GB violation. Any
        // other name, such as "message_now_moving" or "message_confirm_play", becomes "999". Every
        // code except "0" and "3" sets status 4 and a cause on the row.
        if (null != messageName) {
            String sql;                                 // SQL文字列
            // These two binds fit the statements that take a path and an id; the done and 2GB
            // branches replace them with the total size and the id.
            String[] binds = {                          // SQL束縛値配列(デフォルトパターン: pathはダミーのUUID)
                    UUID.randomUUID().toString(),
                    String.valueOf(recordId)
            };

            switch (messageName) {
                case "message_prepare_download_done":
                    // 準備・配置完了
                    messageName = "0";
                    // Done sets status 1 and stores the total size this job computed, or reloaded
                    // in resume mode.
                    binds = new String[] { String.valueOf(totalSize), String.valueOf(recordId) };
                    sql = "update library set status=1, total_size=? where _id=?;";
                    break;
                case "message_system_error":
                    // システムエラー
                    messageName = "1";
                    // Error rows get a new random path and their download date set to their
                    // creation date, along with status 4 and a cause code.
                    sql = "update library set path=?, status=4, cause=10, downloaded_date=create_date where _id=?;";
                    break;
                case "message_error_out_of_disk_space":
                    // 容量オーバー
                    messageName = "2";
                    sql = "update library set path=?, status=4, cause=11, downloaded_date=create_date where _id=?;";
                    break;
                case "message_pending_2gb_limit":
                    // 2GB制限でペンディング状態になる
                    messageName = "3";
                    binds = new String[] { String.valueOf(totalSize), String.valueOf(recordId) };
                    // Pending leaves the row's status unchanged and stores only the size and cause
                    // 12.
                    sql = "update library set total_size=?, cause=12 where _id=?;";
                    break;
                case "message_error_4gb_limit":
                    // 4GB制限違反
                    messageName = "4";
                    sql = "update library set path=?, status=4, cause=13, downloaded_date=create_date where _id=?;";
                    break;
                default:
                    // その他
                    messageName = "999";
                    sql = "update library set path=?, status=4, cause=999, downloaded_date=create_date where _id=?;";
                    break;
            }

            // Also runs for names that no case matches, so an unexpected message still closes the
            // row as an error with cause 999.
            database.execSQL(sql, binds);
        }

        // 2GB制限でペンディングになった場合以外は、ペンディングセットから外す
        if (null == messageName || !messageName.equals("3")) {
            DownloadRegistry.pendingIds.remove(Integer.valueOf(this.recordId));

            // 正常終了の場合は次のダウンロードを開始する
            if (null != messageName && messageName.equals("0"))
                DownloadService.startNextDownload(context.getApplicationContext());
        }
    }

    // --- メディアソースからMediaParcelを取得(あるいは合成)し、準備する ---
    private boolean checkCastle() {
        // The parcel comes from buildEventRecord when the caption style parsed from licenseToken
        // is not PLAIN and either the WSDCF download scheme resource is off or sessionToken does
        // not parse as DOWNLOAD. Otherwise a parcel is built from the configured URI and resolved
        // content id.
        if (PlayerConfig.CaptionStyle.PLAIN != PlayerConfig.parseCaptionStyle(mediaSource.licenseToken) &&
                (!context.getResources().getBoolean(AppResources.Bools.offline_allow_wsdcf_download_scheme) ||
                        PlayerConfig.PlaybackMode.DOWNLOAD != PlayerConfig.parsePlaybackMode(mediaSource.sessionToken))) {
            this.castles = mediaSource.buildEventRecord();
        } else {
            // メディアソースのURLからMediaParcelを合成する
            String mediaUrl = TextUtils.isEmpty(mediaSource.getUriString()) ? null : mediaSource.getUriString();
            String licenseUrl = TextUtils.isEmpty(mediaSource.resolveContentId()) ? null : mediaSource.resolveContentId();
            // media_type is set to the WSDCF MIME type only for DOWNLOAD playback; putOpt drops
            // null values, so a missing URL, license or type just leaves that key out.
            String mediaType = PlayerConfig.PlaybackMode.DOWNLOAD == PlayerConfig.parsePlaybackMode(mediaSource.sessionToken) ? "application/x.ixnerex.wsdcf" : null;

            this.castles = new MediaParcel();
            try {
                // Builds {"media_sources":[{...}]} with a single source entry for parseObject.
                JSONObject source = new JSONObject();
                source.putOpt("media_url", mediaUrl);
                source.putOpt("license_url", licenseUrl);
                source.putOpt("media_type", mediaType);
                JSONArray sourceArray = new JSONArray();
                sourceArray.put(source);
                JSONObject sourceEnclosure = new JSONObject();
                sourceEnclosure.putOpt("media_sources", sourceArray);

                StorageUtils.reservedB();
                this.castles.parseObject(sourceEnclosure);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On failure the API error text is stored and the job ends as a system error; no row
        // exists yet, so only the UI is notified.
        if (!castles.prepareEmbedded()) {
            String info = (debugEnabled ? (TAG + "#checkCastle\n") : "") + context.getString(AppResources.StringIds.offline_error_api_error);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }
        return true;
    }

    // --- 同じコンテンツを移動中でないか確認する ---
    private boolean checkNotMoving() {
        // Looks only at rows with status 3 or 4 and the same universal name. Any of them with an
        // entry in DownloadRegistry.flags stops the job with message_now_moving, which reaches
        // only the UI because no row exists yet.
        Cursor cursor = database.rawQuery("select _id from library where status in(3, 4) and universal_name=?;", new String[] { universalName });
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            if (null != DownloadRegistry.flags.get(id)) {     // 移動中のものがある
                postMessage("message_now_moving");
                cursor.close();
                return false;
            }
        }
        cursor.close();
        return true;
    }

    // --- 既にダウンロード済みのコンテンツがあれば、再生または上書きを確認する ---
    private boolean confirmOverwrite() {

        // 世代管理番号とタイトルを決定する
        if (StorageUtils.MediaType.MPD == mediaType) {
            // Only MPD has a revision; a null revision becomes "", so the string bind in the query
            // below is never null. WSDCF keeps "".
            if (null == (revision = castles.revision)) revision = "";
        }
        // The parcel title wins; for WSDCF an empty title falls back to the package display title,
        // and otherwise it stays "".
        if (!TextUtils.isEmpty(castles.title))
            title = castles.title;
        if (StorageUtils.MediaType.WSDCF == mediaType) {
            if (TextUtils.isEmpty(title)) {
                if (null != wsdcfPackage) {
                    title = wsdcfPackage.getDisplayTitle();
                }
            }
        }

        // ================ 同じ保存先・同じ世代のダウンロード済みアイテムがあれば、再生を確認して終了する ================
        Cursor cursor = database.rawQuery("select _id from library where status=3 and universal_name=? and revision=? and location=?;", new String[] { universalName, revision, location });
        // A downloaded row with the same name, revision and location already exists: the user is
        // offered playback of that row and the job ends without creating a new one.
        boolean canCountinue;
        if (cursor.moveToFirst()) {
            postMessage("message_confirm_play", cursor.getInt(0));
            cursor.close();
            canCountinue = false;
        } else {
            cursor.close();
            canCountinue = true;
        }
        if (!canCountinue)
            return false;

        // ================ 同じ保存先のダウンロード済みアイテム(別世代)を列挙する ================
        cursor = database.rawQuery("select _id, path, total_size from library where status=3 and universal_name=? and location=?;", new String[] { universalName, location });
        // Collects every downloaded row with the same name at this location, which after the check
        // above are other revisions; with none, the method returns true and a new content
        // directory is used.
        ArrayList<CursorData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            CursorData data = new CursorData();
            data.id = cursor.getInt(0); // id
            data.path = cursor.getString(1); // path
            // An empty stored path would make contentDir the offline root itself, which the
            // isInside check in doWork rejects, so a random name is used instead.
            if (TextUtils.isEmpty(data.path)) {
                data.path = UUID.randomUUID().toString();
            }
            data.size = cursor.getLong(2); // total_size
            list.add(data);
        }
        cursor.close();

        int size = list.size();
        if (size > 0) {
            // All candidate ids go out in one confirmation request together with the title.
            int[] countryList = new int[size];
            for (int i=0;i<size;i++)
                countryList[i] = list.get(i).id;

            OfflineDownloadNotifier.getInstance().sendConfirmOverwriteOrPlay(context, countryList, title);

            // 上書き確認の応答を待つ
            DownloadRegistry.activeId = 1;
            while (1 == DownloadRegistry.activeId) {
                StorageUtils.sleepQuietly(100L);
            }

            // If currentId matches none of the listed rows, overwriteId stays 0 and contentDir
            // keeps its value for new content, so the job goes on as a plain new download.
            if (2 == DownloadRegistry.activeId) {   // 上書きが選択された
                // 選択されたレコードの情報を覚えておく
                for (CursorData item : list) {
                    if (item.id == DownloadRegistry.currentId) {
                        overwriteId = item.id;  //id
                        // The overwritten row's path becomes the content id, so the new files go
                        // into its directory and the new row stores the same path.
                        contentId = item.path;  //path
                        contentDir = baseDir + "/offline/" + contentId;
                        reusableSize = item.size; //total_size

                        break;
                    }
                }
            } else {        // キャンセルされた
                // Cancel sends no message, and with no row yet it leaves the database and the
                // pending set untouched.
                postMessage(null);
                return false;
            }
            // Reached only after an overwrite choice; the notification for the chosen id is
            // cleared and both handshake values go back to idle.
            StorageUtils.cancelNotification(context, DownloadRegistry.currentId);

            // 選択状態を解除する
            DownloadRegistry.activeId = 0;
            DownloadRegistry.currentId = -1;
        }
        return true;
    }

    // --- 変換されたマニフェストからダウンロードアイテムリストを生成する ---
    private boolean createDownloadList() {
        // Every relocation entry must be an object with string "src" and "dest". A missing or
        // empty array, an entry that is not an object, or a missing key all end as a
        // manifest-transforming API error.
        JSONArray array = manifest.optJSONArray("relocations");
        if (null == array) {
            String info = (debugEnabled ? (TAG + "#createDownloadList\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }
        int size = array.length();
        if (0 == size) {
            String info = (debugEnabled ? (TAG + "#createDownloadList\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }

        for (int i=0;i<size;i++) {
            JSONObject embedded = array.optJSONObject(i);
            if (null == embedded) {
                String info = (debugEnabled ? (TAG + "#createDownloadList\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
                DownloadRegistry.paths.add(info);
                postMessage("message_system_error");
                return false;
            }

            // ダウンロードアイテムを生成する
            OfflineDownloader.DownloadItem item = new OfflineDownloader.DownloadItem();

            try {
                item.sourceUrl = embedded.getString("src"); // ダウンロードURL

                // 一時ディレクトリ以下の保存パス
                item.destinationPath = "media/" + embedded.getString("dest");
                if (!isInside(tempDir + "/media", tempDir + "/" + item.destinationPath)) {
                    throw new IllegalArgumentException(item.destinationPath);
                }

            } catch (Exception e1) {
                String info = (debugEnabled ? (TAG + "#createDownloadList\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
                DownloadRegistry.paths.add(info);
                postMessage("message_system_error");
                return false;
            }
            // Size -1 is a placeholder until getDownloadSize fetches the real length.
            downloadList.put(item, -1L);
        }

        return true;
    }

    // --- 変換されたマニフェストを一時ディレクトリに保存する ---
    private boolean saveTransformedManifest() {

        // Needs a non-empty content.body and a file name in mediaFiles[1]; the body is written to
        // tempDir/media/ under that name, next to the downloaded items.
        JSONObject content = manifest.optJSONObject("content");
        if (null == content) {
            String info = (debugEnabled ? (TAG + "#saveTransformedManifest\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }
        String text = content.optString("body");
        if (TextUtils.isEmpty(text)) {
            String info = (debugEnabled ? (TAG + "#saveTransformedManifest\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }

        // --- メディアディレクトリを作成する ---
        if (!StorageUtils.ensureDirectory(tempDir + "/media/")) {
            String info = (debugEnabled ? (TAG + "#saveTransformedManifest\n") : "") + context.getString(AppResources.StringIds.offline_error_create_media_directory);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }

        String destinationPath = this.castles.mediaFiles[1]; // マニフェストのファイル名
        if (TextUtils.isEmpty(destinationPath)) {
            String info = (debugEnabled ? (TAG + "#saveTransformedManifest\n") : "") + context.getString(AppResources.StringIds.offline_error_get_media_url);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }

        try {
            // A name that resolves outside tempDir/media raises the IOException, which the catch
            // reports as a save-manifest error.
            if (!isInside(tempDir + "/media", tempDir + "/media/" + destinationPath)) {
                throw new IOException(destinationPath);
            }
            File file = new File(tempDir + "/media/" + destinationPath);
            // The stream is closed in finally, so a failed write still releases the file before
            // the error path runs.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(text.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            String info = (debugEnabled ? (TAG + "#saveTransformedManifest\n") : "") + context.getString(AppResources.StringIds.offline_error_save_manifest);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }
        return true;
    }

    // --- すべてのアイテムに対してコンテントサイズを取得する ---
    private boolean getDownloadSize() {
        // The whole list goes to fetchContentLengths. Only a result with exactly as many entries
        // replaces the list and gets summed; any other count leaves totalSize at -1, which is
        // reported as a failure.
        totalSize = -1L;
        HashMap<OfflineDownloader.DownloadItem, Long> result = OfflineDownloader.fetchContentLengths(context, downloadList);

        if (downloadList.size() == result.size()) {
            // ダウンロードリストを取得したサイズで上書きする
            downloadList.clear();
            downloadList.putAll(result);

            totalSize = 0L;
            for (Map.Entry<OfflineDownloader.DownloadItem, Long> entry : result.entrySet()) {
                long length = entry.getValue();

                // 2Gb・4Gb制限確認
                if ((long) Integer.MAX_VALUE < length) {
                    exceeds2Gb = true;
                }
                if ((long) Integer.MAX_VALUE * 2 + 1 < length) {
                    exceeds4Gb = true;
                }

                // 合計サイズ
                totalSize += length;
            }
        }

        if (-1L == totalSize) {
            // サイズ取得失敗
            String info = (debugEnabled ? (TAG + "#getDownloadSize\n") : "") + context.getString(AppResources.StringIds.offline_error_get_download_size);
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
            return false;
        }
        return true;
    }

    /**
     * Every early return follows a postMessage call, made either here or inside the step method.
     * New and resumed jobs meet at the shared tail, which deletes the content directory, moves the
     * temporary directory in and posts done.
     */
    @Override
    protected final void doWork() {

        // 一括タスク処理
        try {
            // New download path; resume mode skips all of it and goes straight to the shared tail.
            if (!resumeMode) {
                StorageUtils.reservedB();

                // --- 通信状態を確認する ---
                boolean canContinue;
                // Not connected stops with no_network. Wi-Fi always passes; any other connection
                // passes only when isMobileNetworkAllowed is true, otherwise the job stops with
                // no_wifi.
                int networkType = StorageUtils.getNetworkType(context);
                if (StorageUtils.NetworkType.NOT_CONNECTED == networkType) {
                    postMessage("message_error_no_network");
                    canContinue = false;
                } else if (OfflineDownloader.isMobileNetworkAllowed(context) || StorageUtils.NetworkType.WIFI == networkType) {
                    canContinue = true;
                } else {
                    postMessage("message_error_no_wifi");
                    canContinue = false;
                }
                if (!canContinue)
                    return;

                // Must run before anything reads castles, which is null until here.
                if (!checkCastle()) {
                    return;
                }

                // --- メディアURLとメディアタイプを確認する ---
                String url = this.castles.mediaFiles[0];
                if (TextUtils.isEmpty(url)) {
                    String info = (debugEnabled ? (TAG + "#checkMediaUrl\n") : "") + context.getString(AppResources.StringIds.offline_error_get_media_url);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue = false;
                } else {
                    // The parcel's own media type is passed along with the URL; OTHER, or WSDCF
                    // while offline_support_wsdcf is false, ends the job.
                    this.mediaType = StorageUtils.detectMediaType(context, url, this.castles.mediaType);
                    if (StorageUtils.MediaType.OTHER == mediaType
                            || (StorageUtils.MediaType.WSDCF == mediaType && !context.getResources().getBoolean(AppResources.Bools.offline_support_wsdcf))) {
                        // 対象外のメディアタイプ
                        String info = (debugEnabled ? (TAG + "#checkMediaUrl\n") : "") + context.getString(AppResources.StringIds.offline_error_media_type_is_not_supported);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue = false;
                    } else {
                        canContinue = true;
                    }
                }
                if (!canContinue)
                    return;

                // ================ 固有名を決定する ================
                switch (this.mediaType) {
                    case MPD:
                        contentId = this.castles.contentId;
                        universalName = contentId;
                        break;
                    case WSDCF:
                        Uri uri = Uri.parse(castles.mediaFiles[0]);

                        this.wsdcfPackage = ContentMetadataHelper.parseMetadataFromUri(context, uri);
                        if (null == wsdcfPackage) {
                            String info = (debugEnabled ? (TAG + "#setLocationAndDownloadPath\n") : "") + context.getString(AppResources.StringIds.offline_error_get_wsdcf_package_urn);
                            DownloadRegistry.paths.add(info);
                            postMessage("message_system_error");
                            canContinue = false;

                        } else {
                            contentId = wsdcfPackage.getWsdcId();
                            universalName = contentId;
                        }
                        break;
                }
                if (!canContinue)
                    return;

                // ================ ロケーションフラグと保存パスを設定する ================
                location = String.valueOf(StorageUtils.getStorageType(context));

                if (location.equals("1") && !StorageUtils.hasExternalStorage(context)) {
                    // SDカードが使えない場合は端末に保存する
                    location = "0";
                }
                baseDir = OfflineUtils.getStorageRoot(context, Integer.parseInt(location));
                // Provisional value; confirmOverwrite may replace it with the overwritten row's
                // directory.
                contentDir = baseDir + "/offline/" + contentId;

                // ================ 同じコンテントを動かしていないか、確認する ================
                if (!checkNotMoving()) {
                    return;
                }

                // --- 同じものが待機中・ダウンロード中でないか確認する ---
                Cursor cursor = database.rawQuery("select _id from library where status<=2 and universal_name=? and location=?;", new String [] {universalName, location});
                boolean canContinue2;
                if (cursor.moveToFirst()) {
                    postMessage("message_now_downloading");
                    cursor.close();
                    canContinue2 = false;
                } else {
                    cursor.close();
                    canContinue2 = true;
                }
                if (!canContinue2)
                    return;

                // --- 上書きの確認 ---
                if (!confirmOverwrite()) {
                    return;
                }

                // Rejects a content id or stored path that escapes the offline folder; for
                // example, "../x" resolves to baseDir/x and fails.
                if (!isInside(baseDir + "/offline", contentDir)) {
                    String info = (debugEnabled ? (TAG + "#checkParam\n") : "") + context.getString(AppResources.StringIds.offline_error_parameter_error);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    return;
                }

                // --- 準備・配置レコードを登録する ---
                database.execSQL("insert into library(universal_name, revision, path, location, title, overwrite_id, create_date) values(?, ?, ?, ?, ?, ?, ?);",
                        new String [] { universalName, revision, contentId, location, title, String.valueOf(overwriteId), StorageUtils.formatDateTime(new Date()) }
                );
                // Reads back the id of the row just inserted on the same connection. From here on,
                // postMessage also updates that row and removes it from the pending set.
                Cursor indexCursor = database.rawQuery("select last_insert_rowid();", new String[] {});

                if (indexCursor.moveToFirst()) {
                    recordId = indexCursor.getInt(0);
                }
                indexCursor.close();

                boolean canContinue3;
                if(-1 == recordId){
                    String info = (debugEnabled ? (TAG + "#insertPreparingRecord\n") : "") + context.getString(AppResources.StringIds.offline_error_save_database);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue3 = false;
                }else{
                    // Metadata is saved only for WSDCF; if saving fails, the new row is deleted,
                    // so no WSDCF row is left without its metadata.
                    if (StorageUtils.MediaType.WSDCF != this.mediaType || ContentMetadataHelper.saveMetadata(context, recordId, wsdcfPackage)) {
                        // レコードIDをペンディングセットに登録し、ダウンロード画面へ通知する
                        DownloadRegistry.pendingIds.add(recordId);

                        // The id joined pendingIds just above; every later outcome except 2GB
                        // pending removes it again through postMessage.
                        OfflineDownloadNotifier.getInstance().sendMessage(context, "message_to_download_page", new int[0]);
                        canContinue3 = true;

                    } else {
                        // メタデータを保存できなかったのでレコードを削除する
                        database.execSQL("delete from library where _id=?;", new String[]{String.valueOf(recordId)});

                        String info = (debugEnabled ? (TAG + "#insertPreparingRecord\n") : "") + context.getString(AppResources.StringIds.offline_error_save_database);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue3 = false;
                    }
                }
                if(!canContinue3)
                    return;

                // --- 一時ディレクトリを作り直す ---
                tempDir = context.getCacheDir().getPath() + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";
                if (!StorageUtils.ensureDirectory(tempDir)) {
                    String info = (debugEnabled ? (TAG + "#createTempDirectory\n" + tempDir + "\n") : "") + context.getString(AppResources.StringIds.offline_error_create_temp_directory);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue3 = false;
                } else {
                    String tempBase = tempDir;
                    tempDir += "/" + universalName;
                    // The subfolder is checked to stay inside the shared folder, then deleted and
                    // recreated, so files from an earlier attempt at the same content are gone.
                    if (!isInside(tempBase, tempDir) || !StorageUtils.deletePath(tempDir)) {
                        String info = (debugEnabled ? (TAG + "#createTempDirectory\n" + tempDir + "\n") : "") + context.getString(AppResources.StringIds.offline_error_delete_temp_directory);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue3 = false;
                    } else {
                        if(StorageUtils.ensureDirectory(tempDir)) {
                            canContinue3 = true;
                        } else {
                            String info = (debugEnabled ? (TAG + "#createTempDirectory\n" + tempDir + "\n") : "") + context.getString(AppResources.StringIds.offline_error_create_temp_directory);
                            DownloadRegistry.paths.add(info);
                            postMessage("message_system_error");
                            canContinue3 = false;
                        }
                    }
                }
                if (!canContinue3)
                    return;

                // --- キャッスルファイルを保存する ---
                if (!castles.saveGeneral(tempDir + "/general.json")) {
                    String info = (debugEnabled ? (TAG + "#saveCastles\n") : "") + context.getString(AppResources.StringIds.offline_error_create_general_castle);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue3 = false;
                } else {
                    if (castles.saveEmbedded(tempDir + "/embedded.json")) {
                        canContinue3 = true;
                    } else {
                        String info = (debugEnabled ? (TAG + "#saveCastles\n") : "") + context.getString(AppResources.StringIds.offline_error_create_embedded_castle);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue3 = false;
                    }
                }
                if(!canContinue3)
                    return;

                // --- サムネイルファイルを保存する (なければメタデータのアイコンを使う) ---
                String[] thumbnail = castles.thumbnailFiles;
                if (null == thumbnail) {
                    ContentMetadataHelper.ContentMetadata metadata = ContentMetadataHelper.loadMetadata(context, recordId);
                    if (metadata != null) {
                        thumbnail = metadata.getIconPathSegments();
                    }
                }
                if (null != thumbnail) {
                    StorageUtils.ensureDirectory(tempDir + "/images/");
                    String img = tempDir + "/images/" + thumbnail[1];
                    // Images are optional: a name that escapes images/ is skipped, and the
                    // download result does not affect whether the job continues.
                    if (isInside(tempDir + "/images", img)) {
                        OfflineDownloader.downloadToFile(context, thumbnail[0], img);
                    }
                }

                // --- ポスターファイルを保存する ---
                if (null != castles.posterFiles) {
                    StorageUtils.ensureDirectory(tempDir + "/images/");
                    String img = tempDir + "/images/" + castles.posterFiles[1];
                    if (isInside(tempDir + "/images", img)) {
                        OfflineDownloader.downloadToFile(context, castles.posterFiles[0], img);
                    }
                }

                // ================ PMParcelを作成する ================
                ContentMetadata parcel = new ContentMetadata();
                JSONArray skenes = new JSONArray();
                skenes.put("embedded.json");
                skenes.put("general.json");

                if (parcel.createManifest(false, skenes) && parcel.saveManifest(tempDir)) {
                    canContinue3 = true;
                } else {
                    String info = (debugEnabled ? (TAG + "#createPmParcel\n") : "") + context.getString(AppResources.StringIds.offline_error_create_pmparcel);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue3 = false;
                }
                if (!canContinue3)
                    return;

                // ================ ダウンロードリストを作成する ================
                if (StorageUtils.MediaType.MPD == this.mediaType) {
                    // マニフェスト変換APIから変換済みマニフェストとダウンロード情報を取得する

                    url = this.castles.mediaFiles[0];

                    // Reads the media URL again for the manifest-transforming request and treats
                    // an empty one as a media URL error.
                    if (TextUtils.isEmpty(url)) {
                        String info = (debugEnabled ? (TAG + "#requestManifestTransforming\n") : "") + context.getString(AppResources.StringIds.offline_error_get_media_url);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue3 = false;
                    } else {
                        // 空白や非ASCII文字を含むURLはエンコードし、区切り文字だけ元に戻す
                        if (!TextUtils.isEmpty(url) && (-1 != url.indexOf(' ') || StorageUtils.containsNonAscii(url))) {
                            // Full encoding followed by restoring &, =, :, / and ? keeps the URL
                            // structure readable while spaces and non-ASCII characters stay
                            // escaped.
                            url = StorageUtils.encodeUrl(url);
                            url = url.replace("%26", "&");
                            url = url.replace("%3D", "=");
                            url = url.replace("%3A", ":");
                            url = url.replace("%2F", "/");
                            url = url.replace("%3F", "?");
                        }

                        // The partly encoded URL is encoded again, in full, as the s query value
                        // of the transforming API.
                        manifest = OfflineDownloader.fetchJson(context, context.getString(AppResources.StringIds.offline_manifest_transforming_api) + "?s=" + StorageUtils.encodeUrl(url));
                        if (null == manifest) {
                            String info = (debugEnabled ? (TAG + "#requestManifestTransforming\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
                            DownloadRegistry.paths.add(info);
                            postMessage("message_system_error");
                            canContinue3 = false;
                        } else {
                            if (!manifest.has("meta") || !manifest.has("request") || !manifest.has("relocations") || !manifest.has("content")) {
                                // 応答の形式エラー
                                String info = (debugEnabled ? (TAG + "#requestManifestTransforming\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
                                DownloadRegistry.paths.add(info);
                                postMessage("message_system_error");
                                canContinue3 = false;
                            } else {
                                JSONObject request = manifest.optJSONObject("request");
                                if (null == request) {
                                    String info = (debugEnabled ? (TAG + "#requestManifestTransforming\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
                                    DownloadRegistry.paths.add(info);
                                    postMessage("message_system_error");
                                    canContinue3 = false;
                                } else {
                                    // *** 応答のリクエストURLが依頼したURLと一致するか確認する ***
                                    if (!url.equals(request.optString("src"))) {
                                        String info = (debugEnabled ? (TAG + "#requestManifestTransforming\n") : "") + context.getString(AppResources.StringIds.offline_error_manifest_transforming_api);
                                        DownloadRegistry.paths.add(info);
                                        postMessage("message_system_error");
                                        canContinue3 = false;
                                    } else {
                                        // リクエストURL一致
                                        canContinue3 = true;
                                    }
                                }
                            }
                        }
                    }
                    if (!canContinue3) {
                        return;
                    }

                    // Both steps read the manifest checked above, and each one has already posted
                    // its own error when it returns false.
                    if (!createDownloadList()) {
                        return;
                    }

                    if (!saveTransformedManifest()) {
                        return;
                    }

                } else if (StorageUtils.MediaType.WSDCF == this.mediaType) {
                    // WSDCFパッケージ1件だけをダウンロードリストに登録する
                    OfflineDownloader.DownloadItem item = new OfflineDownloader.DownloadItem();
                    // WSDCF downloads a single file, the media URL saved under media/ with the
                    // parcel's file name, and makes no manifest request.
                    item.sourceUrl = castles.mediaFiles[0];
                    item.destinationPath = "media/" + castles.mediaFiles[1];

                    downloadList.put(item, -1L);

                    if (!StorageUtils.ensureDirectory(tempDir + "/media/")) {
                        String info = (debugEnabled ? (TAG + "#createWSDCFDownloadList\n") : "") + context.getString(AppResources.StringIds.offline_error_create_media_directory);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue3 = false;
                    } else if (!isInside(tempDir + "/media", tempDir + "/" + item.destinationPath)) {
                        String info = (debugEnabled ? (TAG + "#createWSDCFDownloadList\n") : "") + context.getString(AppResources.StringIds.offline_error_get_media_url);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue3 = false;
                    } else {
                        canContinue3 = true;
                    }
                    if (!canContinue3)
                        return;

                }

                // ================ すべてのアイテムに対してコンテントサイズを取得する ================
                if(!getDownloadSize()) {
                    return;
                }

                // --- ダウンロード情報を作業ディレクトリに保存する ---
                String temporaryDir = context.getCacheDir().getPath() + "/.WORK_69AC7762-D0DC-4DBE-83BF-91AFD2C3B283/" + location + universalName;

                if (!OfflineDownloader.saveDownloadInfo(downloadList, temporaryDir)) {
                    String info = (debugEnabled ? (TAG + "#saveDownloadInfo\n") : "") + context.getString(AppResources.StringIds.offline_error_save_download_info);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue3 = false;
                } else {
                    canContinue3 = true;
                }
                if (!canContinue3) {
                    return;
                }

                // ================ コンテントサイズ合計が、使用可能な空き容量を超えていないか確認する ================
                long remainingSize = OfflineUtils.getRemainingSize(context, location);
                // Available space is the usable space at baseDir, plus the reusable size of the
                // overwritten row, minus getRemainingSize. For example, 10000 MB usable, 1000 MB
                // reusable and 2000 MB remaining give 9000 MB, so a 9500 MB total posts
                // out_of_disk_space.
                if ((new File(baseDir).getUsableSpace() + reusableSize - remainingSize) < totalSize) {
                    postMessage("message_error_out_of_disk_space");
                    canContinue3 = false;
                } else {
                    canContinue3 = true;
                }
                if (!canContinue3) {
                    return;
                }

                // ================ SDカードの場合はファイルサイズ制限を確認する ================
                if (location.equals("1") && StorageUtils.isOnSdCard(context)) {
                    if (exceeds4Gb) {
                        postMessage("message_error_4gb_limit");
                        canContinue3 = false;

                    } else {
                        if (!exceeds2Gb) {
                            canContinue3 = true;

                        } else {
                            // 2Gbを超える場合はペンディングにする
                            postMessage("message_pending_2gb_limit", recordId);
                            canContinue3 = false;
                        }
                    }
                } else {
                    canContinue3 = true;
                }
                if (!canContinue3) {
                    return;
                }

            } else {
                StorageUtils.reservedB();

                // ================ ライブラリレコードから再開に必要な情報を読み込む ================
                Cursor cursor = database.rawQuery("select universal_name, path, location, total_size, overwrite_id from library where _id=?", new String[]{String.valueOf(recordId)});
                boolean canContinue4;
                if (cursor.moveToFirst()) {
                    String storedName = cursor.getString(0);
                    String storedPath = cursor.getString(1);
                    int storedLocation = cursor.getInt(2);
                    totalSize = cursor.getLong(3);
                    overwriteId = cursor.getInt(4);
                    cursor.close();
                    // The temporary folder from the earlier run must still exist and its manifest
                    // must load; otherwise the job ends as a parameter error.
                    tempDir = context.getCacheDir().getPath() + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D/" + storedName;

                    if(new File(tempDir).exists()) {
                        ContentMetadata parcel = new ContentMetadata();
                        if(parcel.loadManifest(tempDir)) {
                            // The title falls back to the saved metadata and then to "", so it is
                            // never null after this.
                            title = parcel.getPrimaryText("title");
                            if(TextUtils.isEmpty(title)) {
                                ContentMetadataHelper.ContentMetadata metadata = ContentMetadataHelper.loadMetadata(context, recordId);
                                if (metadata != null) {
                                    title = metadata.getDisplayTitle();
                                }
                            }

                            if (null == title) {
                                title = "";
                            }

                            // --- コンテンツディレクトリのパスを決定する ---
                            contentDir = OfflineUtils.getOfflineDir(context, storedLocation) + "/" + storedPath;
                            canContinue4 = true;
                        } else {
                            String info = (debugEnabled ? (TAG + "#checkParam\n") : "") + context.getString(AppResources.StringIds.offline_error_parameter_error);
                            DownloadRegistry.paths.add(info);
                            postMessage("message_system_error");
                            canContinue4 = false;
                        }
                    } else {
                        String info = (debugEnabled ? (TAG + "#checkParam\n") : "") + context.getString(AppResources.StringIds.offline_error_parameter_error);
                        DownloadRegistry.paths.add(info);
                        postMessage("message_system_error");
                        canContinue4 = false;
                    }
                } else {
                    // パラメータエラー
                    cursor.close();

                    String info = (debugEnabled ? (TAG + "#checkParam\n") : "") + context.getString(AppResources.StringIds.offline_error_parameter_error);
                    DownloadRegistry.paths.add(info);
                    postMessage("message_system_error");
                    canContinue4 = false;
                }
                if(!canContinue4)
                    return;
            }

            // --- 既存のコンテンツディレクトリを削除する ---
            boolean canComplete;
            // Runs in both modes. The target is deleted before the move, which for an overwrite
            // removes the old revision's files; only after that is the overwritten row passed to
            // markDeleted.
            if(!StorageUtils.deletePath(contentDir)) {
                String info = (debugEnabled ? (TAG + "#deleteContent\n") : "") + context.getString(AppResources.StringIds.offline_error_delete_content_directory);
                DownloadRegistry.paths.add(info);
                postMessage("message_system_error");
                canComplete = false;
            } else {
                // 上書きの場合は上書き対象のレコードを処理する
                if (0 != overwriteId) {
                    OfflineContentDeleter.markDeleted(context, overwriteId);
                }
                canComplete = true;
            }
            if (!canComplete) {
                return;
            }

            // --- 一時ディレクトリをコンテンツディレクトリへ移動する ---
            if (!StorageUtils.moveDirectory(tempDir, contentDir)) {
                String info = (debugEnabled ? (TAG + "#moveDownloadDirectory\n") : "") + context.getString(AppResources.StringIds.offline_error_move_download_directory);
                DownloadRegistry.paths.add(info);
                postMessage("message_system_error");
                canComplete = false;
            } else {
                canComplete = true;
            }
            if(!canComplete) {
                return;
            }

            // 準備・配置完了を通知する
            postMessage("message_prepare_download_done");

        } catch (Exception e) {
            // Any exception thrown by a step, or by a call it makes, ends here as a system error,
            // with the exception's localized message as the stored text.
            e.printStackTrace();
            String info = (debugEnabled ? (TAG + "#run\n") : "")
                    + e.getLocalizedMessage();
            DownloadRegistry.paths.add(info);
            postMessage("message_system_error");
        }
    }

    // --- パスがベースディレクトリの内側にあるか確認する ---
    private static boolean isInside(String baseDir, String path) {
        // Both paths are canonicalized, which resolves "..". The target must then start with the
        // base plus the separator, so the base itself and siblings sharing a prefix fail. With
        // base "/c/media", "/c/media/a" passes, while "/c/media" and "/c/media2/a" fail; an
        // IOException also counts as outside.
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     *  上書き候補となるダウンロード済みレコードの情報
     */
    static class CursorData {
        /**
         * Values copied from each cursor row in confirmOverwrite: the row id, its stored path (a
         * random name if the stored one was empty) and its total size.
         */
        private int id;
        private String path;
        private long size;
    }
}
