/*
 * Re-acquires online licenses for each downloaded item in offline storage that matches the current
 * player configuration. doWork checks the network and the configuration, then empties the retake
 * table. renewLicenses walks every item folder: it loads the metadata, checks the license files,
 * merges the configuration with them, writes renewed.json, refreshes the castles and lets
 * renewLicense queue one retake row. saveLicenses then downloads a license for each queued row and
 * records the result in the license table, and the retake table is emptied again. The database
 * handle opened in the constructor is shared by every step, and saveLicenses only sees rows that
 * renewLicense wrote earlier in the same run.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ライセンス再取得サービスによって呼び出されるスレッドです。
 */
public class RetakeLicenseRunnable extends Runner {
    private static final String TAG = RetakeLicenseRunnable.class.getSimpleName();

    /**
     * Read once at construction. When true, error texts added to DownloadRegistry.paths get a
     * "TAG#method" prefix line.
     */
    private boolean debugEnabled = StorageUtils.isEnabled();

    private Context context;
    /**
     * Built once from the config. Its mediaSources are the candidates hasMatchingLicense compares
     * against, and it is also the base that mergeFromFiles starts from.
     */
    private MediaParcel playerInfo;

    /**
     * Writable handle used for both the retake and the license tables, for the whole life of this
     * runnable.
     */
    private SQLiteDatabase database;

