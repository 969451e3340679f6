/*
 * Handles Widevine offline licenses for downloaded DASH content through ExoPlayer's
 * OfflineLicenseHelper and a license table keyed by universal_name and revision.
 * downloadLicenseFromManifest reads DRM init data from a local manifest, downloads a keyset and
 * returns it encrypted with KeyStoreCipher and Base64-encoded; loadLicenseKeyset reverses that for
 * a stored row. updateLicenseAsync queries the stored keyset's remaining seconds and writes them,
 * with the query time, into the table. getLicenseRemaining and getEffectiveRemainingSec later turn
 * those columns into seconds left from now. Long.MIN_VALUE and Long.MAX_VALUE mark missing and
 * unlimited values, and 0 marks expired or unreadable data.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

/**
 * Widevine ライセンスの管理ユーティリティ
 */
public final class OfflineLicenseUtils {

    /**
     * 視聴権の残存期限を取得する
     *
     * @param context       Activity
     * @param licenseUrl    ライセンス要求Url
     * @param licenseBase64 Base64エンコード両
     * @return ライセンスから参照される残存期限(秒)の組*/
    public static Pair<Long, Long> getLicenseDuration(
            final Context context, final String licenseUrl
            , final String licenseBase64)
    {
        // A keyset that cannot be decrypted is passed on as null, and any exception during the
        // query yields (0, 0).
        return queryLicenseDuration(context
                , licenseUrl, decryptLicense(context, licenseBase64));
    }

    /**
     * 有効な期限を取得する
     *
     * @param context Activity
     * @param universalName コンテンツID
     * @param revision コンテンツ版数
     * @return 期限秒の有効な方
     */
    public static long getEffectiveRemainingSec(
            final Context context, final String universalName
            , final String revision)
    {
        final Pair<Long, Long> remaining =
                getLicenseRemaining(context, universalName, revision);

        // rt is the remote value and pt the local one from getLicenseRemaining, whose markers are
        // decoded in the order below.
        final long rt = remaining.first, pt = remaining.second;
        // Zero on either side is checked first, so an expired or unreadable license gives 0
        // whatever the other side holds.
        if ((0L == rt) || (0L == pt)) {
            return 0L;
        }
        // No license row at all gives Long.MIN_VALUE.
        if ((Long.MIN_VALUE == rt) && (Long.MIN_VALUE == pt)) {
            return Long.MIN_VALUE;
        }
        // A row whose licensed_date is empty gives -Long.MAX_VALUE, which is one above
        // Long.MIN_VALUE.
        if ((Long.MIN_VALUE == rt) && (Long.MAX_VALUE == pt)) {
            return -(Long.MAX_VALUE);
        }

        // *** 無期限を含む場合 ***
        if ((Long.MAX_VALUE == rt) && (Long.MAX_VALUE == pt)) {
            return Long.MAX_VALUE;
        }
        // An unlimited local value leaves the remote seconds as the result.
        if ((Long.MAX_VALUE != rt) && (Long.MAX_VALUE == pt)) {
            return rt;
        }
        // An unlimited remote value returns the local one as it is. Past this point both sides are
        // finite and the smaller bound wins, with the local side negated. For example, rt 3600
        // with pt -7200 gives 3600, while rt 9000 with pt -7200 gives -7200, so a negative result
        // means the local value was the limit.
        if (Long.MAX_VALUE == rt) {
            return pt;
        }
        // *** 正規の残存期間の場合 ***
        return (rt <= Math.abs(pt)) ? rt : (-1L * Math.abs(pt));
    }

