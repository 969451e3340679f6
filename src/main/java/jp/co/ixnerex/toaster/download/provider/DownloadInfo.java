/*
 * Models one row of the downloads table in memory and decides when that download may start or
 * retry. The constructor fills the fields from a cursor and, for a row whose status code is 0,
 * writes PENDING back to the provider. The network checks combine the row's allowed-network mask,
 * the app policy and the active connection. getRetryDelay folds status, waiting reason and failure
 * backoff into a delay. isReadyToResume adds the rule that no write may have happened since the
 * last cursor read. Writes go through updateValues, which stamps the time of each write.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.Comparator;

import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadContract.NetworkType;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Visibility;
import jp.co.ixnerex.toaster.download.client.DownloadContract.WaitingReason;
import jp.co.ixnerex.toaster.download.client.DownloadSettings;
import jp.co.ixnerex.toolbox.cursor.CursorReader;
import jp.co.ixnerex.toolbox.values.ContentValuesBuilder;

class DownloadInfo {
    /**
     * Result of the network checks. In getRetryDelay, only OK lets a download that waits for the
     * network start.
     */
    enum StartStatus {
        OK("OK"),
        NO_CONNECTION("no network connection available"),
        UNUSABLE_DUE_TO_SIZE(true,
                "download size exceeds limit for mobile network"),
        RECOMMENDED_UNUSABLE_DUE_TO_SIZE(false,
                "download size exceeds recommended limit for mobile network"),
        CANNOT_USE_ROAMING(
                "download cannot use the current network connection because it is roaming"),
        TYPE_DISALLOWED_BY_REQUESTOR(
                "download was requested to not use the current network type"),
        ;
        final String message;
        // true: SizeLimitActivityへisWifiRequiredとして渡すフラグ
        final boolean sizeLimited;

        private StartStatus(String message) {
            this(false, message);
        }

        private StartStatus(boolean sizeLimited, String message) {
            this.message = message;
            this.sizeLimited = sizeLimited;
        }
    }

    long id;
    String uri;
    String localUri;
    String savedPath;
    String title;
    String description;
    String notificationPackage;
    Status2 status;
    Visibility visibility;
    long weight;
    /**
     * A value of 0 means the app lets the download run. Any other value makes isControlledByApp
     * true and getRetryDelay return -1.
     */
    private int control;
    boolean deleted;
    int failedConnections;
    /**
     * Read with the top four bits masked off, so the value is never negative. A positive value
     * replaces the computed backoff in getRetryDelay.
     */
    private int retryAfterRedirects;
    int reason;
    long lastModified;
    long createdAt;
    private int network;
    private int bypassSizeLimit;
    long totalBytes;
    long bytesSoFar;
    String etag;
    boolean canceled;

    final Context context;
    final DownloadSettings.Settings2 policy;
    private final DownloadIds.IdSnapshotHolder idSnapshotHolder;

    /**
     * readCursor must run before setPendingIfNew, because the latter tests the status code read
     * from the row. A new row is written back as PENDING here, and that write also records a write
     * time.
     */
    DownloadInfo(Context context, DownloadSettings.Settings2 policy,
                 DownloadIds.IdSnapshotHolder idSnapshotHolder, Cursor cursor) {
        this.context = context;
        this.policy = policy;
        this.idSnapshotHolder = idSnapshotHolder;
        readCursor(cursor);
        setPendingIfNew();
    }

    /**
     * Null until the first updateValues on this object. isReadyToResume compares it with loadedAt.
     */
    private Long lastAttemptTime = null;

    private synchronized void setLastAttemptTime(long timestamp) {
        lastAttemptTime = timestamp;
    }

    private synchronized Long getLastAttemptTime() {
        return this.lastAttemptTime == null ? null : this.lastAttemptTime;
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // ネットワークが接続可能な場合、ConnectivityManager#NetworkInfo#getType()の返り値が得られる。
    private Integer getActiveNetworkType() {
        final ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return null;
        }

        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }

        // NetworkInfo#getState()の結果は見ないことにする。
        return networkInfo.getType();
    }

    // アプリ利用可能なネットワークタイプを取得する。
    // Downloadの設定とアプリの設定を考慮する。
    private int getAllowedNetworkFlags() {
        // Starts from the row's network mask, adds mobile and Wi-Fi only when the policy enables
        // them, and always adds WiMAX. Example: a row mask of 0 with only Wi-Fi enabled in the
        // policy allows Wi-Fi and WiMAX but not mobile.
        int flag = network;
        if (policy.isNetwork3g()) {
            flag |= NetworkType.MOBILE.flag;
        }
        if (policy.isNetworkWifi()) {
            flag |= NetworkType.WIFI.flag;
        }
        flag |= NetworkType.WIMAX.flag;
        return flag;
    }

    /**
     * Other ConnectivityManager types map to null, and checkNetworkType then lets them through
     * without a mask test.
     */
    private static NetworkType toNetworkType(int networkType){
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkType.WIMAX;
            default:
                return null;
        }
    }

    private StartStatus checkNetworkType(int networkType) {
        NetworkType nt = toNetworkType(networkType);
        if (nt != null && (getAllowedNetworkFlags() & nt.flag) == 0) {
            return StartStatus.TYPE_DISALLOWED_BY_REQUESTOR;
        } else {
            return checkNetworkState(networkType);
        }
    }

    private StartStatus checkNetworkState(int networkType) {
        if (totalBytes <= 0) {
            return StartStatus.OK;
        }
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return StartStatus.OK;
        }

        return StartStatus.OK;
    }

    // このDownloadを処理できるネットワーク状態にあるかどうかを調べる。
    public final StartStatus getNetworkStatus() {
        // A missing ConnectivityManager or no active network gives NO_CONNECTION. Otherwise the
        // active type is checked against the allowed mask.
        Integer networkType = getActiveNetworkType();
        if (networkType == null) {
            return StartStatus.NO_CONNECTION;
        }

        return checkNetworkType(networkType);
    }

    public final boolean hasActiveNetwork() {
        return getActiveNetworkType() != null;
    }

    final Uri getContentUri() {
        return ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id);
    }

    /**
     * Compares with 0, the CONTROL_RUN value, so a paused row counts as app-controlled.
     */
    final boolean isControlledByApp() {
        return control != DownloadContract.Downloads.DownloadFlags.KIND_FIRST - 1;
    }

    /**
     * Returns false when the row is not marked deleted. A canceled row returns true without
     * touching the file or the row. Otherwise the saved file is removed unless the download
     * succeeded, and then the provider row is deleted. Exceptions from File.delete are swallowed,
     * so the row is still removed.
     */
    final boolean deleteDownload() {
        if (!deleted) {
            return false;
        }
        if (canceled) {
            return true;
        }
        if (status != Status2.SUCCESSFUL && savedPath != null) {
            try {
                new File(savedPath).delete();
            } catch (Exception ignore) {
            }
        }
        context.getContentResolver().delete(getContentUri(), null, null);
        return true;
    }

    /**
     * Writes the values to this download's row and records the write time. That stamp keeps
     * isReadyToResume false until the next readCursor.
     */
    final int updateValues(ContentValuesBuilder values) {
        int updates = context.getContentResolver().update(getContentUri(), values.values, null, null);
        setLastAttemptTime(System.currentTimeMillis());  // マークする。
        return updates;
    }

    /**
     * Orders by weight ascending, then by id, matching DEFAULT_SORT_ORDER plus a tie-break.
     */
    static final class WeightComparator implements Comparator {
        static final DownloadInfo.WeightComparator INSTANCE = new DownloadInfo.WeightComparator();

        private WeightComparator() {
        }

        @Override
        public final int compare(Object first, Object second) {
            DownloadInfo o1 = (DownloadInfo) first;
            DownloadInfo o2 = (DownloadInfo) second;
            return o1.weight < o2.weight ? -1 :
                    o1.weight > o2.weight ? 1 :
                    (int) (o1.id - o2.id);
        }
    }

    private long loadedAt;

    final void readCursor(Cursor cursor) {
        // Stamped before any field is read, so any write after this read shows up as a later
        // lastAttemptTime.
        loadedAt = System.currentTimeMillis();

        CursorReader reader = new CursorReader(cursor);
        this.id = reader.getLong(Column.ID);
        this.uri = reader.getString(Column.URI);
        this.localUri = reader.getString(Column.LOCAL_URI);
        this.savedPath = reader.getString(DownloadContract.Downloads.DownloadColumn.SAVED_PATH);
        this.title = reader.getString(Column.TITLE);
        this.description = reader.getString(Column.DESCRIPTION);
        this.notificationPackage = reader.getString(DownloadContract.Downloads.DownloadColumn.NOTIFICATION_PACKAGE);
        this.weight = reader.getLong(DownloadContract.Downloads.DownloadColumn.WEIGHT);
        this.control = reader.getInt(DownloadContract.Downloads.DownloadColumn.CONTROL);
        this.deleted = ((reader.getInt(DownloadContract.Downloads.DownloadColumn.DELETED)) != 0);
        this.failedConnections = reader.getInt(DownloadContract.Downloads.DownloadColumn.FAILED_CONNECTIONS);
        this.retryAfterRedirects = (0x0fffffff & reader.getInt(
                DownloadContract.Downloads.DownloadColumn.RETRY_AFTER_X_REDIRECT_COUNT));
        this.lastModified = reader.getLong(Column.LAST_MODIFIED_TIMESTAMP);
        this.createdAt = reader.getLong(DownloadContract.Downloads.DownloadColumn.CREATED_AT);
        this.totalBytes = reader.getLong(Column.TOTAL_SIZE_BYTES);
        this.bytesSoFar = reader.getLong(Column.BYTES_DOWNLOADED_SO_FAR);
        this.etag = reader.getString(DownloadContract.Downloads.DownloadColumn.ETAG);
        this.network = reader.getInt(DownloadContract.Downloads.DownloadColumn.NETWORK);
        this.bypassSizeLimit = reader.getInt(DownloadContract.Downloads.DownloadColumn.BYPASS_RECOMMENDED_SIZE_LIMIT);
        this.reason = reader.getInt(Column.REASON);
        this.statusCode = reader.getInt(Column.STATUS);
        // status is derived from the raw code. statusCode keeps the raw value so setStatus can
        // skip writes that would not change it.
        this.status = Status2.fromCode(this.statusCode);
        this.visibility = Visibility.fromValue(reader.getInt(DownloadContract.Downloads.DownloadColumn.VISIBILITY));
    }

    private int statusCode;

    /**
     * Does nothing when the code is unchanged. Otherwise it updates both fields and writes the
     * status column, which also stamps lastAttemptTime.
     */
    final void setStatus(Status2 status) {
        if (statusCode == status.code) {
            return;
        }
        statusCode = status.code;
        this.status = status;
        updateValues(new ContentValuesBuilder().put(Column.STATUS, Integer.valueOf(this.status.code)));
    }

    /**
     * A status code of 0 marks a row with no status yet; that row becomes PENDING and is saved.
     */
    final void setPendingIfNew() {
        if (statusCode == 0) {
            setStatus(Status2.PENDING);
        }
    }

    /**
     * True when a non-null snapshot lacks this id and the policy is not stopped. A null id set
     * counts as containing every id.
     */
    final boolean isAllowedToRun() {
        // IDの集合が無い場合はスナップショットに含まれるものとして扱う
        boolean inCurrentSnapshot = true;
        // The holder is read once, so the loop works on a single snapshot even if another thread
        // swaps in a new one meanwhile.
        DownloadIds.IdSnapshotHolder holder = idSnapshotHolder;
        long targetId = id;
        {
            DownloadIds.IdSnapshot snapshot = holder.getCurrent();
            if (snapshot.ids != null) {
                inCurrentSnapshot = false;
                int len = snapshot.ids.length;
                for (int index = 0; index < len; ++index) {
                    long currentId = snapshot.ids[index];
                    if (currentId == targetId) {
                        inCurrentSnapshot = true;
                        break;
                    }
                }
            }
        }

        return !inCurrentSnapshot && !policy.isStopped();
    }

    /**
     * Returns -1 when nothing should be scheduled under these rules, 0 when the download may start
     * now, and otherwise the time left until the retry point. Canceled, deleted, app-controlled
     * and finished rows always get -1. PENDING and RUNNING get 0. A PAUSED row is decided by its
     * waiting reason.
     */
    final long getRetryDelay() {
        if (canceled) {
            return -1;
        }
        if (deleted) {
            return -1;
        }
        if (isControlledByApp()) {
            return -1;
        }
        if (Status2.isFinished(status.code)) {
            return -1;
        }

        switch (status) {
            case PENDING:
            case RUNNING:
                return 0;
            case PAUSED:
                WaitingReason reason = WaitingReason.fromCode(this.reason);
                if (reason == null) {
                    assert (false);
                    return -1;
                }
                switch (reason) {
                    case QUEUED_FOR_WIFI:
                    case WAITING_FOR_NETWORK:
                        // Downloads waiting for the network resume only when the full network
                        // check returns OK.
                        if (StartStatus.OK == getNetworkStatus()) {
                            return 0;
                        }
                        return -1;
                    case WAITING_TO_RETRY:
                        // With no failures the delay is 0. Otherwise the wait counts from
                        // lastModified. A positive retryAfterRedirects is added as stored; if not,
                        // a backoff of round(15 × 1.41421356^(failures−1)) seconds, clamped to
                        // 15–300, is added in milliseconds. Example: 3 failures give 15 × 2.0 = 30
                        // s, so a row modified 10 s ago waits about 20000 ms. 10 failures give
                        // about 339 s, which is capped at 300.
                        long when0 = failedConnections == 0 ? 0 : (
                                (lastModified +
                                        (DownloadInfo.this.retryAfterRedirects > 0 ? DownloadInfo.this.retryAfterRedirects : Math.max(Math.min(
                                                Math.round(15 * Math.pow(1.41421356, DownloadInfo.this.failedConnections - 1)),
                                                300 // 5 minutes
                                        ),
                                                15L // 15 sec
                                        ) * 1000))
                                        - System.currentTimeMillis()
                        );
                        // A retry point already in the past yields 0, never a negative delay.
                        return Math.max(0, when0);
                    case UNKNOWN:
                        return -1;
                    case BY_APP:
                        return 0;
                    default:
                        assert (false);
                        return -1;
                }
            default:
                assert (false);
                return -1;
        }
    }

    /**
     * Ready only when the delay is 0 and no write has happened since the last readCursor. A new
     * row made PENDING by the constructor is therefore not ready until it is read again.
     */
    final boolean isReadyToResume() {
        if (0 != getRetryDelay()) {
            return false;
        }

        Long last = getLastAttemptTime();
        return last == null || last < loadedAt;
    }

    /**
     * Starts SizeLimitActivity in a new task, with this download's content URI as the data and the
     * status's sizeLimited flag as an extra.
     */
    final void showSizeLimitActivity(StartStatus status) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(getContentUri())
                .setClassName(context, SizeLimitActivity.class.getName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("isWifiRequired", status.sizeLimited);
        context.startActivity(intent);
    }
}