    /**
     * コンストラクタ
     * @param context 呼び出し元のコンテキスト
     * @param playerConfig プレイヤーの再生パラメータ
     */
    public RetakeLicenseRunnable(Context context, PlayerConfig playerConfig) {
        this.playerInfo = playerConfig.buildEventRecord();
        this.context = context;
        this.database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * メッセージの表示を行います。
     * @param messageId メッセージのキー
     */
    private void showMessage(String messageId) {
        OfflineDownloadNotifier notifier = OfflineDownloadNotifier.getInstance();
        // The message has no format arguments, so an empty int array is passed.
        notifier.sendMessage(context, messageId, new int[0]);
    }

    /**
     * ライセンスを更新します。
     * @param targetDirPath 対象ディレクトリ
     * @param targetInfo 対象のMediaParcel
     */
    private void renewLicense(
            String targetDirPath,
            MediaParcel targetInfo
    ) throws JSONException {
        // targetInfo is round-tripped through JSON into a fresh parcel in ANDROID mode. A failed
        // merge, null sources or an empty source list all return without queueing anything.
        MediaParcel infoBuilder = new MediaParcel();
        if (!infoBuilder.mergeByMode(
                new String[] {
                        targetInfo.toJsonString()
                },
                MediaParcel.Mode.ANDROID
        )) {
            return;
        }
        if (infoBuilder.mediaSources == null) {
            return;
        }
        if (infoBuilder.mediaSources.length() == 0) {
            return;
        }

        // Only the first media source is used. optString yields an empty string when a key is
        // missing, so later comparisons still run without a null check.
        String manifestUrl = infoBuilder.mediaSources.getJSONObject(0).optString("media_url");
        String licenseUrl = infoBuilder.mediaSources.getJSONObject(0).optString("license_url");

        JSONObject identity = infoBuilder.mediaSources.getJSONObject(0).optJSONObject("identity");
        if (identity == null) {
            return;
        }

        // For example, vendor_id "v1" and stock_id "s9" give "v1_s9". When both fields are missing
        // the name is just "_".
        String universalName = identity.optString("vendor_id") + "_" + identity.optString("stock_id");
        String revision = identity.optString("revision");

        // A row is queued only when the current player configuration carries a source with the
        // same license URL and name, and a compatible revision.
        if (!hasMatchingLicense(licenseUrl, universalName, revision)) {
            return;
        }

        // media_url_path joins the item folder and the manifest URL. For example, ".../item1" and
        // "manifest.mpd" give ".../item1/manifest.mpd", which saveLicenses later hands to
        // downloadLicenseFromManifest.
        database.execSQL("replace into retake(universal_name, revision, license_url, media_url_path) values(?, ?, ?, ?)", new String[]{
                universalName,
                revision,
                licenseUrl,
                targetDirPath + "/" + manifestUrl
        });
    }

    /**
     * Scans playerInfo's sources in order and returns true on the first match. Sources without an
     * identity object are skipped. mediaSources is non-empty here because doWork checks it before
     * renewLicenses runs.
     */
    private boolean hasMatchingLicense(
            String licenseUrl,
            String universalName,
            String revision
    ) throws JSONException {
        for (int i = 0, l = playerInfo.mediaSources.length(); i < l; i++) {
            String targetLicense = playerInfo.mediaSources.getJSONObject(i).optString("license_url");
            JSONObject identity = playerInfo.mediaSources.getJSONObject(i).optJSONObject("identity");
            if (identity == null) {
                continue;
            }
            String targetName = identity.optString("vendor_id") + "_" + identity.optString("stock_id");
            // null marks a config source with no revision key. The check below then accepts any
            // revision for that source.
            String targetRevision = identity.has("revision") ? identity.optString("revision") : null;
            if (!targetLicense.equals(licenseUrl)) {
                //ライセンスURLが異なるので次へ
                continue;
            }
            if (!targetName.equals(universalName)) {
                //ユニバーサル名が異なるので次へ
                continue;
            }
            if (targetRevision != null && !targetRevision.equals(revision)) {
                //リビジョンが異なるので次へ
                continue;
            }
            return true;
        }
        //なし
        return false;
    }

    /**
     * City情報メタファイルから有効なライセンスファイル一覧の取得を行います。
     * @param offlineParcel City情報メタで読み込み済みのオブジェクト
     * @param metaFileDir City情報メタファイルが存在するフォルダパス
     * @return 正常:有効なライセンスファイルのパス配列、異常:null
     */
    private static String[] getValidLicensePaths(ContentMetadata offlineParcel, String metaFileDir) {
        //ライセンスパス一覧のインスタンス化
        JSONArray jsonLicenses = offlineParcel.getCastles();
        // A null result makes renewLicenses skip the item. An empty castles array instead yields a
        // zero-length array, which is not rejected.
        if (jsonLicenses == null) {
            return null;
        }
        String[] licensePaths = new String[jsonLicenses.length()];
        //絶対ファイルパスを生成して有効性チェックを行う
        for (int i = 0; i < licensePaths.length; ++i) {
            // A single blank entry invalidates the whole list, not just that entry.
            String entry = jsonLicenses.optString(i);
            if (TextUtils.isEmpty(entry)) {
                return null;
            }
            //絶対ファイルパスを生成
            licensePaths[i] = metaFileDir + "/" + entry;
            //ファイルの存在チェック
            File file = new File(licensePaths[i]);
            // Likewise, one missing license file rejects the whole item.
            if (file.exists()) {
            } else {
                //存在しない場合は無効とする
                return null;
            }
        }
        return licensePaths;
    }

    /**
     * Called at both the start and the end of doWork, so rows left by a run that threw are
     * discarded before the next scan.
     */
    private void clearRetakeTable() {
        database.execSQL("delete from retake");
    }

    /**
     * オンラインライセンスの再取得を行います。
     */
    private void renewLicenses () throws JSONException {
        //再生OKの場合はオンラインライセンス更新を行う
        int count = StorageUtils.hasExternalStorage(context) ? 2 : 1;
        // Storage index 0 is always scanned. Index 1 is scanned only when external storage is
        // present.
        for (int index = 0; index < count; ++index) {
            String offlineDir = OfflineUtils.getOfflineDir(context, index);
            File offlineDirFile = new File(offlineDir);
            if (offlineDirFile.isDirectory()) {
                //ディレクトリ内のエントリを列挙する
                for (File offlineChildDirFile: offlineDirFile.listFiles()) {
                    // Only sub-folders are treated as offline items; plain files in the offline
                    // folder are ignored.
                    if (offlineChildDirFile.isDirectory()) {
                        //オフラインアイテムごとにフォルダの内容を処理する
                        String metaFileDir = offlineDir + "/" + offlineChildDirFile.getName();
                        ContentMetadata offlineParcel = new ContentMetadata();
                        // Items whose metadata fails to load or is not stable are skipped without
                        // any message.
                        if (!offlineParcel.loadManifest(metaFileDir)) {
                            //読み込みに失敗
                            continue;
                        }
                        if (offlineParcel.isStable()) {
                        } else {
                            //有効な状態のアイテムが見つからない
                            continue;
                        }

                        //ライセンスパス一覧のインスタンス化
                        String[] licensePaths = getValidLicensePaths(offlineParcel, metaFileDir);
                        if (licensePaths == null) {
                            //ライセンスファイルが見つからないか、無効なライセンスが存在する
                            continue;
                        }
                        //現在の再生設定と適合するストリームの変更を行う
                        MediaParcel mediaParcel = playerInfo.mergeFromFiles(licensePaths);
                        // A null result means no stream in the config fits these license files.
                        // Otherwise the merged sources are saved as renewed.json in the item
                        // folder before the castles are refreshed.
                        if (mediaParcel != null) {
                            String renewPath = metaFileDir + "/renewed.json";
                            if (!mediaParcel.saveSources(renewPath)) {
                                //再生設定の変更ができなかった場合も無効とする
                                continue;
                            }
                        } else {
                            //現在の再生設定と適合するストリームが見つからない
                            continue;
                        }

                        // If the refresh fails the item is skipped, but the renewed.json written
                        // above stays on disk.
                        if (offlineParcel.refreshCastles()) {
                        } else {
                            //ライセンス更新に失敗
                            continue;
                        }

                        // A JSONException thrown here ends the whole scan and is caught in doWork.
                        renewLicense(metaFileDir, mediaParcel);
                    }
                }
            }
        }
    }

    /**
     * オフラインライセンスを保存します。
     */
    private void saveLicenses() {
        // Each queued row gets one license download. A null keyset id still writes a license row,
        // but with only name, revision and update date. On success, both dates come from one Date
        // object, so licensed_date equals update_date.
        Cursor cursor = database.rawQuery("select universal_name, revision, license_url, media_url_path from retake", new String[0]);
        while (cursor.moveToNext()) {
            String universalName = cursor.getString(0);
            String revision = cursor.getString(1);
            String licenseUrl = cursor.getString(2);
            String mediaUrlPath = cursor.getString(3);

            String keysetId = OfflineLicenseUtils.downloadLicenseFromManifest(
                    context,
                    mediaUrlPath,
                    licenseUrl
            );
            if (keysetId == null) {
                //ライセンス取得エラー
                database.execSQL("replace into license(universal_name, revision, update_date) values(?, ?, ?);", new String[]{
                        universalName,
                        revision,
                        StorageUtils.formatDateTime(new Date())
                });
                continue;
            }

            // first is stored as remaining_time and second as purchase_time, both as strings.
            Pair duration = OfflineLicenseUtils.getLicenseDuration(
                    context,
                    licenseUrl,
                    keysetId
            );

            Date currentDate = new Date();
            database.execSQL("replace into license(universal_name, revision, keyset_id, licensed_date, remaining_time, purchase_time, update_date) values(?, ?, ?, ?, ?, ?, ?);", new String[]{
                    universalName,
                    revision,
                    keysetId,
                    StorageUtils.formatDateTime(currentDate),
                    String.valueOf(duration.first),
                    String.valueOf(duration.second),
                    StorageUtils.formatDateTime(currentDate)
            });
        }
        cursor.close();
    }

    @Override
    protected final void doWork() {
        StorageUtils.logDebug();
        try {
            // Emptied before the network check, so an early return still leaves no stale rows.
            clearRetakeTable();
            //ネットワーク環境のチェック
            boolean hasNetwork = true;
            int networkType = StorageUtils.getNetworkType(context);
            // The run stops here if there is no connection at all, or if mobile data is not
            // allowed and the link is not WiFi. Each case shows its own message.
            if (StorageUtils.NetworkType.NOT_CONNECTED == networkType) {
                showMessage("message_error_no_network");
                hasNetwork = false;
            } else if (!OfflineDownloader.isMobileNetworkAllowed(context) && StorageUtils.NetworkType.WIFI != networkType) {
                showMessage("message_error_no_wifi");
                hasNetwork = false;
            }
            if (!hasNetwork) {
                return;
            }

            boolean hasError = false;
            MediaParcel mediaParcel = new MediaParcel();
            // This only checks that playerInfo's JSON parses. A null or empty source list is also
            // treated as an API error, because hasMatchingLicense indexes those sources.
            if (!mediaParcel.parseJson(playerInfo.toJsonString())) {
                hasError = true;
            } else if (playerInfo.mediaSources == null) {
                hasError = true;
            } else if (playerInfo.mediaSources.length() == 0) {
                hasError = true;
            }
            //再生パラメータが不正な場合は警告を出して終了
            if (hasError) {
                // The error text is an optional "TAG#checkCastle" line followed by the localized
                // API error string.
                StringBuilder errorBuilder = new StringBuilder();
                if (debugEnabled) {
                    errorBuilder.append(TAG).append("#checkCastle\n");
                }
                errorBuilder.append(context.getString(AppResources.StringIds.offline_error_api_error));
                DownloadRegistry.paths.add(errorBuilder.toString());
                showMessage("message_system_error");
                return;
            }

            // saveLicenses must run after renewLicenses, because it reads only the rows that
            // renewLicenses queued.
            renewLicenses();
            //オフラインライセンスを保存する
            saveLicenses();
            //retakeテーブルの内容を削除
            clearRetakeTable();
            // The done message is sent only when every step finished without an exception.
            showMessage("message_retake_license_done");
        } catch (Exception ex) {
            // Any exception, including database and JSON errors, ends up here. The text is built
            // like the API error above, but with a "#run" prefix and the exception message.
            ex.printStackTrace();
            StringBuilder errorBuilder = new StringBuilder();
            if (debugEnabled) {
                errorBuilder.append(TAG).append("#run\n");
            }
            errorBuilder.append(ex.getLocalizedMessage());
            DownloadRegistry.paths.add(errorBuilder.toString());
            showMessage("message_system_error");
        }
    }
}