    /**
     * ライセンスの残存情報を取得する
     *
     * @param context Activity
     * @param universalName コンテンツID
     * @param revision コンテンツ版数
     * @return 残存情報の組(返値系)初期化している値は情報無と定義
     */
    public static Pair<Long, Long> getLicenseRemaining(
            final Context context, final String universalName, final String revision)
    {
        // フィールドを取得
        final long[] data = new long[0x0004];
        // date holds licensed_date, played_date and update_date; data[0] and data[1] hold
        // remaining_time and purchase_time in seconds.
        final String[] date = new String[0x0003];
        OfflineDatabaseHelper dbHelper
                = OfflineDatabaseHelper.getInstance(context);
        // *** データの読み込み ***
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the first row is read. The existence flag comes from the row count, so with no row
        // the arrays stay untouched and the not-issued marker is returned.
        final Cursor cursor = db.rawQuery(
                "select licensed_date, remaining_time, purchase_time, " +
                        "played_date, update_date from license where " +
                        "universal_name=? and revision=?;"
                , new String[] {universalName, revision});
        // *** 件数で存在を判定 ***
        final boolean exists = (0 != cursor.getCount());
        do
        {
            if (!cursor.moveToFirst()) {
                break;
            }
            date[0] = cursor.getString(0);
            data[0] = cursor.getLong(1);
            data[1] = cursor.getLong(2);
            date[1] =  cursor.getString(3);
            date[2] = cursor.getString(4);
        } while (false);
        // The cursor is closed before any of the returns below.
        cursor.close();
        // *** 未発行 ***
        if (!exists) {
            // No row: both values are Long.MIN_VALUE.
            return Pair.create(Long.MIN_VALUE, Long.MIN_VALUE);
        }
        // *** ライセンスなし(ダウンロード未完) ***
        if (TextUtils.isEmpty(date[0])) {
            // Row present but licensed_date empty or null gives Long.MIN_VALUE remote with
            // Long.MAX_VALUE local. After this, an update_date that cannot be parsed returns (0,
            // 0).
            return Pair.create(Long.MIN_VALUE, Long.MAX_VALUE);
        }
        // **** ライセンス発行 ***
        final Date updateDate = StorageUtils.parseDateTime(date[2]);
        // *** 解析不可の場合 ***
        if (null == updateDate) {
            // ⇒ ０扱いで返す
            return Pair.create(0L, 0L);
        }
        // *** 秒単位に切り捨てする ***
        final long epochMillis = 0x03E8L * ((long)Math.floor(
                (((double)updateDate.getTime()) / 1000.0D)));
        // *** 無限ライセンス ***
        if ((Long.MAX_VALUE == data[0]) && (Long.MAX_VALUE == data[1])) {
            // ⇒ なにもしない
        }
        else {
            // *** リモート期限 ***
            if (Long.MAX_VALUE != data[0]) {
                // Runs unless both sides are unlimited; a side left at Long.MAX_VALUE stays
                // unlimited. Remote time left is update_date cut to whole seconds, plus
                // remaining_time seconds, minus now, floored at 0. For example, 12:00:00.750
                // becomes 12:00:00.000, and an update 100 s ago with remaining_time 3600 gives
                // 3500.
                data[0] = (new Date(epochMillis + (0x03E8L * data[0])))
                        .getTime() - (new Date()).getTime();
                data[0] = Math.max(0L, (data[0] / 1000L));
                StorageUtils.debugTrace();
            }
            // *** ローカルの期限 ***
            if (Long.MAX_VALUE != data[1]) {
                // With played_date empty, the purchase seconds are kept but negated, 7200 becoming
                // -7200, unless the remote side is unlimited. getEffectiveRemainingSec reads the
                // magnitude.
                if (date[1].isEmpty())  {
                    data[1] = (Long.MAX_VALUE == data[0]) ? data[1] : (-1L * data[1]);
                }
                else {
                    Date playedDate = StorageUtils.parseDateTime(date[1]);
                    // An unparsable played_date counts as expired, and the zero rule below then
                    // zeroes both sides.
                    if (null == playedDate) {
                        data[1] = 0L;
                    }
                    else {
                        // Local time left counts from played_date, not update_date: played 600 s
                        // ago with purchase_time 7200 gives 6600, floored at 0.
                        data[1] = (new Date(playedDate.getTime() + (0x03E8L * data[1])))
                                .getTime() - (new Date()).getTime();
                        data[1] = Math.max(0L, (data[1] / 1000L));
                        StorageUtils.debugTrace();
                    }
                }
            }
            // ⇒ ０に倒す
            if ((0L == data[0]) || (0L == data[1])) {
                // Either side at 0 zeroes both, so an expired license reads as (0, 0). A negated
                // local value is nonzero and does not trigger this.
                data[0] = data[1] = 0L;
            }
        }

        return Pair.create(data[0], data[1]);
    }

    /**
     * ライセンス情報のリモート期限をアップデートする（失敗時は非同期で再試行）
     *
     * @param context Activity
     * @param universalName コンテンツID
     * @param revision コンテンツ版数
     * @param licenseUrl 主に Widevineのライセンス取得URL
     */
    public static void updateLicenseAsync(
            final Context context
            , final String universalName
            , final String revision
            , final String licenseUrl)
    {
        // runTyped runs the update synchronously on the calling thread first. Only when it returns
        // null, after an exception, is one more attempt posted to the background thread, and that
        // retry's result is dropped.
        BackgroundRunner.runTyped(() ->
                updateLicenseBody(context, universalName, revision, licenseUrl));
    }

    /*
     *******************************************************
     * 内部実装
     *******************************************************
     */

    //** ダウンロード処理 ***
    public static String downloadLicenseFromManifest(
            final Context context,
            final String manifestPath, final String licenseUrl)
    {
        // The manifest is read from a local file path; any exception while opening or parsing it
        // returns null.
        File file = new File(manifestPath);
        Uri fileUri = Uri.fromFile(file);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        DashManifest dashManifest = null;
        try {
            dashManifest = new DashManifestParser().parse(fileUri, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Only the first period is used, and a manifest without periods returns null.
        if (dashManifest.getPeriodCount() <= 0) {
            return null;
        }

        Period period = dashManifest.getPeriod(0);
        // getAdaptationSetIndex returns -1 when no set of that type exists, so video is preferred
        // and audio is only a fallback.
        int adapterIndex = period.getAdaptationSetIndex(C.TRACK_TYPE_VIDEO);
        if (adapterIndex == -1) {
            adapterIndex = period.getAdaptationSetIndex(C.TRACK_TYPE_AUDIO);
            if (adapterIndex == -1) {
                return null;
            }
        }
        AdaptationSet adaptationSet = period.adaptationSets.get(adapterIndex);
        if (adaptationSet.representations.isEmpty()) {
            return null;
        }
        // DRM init data comes from the first representation of the chosen set.
        Format format = adaptationSet.representations.get(0).format;
        DrmInitData drmInitData = format.drmInitData;
        byte[] licenseKeysetId = null;
        try {
            // Each helper gets its own HttpDataSource factory carrying the user agent from
            // createHttpDataSourceFactory; a failed download returns null.
            licenseKeysetId = OfflineLicenseHelper.newWidevineInstance(licenseUrl
                    , createHttpDataSourceFactory(context))
                    .downloadLicense(drmInitData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Pair<Long, Long> licenseRemaining = null;
        try {
            // A second helper queries the remaining time. Its result only feeds the trace text
            // below, but a failure here still makes the whole call return null.
            OfflineLicenseHelper helper = OfflineLicenseHelper.newWidevineInstance(licenseUrl
                    , createHttpDataSourceFactory(context));
            licenseRemaining = helper.getLicenseDurationRemainingSec(licenseKeysetId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        do
        {
            final String line = " LicenseUtils remaining Play time : "
                    + licenseRemaining.first + ", Purchase time : "
                    + licenseRemaining.second;
            StorageUtils.debugTrace();
            // *** ライセンスが取得できるか ***
            if (0 == licenseKeysetId.length) {
                return null;
            }
            // *** ライセンスの安全な保存 ***
            return encryptLicense(context, licenseKeysetId);
        } while (false);
    }

    //** ライセンスの暗号化 ***
    private static String encryptLicense(final Context context, final byte[] licenseKeysetId) {
        // A new KeyStoreCipher is made per call; any exception returns null, which
        // downloadLicenseFromManifest passes to its caller.
        try {
            KeyStoreCipher storeCipher = new KeyStoreCipher(context);
            byte[] encrypted = storeCipher.encrypt(licenseKeysetId);
            // Flag 0 is Base64.DEFAULT, the same flag decryptLicense decodes with.
            return Base64.encodeToString(encrypted, 0x0000);
        }
        catch (final Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static byte[] decryptLicense(final Context context, final String licenseBase64) {
        /*** *** *** *** *** *
         * 暗号キーの復号 ⇒ 失敗時は null
         *** *** *** *** *** */
        try {
            // Decoding and decryption share one try block, so malformed Base64 and a decryption
            // failure both give null.
            return new KeyStoreCipher(context)
                    .decrypt(Base64.decode(licenseBase64, 0x0000));
        }
        catch (final Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /** ライセンスから残存秒を取得する
     *
     * @param data Base64デコード済みキーセットID
     *
     * @return 残存秒の組（取得失敗時は 0 の組）
     */
    private static Pair<Long, Long> queryLicenseDuration(
            final Context context, final String licenseUrl, final byte[] data)
    {
        // ライセンス有効期限
        Pair<Long, Long> remaining = Pair.create(0L, 0L);
        // The (0, 0) default is returned when the helper throws, so a failed query reads the same
        // as an expired license.
        try {
            remaining = OfflineLicenseHelper.newWidevineInstance(licenseUrl
                    , createHttpDataSourceFactory(context))
                    .getLicenseDurationRemainingSec(data);
        }
        catch (final Exception exception) {
            exception.printStackTrace();
        }

        return remaining;
    }

    /**
     * The user agent text comes from default shared preferences under the
     * pref_key_offline_user_agent resource key, falling back to the offline_user_agent resource.
     * UserAgentBuilder combines it with the id AppIdStore returns for "application_id".
     */
    private static HttpDataSource.Factory createHttpDataSourceFactory(Context context) {
        // *** ユーザエージェント（＆アプリID）の取得 ***
        final String userAgent = new UserAgentBuilder(context
                , AppIdStore.create(context, "application_id").getOrCreateId())
                .buildUserAgent(PreferenceManager
                        .getDefaultSharedPreferences(context).getString(
                                context.getString(R.string.pref_key_offline_user_agent)
                                , context.getString(R.string.offline_user_agent)), null);
        return new DefaultHttpDataSourceFactory(userAgent, null);
    }
    /**
     * ライセンス情報のアップデート
     *
     * @param context Android APP
     * @param universalName コンテンツID
     * @param revision コンテンツ版数
     * @param licenseUrl 主に Widevineのライセンス取得URL
     *
     */
    private static Boolean updateLicenseBody(
            final Context context, final String universalName
            , final String revision, final String licenseUrl)
    {
        // Only forwards; its Boolean result is what runTyped checks for null.
        return tryUpdateLicenseBody(
                context, universalName, revision, licenseUrl);
    }

    public static byte[] loadLicenseKeyset(
            final Context context, final String universalName, final String revision)
    {
        OfflineDatabaseHelper dbHelper
                = OfflineDatabaseHelper.getInstance(context);
        final SQLiteDatabase dbReference = dbHelper.getWritableDatabase();
        // Only the first matching row is read.
        Cursor cursor = dbReference.rawQuery(
                "select keyset_id from license where universal_name=?" +
                        " and revision=?;", new String[] {universalName, revision});
        byte[] licenseKeysetId = null;
        boolean cipherA2D = false;
        do
        {
            if (!cursor.moveToFirst()) {
                break;
            }
            final String keysetB64 = cursor.getString(0);
            // A row with an empty keyset returns null without deleting anything.
            if (keysetB64.isEmpty()) {
                break;
            }
            // A stored keyset that decryptLicense returns null for marks the row for deletion.
            if (null == (licenseKeysetId = decryptLicense(context, keysetB64))) {
                cipherA2D = true;
                break;
            }
        } while (false);
        cursor.close();

        // The row is deleted after the cursor is closed. Later reads find no row, and
        // getLicenseRemaining then reports the not-issued marker.
        if (cipherA2D) {
            // *** 復号できないライセンスは削除する ***
            dbReference.execSQL("delete from license where universal_name=?"
                    + " and revision=?;", new String[] {universalName, revision});
        }

        return licenseKeysetId;
    }

    private static Pair<Long, Long> fetchLicenseDuration(
            final Context context, final String licenseUrl, final byte[] data)
            throws Exception
    {
        // Unlike queryLicenseDuration, exceptions propagate, so tryUpdateLicenseBody can return
        // null and trigger the retry.
        final OfflineLicenseHelper helper
                = OfflineLicenseHelper.newWidevineInstance(licenseUrl
                , createHttpDataSourceFactory(context));

        // try-with-resources closes the LicenseHelperHandle whether the query returns or throws.
        try (AutoCloseable autoAcquired = LicenseHelperHandle.of(helper))
        {
            return helper.getLicenseDurationRemainingSec(data);
        }
    }

    /**
     * ライセンス情報の残存期限をアップデートする
     *
     * @param context Android APP
     * @param universalName コンテンツID
     * @param revision コンテンツ版数
     * @param licenseUrl 主に Widevineのライセンス取得URL
     * @return アップデートの成否
     */
    private static Boolean tryUpdateLicenseBody(
            final Context context, final String universalName
            , final String revision, final String licenseUrl)
    {
        try
        {
            // A null keyset (no row, or an empty or undecryptable one) skips both updates and
            // still reports success, so no retry is scheduled.
            byte[] data = null;
            // **** ライセンスの読み込み ***
            do
            {
                // *** ライセンスを取得 ⇒ null は "該当物なし" 理解 ***
                if (null != (data = loadLicenseKeyset(context, universalName, revision))) {
                    break;
                }
            } while (false);
            // *** 期限の取得 ***
            if (null != data) {
                final Pair<Long, Long> duration
                        = fetchLicenseDuration(context, licenseUrl, data);

                // One timestamp is written to both update_date and played_date.
                final Date surveyDate = new Date();
                // *** リモート ***
                final OfflineDatabaseHelper dbHelper = OfflineDatabaseHelper.getInstance(context);
                final SQLiteDatabase dbReference = dbHelper.getWritableDatabase();
                final String stmt;
                do
                {
                    // remaining_time gets the pair's first value, and update_date gets the query
                    // time, the base getLicenseRemaining adds remaining_time to.
                    stmt = "update license set remaining_time=?, update_date=? "
                            + "where universal_name=? and revision=?;";
                    // *** ライセンスの期限、ライセンス・コンテンツ・ID ***
                    final String[] args = {
                            String.valueOf(duration.first)
                            , StorageUtils.formatDateTime(surveyDate)
                            , universalName, revision};
                    dbReference.execSQL(stmt, args);
                } while (false);
                // *** ローカル ***
                do
                {
                    // *** 購入期限、再生日時、コンテンツID・版数 ***
                    final String[] args =
                            {String.valueOf(duration.second)
                                    , StorageUtils.formatDateTime(surveyDate)
                                    , String.valueOf(duration.second)
                                    , universalName, revision};
                    // purchase_time and played_date change only when the new second value differs
                    // from the stored one. For example, stored 7200 and new 7200 leave the row as
                    // it is, so played_date keeps its old start.
                    final String localStmt = "update license set "
                            + "purchase_time=?, played_date=? " +
                            "where purchase_time<>? and universal_name=? "
                            + "and revision=?;";
                    dbReference.execSQL(localStmt, args);
                } while (false);
            }

            Log.d("OfflineLicenseUtils", "tryUpdateLicenseBody succeeded");
            // true also covers the case where no keyset was found.
            return true;
        }
        catch (final Exception exception)
        {
            Log.w("OfflineLicenseUtils", "tryUpdateLicenseBody catch", exception);
        }
        // null, not false, is the failure value that makes runTyped schedule the retry.
        return null;
    }

    /**
     * ライセンス関連実行の保証
     */
    static final class BackgroundRunner {
        /**
         * Bound to the shared thread's looper; each failed task gets a new runner and so a new
         * handler.
         */
        private final Handler handler;

        private BackgroundRunner() {
            handler = new Handler(thread.getLooper());
        }

        /**
         * Runs the task and ignores its result, so a retry that fails again is not retried.
         */
        private static void runDetached(final TypedTask<?> runnable) {
            runnable.typedRun();
        }

        /**
         * 型付きの実行（失敗時はバックグラウンドで再実行）
         *
         * @param runnable 型付きのタスク
         * @param <T> 任意の型
         * @return T 成功時に返す値
         *
         * @apiNote T が null は成功と見なさない（ここでは失敗時にバックグラウンドスレッドで再実行する）
         */
        static <T> T runTyped(final TypedTask<T> runnable) {
            // The first attempt blocks the caller's thread for its network and database work.
            T result = runnable.typedRun();
            if (null == result) {
                BackgroundRunner mine = new BackgroundRunner();
                mine.handler.post(() -> runDetached(runnable));
            }
            return result;
        }

        /**
         * One background-priority thread, started at class initialization and never stopped, runs
         * every retry in posting order.
         */
        private static final HandlerThread thread;

        static {
            thread = new HandlerThread("OfflineLicenseUtils"
                    , Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
    }

    /**
     * A task whose null result counts as failure for runTyped.
     */
    interface TypedTask<T> {
        T typedRun();
    }
}
