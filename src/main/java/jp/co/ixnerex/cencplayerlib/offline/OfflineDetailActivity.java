/*
 * Shows one downloaded offline item, picked by the ID in the launching intent, and lets the user
 * play, delete or move it to the other storage location. setupUI reads the item's library row and
 * manifest to fill the fixed fields, then calls updateData for the description block and license
 * status. While the screen is shown, a Handler repeats updateData every ten seconds, but skips
 * rounds while DownloadRegistry holds a flag for the item or a license load runs. Moves run in
 * MoveContentService and report back through broadcasts caught by the registered
 * OfflineMessageReceiver. Dialog button presses come back through the OfflineDialogListener
 * methods, keyed by the dialog's callbackId.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.LicenseLoader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineMessageReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils.MediaType;
import jp.co.ixnerex.cencplayerlib.offline.service.InitializeService;
import jp.co.ixnerex.cencplayerlib.offline.service.MoveContentService;
import jp.co.ixnerex.cencplayerlib.offline.ui.OfflineDialogFragment;
import jp.co.ixnerex.cencplayerlib.offline.ui.OfflineDialogs;

/**
 * オフライン詳細画面
 */
public class OfflineDetailActivity extends AppCompatActivity implements OfflineDialogFragment.OfflineDialogListener {

    // ---------------------------------------------------------
    // インテントのエクストラパラメータ
    // ---------------------------------------------------------

    /** オフライン項目のID (INTEGER) */
    public static final String EXTRA_ITEM_ID = "extra_item_id";
    /** ライブラリフラグメントからの場合trueが代入される (BOOL) */
    public static final String EXTRA_IS_LIBRARY_FRAGMENT = "extra_is_library_fragment";

    /** 詳細画面のリクエストコード */
    public static final int REQUEST_CODE_DETAIL = 2000;

    /** ローダーにオフライン項目のIDを渡す場合のキー名 */
    private static final String argId = "arg_id";

    private static final String TAG = OfflineDetailActivity.class.getSimpleName();

    // 必ず受信するメッセージ一覧
    private static final java.util.ArrayList<String> DEFINITELY_RECEIVE_MESSAGE_LIST = new java.util.ArrayList<>(Arrays.asList(
            "message_content_move_canceled",
            "message_content_move_done",
            "message_system_error"));

    // メンバ変数

    private android.database.sqlite.SQLiteDatabase mSQLiteDatabase = null;
    /** SDカードが存在するか */
    private boolean mHasSdCard = false;
    /** 2GB制限が存在するか */
    private boolean mHas2GBLimit = false;
    /** ライブラリフラグメントからの場合trueが代入される */
    private boolean mIsLibraryFragment = false;

    /** メディアの種類 */
    private StorageUtils.MediaType mMediaType = StorageUtils.MediaType.OTHER;
    /** メディアファイルへのパス */
    private String mMediaUrl = "";
    /** ContentMetadataへのハンドル */
    private ContentMetadataHelper.ContentMetadata mWsdMetadata = null;
    /** 旧オフラインコンテンツかどうか */
    private boolean mCompatOldWsdcf = false;

    /**
     * Stays -1 when the intent carries no EXTRA_ITEM_ID, and the library query then finds no row.
     * The fields from here down to mLicenseRetakeUrl are filled by setupUI from the library row
     * and the manifest, and moveTo hands several of them to MoveContentService.
     */
    private int mId = -1;
    private String mUniversalName = "";
    private String mRevision = "";
    private String mPath = "";
    private int mLocation = 0;
    private long mTotalSize = 0;
    private String mTitle = "";
    private String mThumbnailPath = "";
    private String mLibraryDir = "";
    private String mLicenseRetakeUrl = "";

    /**
     * Created while the activity is constructed, so it posts to the main thread; it carries both
     * the update runnable and its ten-second reschedules.
     */
    private android.os.Handler mUpdateDataHandler = new android.os.Handler();
    private ImageView mItemControl = null;
    private TextView mItemStatusHeader = null;
    private TextView mItemStatus = null;

    OfflineDialogs dialogs;
    /**
     * Holds the most recently shown dialog: _hideMoveDialog checks its callbackId, and
     * onSaveInstanceState stores it so it can be reattached after recreation.
     */
    OfflineDialogFragment mOfflineDialogFragment;

    /**
     * Drives the license reacquisition started by startLicenseCheckLoader under loader ID 1; on
     * finish it either reports the failure text from DownloadRegistry or imports the item for
     * playback.
     */
    private final android.support.v4.app.LoaderManager.LoaderCallbacks<Integer> mOfflineLicenseCheckLoaderCallbacks
            = new android.support.v4.app.LoaderManager.LoaderCallbacks<Integer>() {
        /**
         * ダイアログを閉じる処理をHandlerへポストする。
         */
        private void postHideDialog() {
            // The hide is posted to a Handler even though the caller already wraps it in
            // runOnUiThread, so the dismissal runs in a later main-loop pass rather than inside
            // onLoadFinished itself.
            final android.os.Handler handler = new android.os.Handler();
            handler.post(() -> hideDialog());
        }

        private void hideDialog() {
            dialogs.dismissDialog();
        }

        @Override
        public android.support.v4.content.Loader<Integer> onCreateLoader(int id, Bundle args) {
            // args must contain argId; startLicenseCheckLoader always puts mId there, so the
            // loader works on this screen's item.
            return new LicenseLoader(OfflineDetailActivity.this, args.getInt(argId));
        }

        @Override
        public void onLoadFinished(android.support.v4.content.Loader<Integer> loader, Integer data) {
            // 呼び出し元の非同期処理を完全に終了させる。
            android.support.v4.app.LoaderManager.getInstance(OfflineDetailActivity.this).destroyLoader(loader.getId());
            // 必ずメインスレッドで実行する
            runOnUiThread(() -> postHideDialog());
            // -1 is the loader's failure result: the last path recorded in DownloadRegistry
            // becomes the dialog text and the recorded paths are cleared so they are not shown
            // again; any other value is passed to importItem.
            if (-1 == data) {
                String errorMessage = DownloadRegistry.getLastPath();
                DownloadRegistry.clearPaths();
                // ライセンス取得失敗
                mOfflineDialogFragment = dialogs.showOpenPageDialog(errorMessage);
            } else {
                // ライセンス取得完了
                OfflineUtils.importItem(OfflineDetailActivity.this, data);
            }
        }

        @Override
        public void onLoaderReset(android.support.v4.content.Loader<Integer> loader) {
        }
    };
    /**
     * コンテント移動をモニターするレシーバー
     */
    private OfflineMessageReceiver mOfflineMessageReceiver = null;

    // -------------------------------------------------------------
    // プライベートメソッド
    // -------------------------------------------------------------

    /**
     * 移動中ダイアログを破棄する。
     */
    private void _hideMoveDialog() {
        // Dismisses only dialogs whose callbackId is 115 or 116, so a dialog with any other ID
        // stays on screen.
        if (null != mOfflineDialogFragment) {
            if (115 == mOfflineDialogFragment.callbackId
                    || 116 == mOfflineDialogFragment.callbackId) {
                dialogs.dismissDialog();
            }
        }
    }

    /**
     * 画面が非表示状態になったときのライフサイクル処理
     */
    private void _onHidden() {
        // 画面が見えなくなったときに移動状態の更新はしない
        mUpdateDataHandler.removeCallbacksAndMessages(null);
        // メッセージ受信ストップ
        if (null != mOfflineMessageReceiver) {
            // Stops broadcast delivery while the screen is hidden; _onShown registers a new
            // receiver each time the screen becomes visible again.
            mOfflineMessageReceiver.unregister();
        }
    }

    /**
     * 画面が表示状態になったときのライフサイクル処理
     */
    private void _onShown() {
        // Runs on every return to the visible state: it saves the user agent, starts
        // InitializeService in normal mode, registers for the three listed messages, and schedules
        // the first update one second later.
        StorageUtils.saveUserAgent(this);
        InitializeService.start(this, InitializeService.START_MODE.ACTION_NORMAL);
        // 必ず受信するメッセージのレシーバーを登録する
        mOfflineMessageReceiver = OfflineMessageReceiver.register(this, DEFINITELY_RECEIVE_MESSAGE_LIST, setMyCallback());
        // 画面更新
        mUpdateDataHandler.postDelayed(getUpdateDataRunnable(), 1000);
        // Rebuilds the whole screen from the database and manifest each time, so changes made
        // while the screen was hidden (a finished move, for example) are shown.
        setupUI();
    }

    /**
     * 移動中ダイアログを表示する。
     */
    private void _showMoveDialog() {
        // Removes any existing move dialog first, so calling this repeatedly from onResume and
        // onRestoreInstanceState never stacks two dialogs.
        _hideMoveDialog();
        // UI上、削除か取り消しかを設定する
        if (null != DownloadRegistry.flags.get(mId)) {
            // A flag present for mId marks a move in progress. Its Boolean value picks the dialog:
            // true, which onClickCancel sets, shows show2gbWarningDialog; false shows
            // showDownloadFailedDialog.
            Boolean isDeleteMode = DownloadRegistry.flags.get(mId);
            if (null == isDeleteMode) {
                return;
            }
            if (isDeleteMode) {
                mOfflineDialogFragment = dialogs.show2gbWarningDialog();
            } else {
                mOfflineDialogFragment = dialogs.showDownloadFailedDialog(mId);
            }
        }
    }

    private Runnable mUpdateDataRunnable;

    private Runnable getUpdateDataRunnable() {
        // The runnable is created once and reused, so every pending post is the same instance and
        // removeCallbacksAndMessages(null) in _onHidden stops the whole chain.
        if (null == mUpdateDataRunnable) {
            mUpdateDataRunnable = () -> {
                // 移動中やライセンス確認中は画面更新を行わない
                if (null != DownloadRegistry.flags.get(mId) || LicenseLoader.loading) {
                    // 処理なし
                } else {
                    updateData();
                }
                // Reschedules unconditionally, so skipped rounds still keep the ten-second loop
                // alive until _onHidden clears the handler.
                mUpdateDataHandler.postDelayed(getUpdateDataRunnable(), 10000);
            };
        }
        return mUpdateDataRunnable;
    }

    /**
     * ストレージ移動（ディスク容量の確認はされていないため呼び出し元で行うこと）
     */
    private void moveTo() {
        // Does nothing unless DownloadRegistry.ready is set; the caller must already have checked
        // free space and name clashes at the target.
        if (DownloadRegistry.ready) {
            // 旧WSDCFコンテントの場合はメディアファイル名を渡す
            String navUrl = null;
            // Only for old-format WSDCF content is the media file name passed, since its media
            // file is moved along with the library directory; for every other case navUrl stays
            // null.
            if (mCompatOldWsdcf) {
                navUrl = new File(mMediaUrl).getName();
            }
            MoveContentService.start(
                    getApplicationContext(),
                    mId,
                    mTitle,
                    mThumbnailPath,
                    mLocation,
                    mPath,
                    mTotalSize,
                    navUrl);

            // UIを変更
            mOfflineDialogFragment = dialogs.showDownloadFailedDialog(mId);
        }
    }

    /**
     * サムネイル（再生ボタン）をクリックした場合の処理
     */
    private void onClickImageView() {
        // The device clock check comes first; when it fails, validDateTime has already shown its
        // own dialog.
        if (!validDateTime()) {
            return;
        }

        // WSDCF content skips the license checks below and goes straight to importItem after
        // prepareWsdcf.
        if (StorageUtils.MediaType.WSDCF == mMediaType) {
            StorageUtils.prepareWsdcf();
        } else {
            // Any type other than WSDCF or MPD ends with a toast and no playback.
            if (StorageUtils.MediaType.MPD != mMediaType) {
                Toast.makeText(getApplicationContext(),
                        getString(AppResources.StringIds.offline_error_media_type_is_not_supported), Toast.LENGTH_LONG).show();
                return;
            }
            // ライセンスがない、もしくは制限がある場合はライセンスを取得させる。
            long remainingPlaySec = OfflineLicenseUtils.getEffectiveRemainingSec(this, mUniversalName, mRevision);

            // A remaining time of 0 or Long.MIN_VALUE + 1 means the license cannot be used as is.
            // Long.MIN_VALUE itself is not matched here and falls through to the acquisition
            // branch below.
            if (0L == remainingPlaySec || -9223372036854775807L == remainingPlaySec) {
                // ライセンス再取得URLがある場合はそのURLを開く
                if (!TextUtils.isEmpty(mLicenseRetakeUrl)) {
                    // The retake URI is the app's package name, then ":browse:", then the stored
                    // URL. The screen finishes after handing off, so returning does not come back
                    // to it.
                    android.net.Uri retakeUri = android.net.Uri.parse(getApplication().getPackageName()
                            + ":browse:" + mLicenseRetakeUrl);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, retakeUri);
                    startActivity(intent);
                    finish();
                    return;
                }
                OfflineDialogs dialogs = this.dialogs;
                int id = mId;
                // With no retake URL, 0 shows the server connection error dialog and
                // Long.MIN_VALUE + 1 shows the parameter error recovery dialog.
                if (0L == remainingPlaySec) {
                    mOfflineDialogFragment = dialogs.showServerConnectionErrorDialog(id);
                    return;
                }
                mOfflineDialogFragment = dialogs.showParameterErrorRecoveryDialog(id);
                return;
            }
            // Long.MIN_VALUE starts license acquisition. importItem is then called by the loader
            // callback when it succeeds, not here.
            if (Long.MIN_VALUE == remainingPlaySec) {
                playMovieAfterAcquireLicense();
                return;
            }
        }
        // Reached for WSDCF content and for MPD content with a usable license, meaning any
        // remaining value other than the special ones handled above.
        OfflineUtils.importItem(this, mId);
    }

    /**
     * ライセンスをダウンロードしたあとビデオを再生する
     */
    private void playMovieAfterAcquireLicense() {
        OfflineDialogFragment dialog = null;

        // ネットワーク未接続の場合
        int network = StorageUtils.getNetworkType(this);
        if (StorageUtils.NetworkType.NOT_CONNECTED == network) {
            dialog = dialogs.showNetworkErrorDialog();
        }
        // モバイル回線通信が禁止されている場合はダイアログを表示して中止する。
        else if (!OfflineDownloader.isMobileNetworkAllowed(this) && StorageUtils.NetworkType.WIFI != network) {
            // Mobile data is allowed only when OfflineDownloader permits it; otherwise any
            // connection other than Wi-Fi is refused here.
            dialog = dialogs.showNetworkDeviceErrorDialog();
        }
        else {
            // On a clock failure this returns before the final assignment, so
            // mOfflineDialogFragment keeps the date dialog that validDateTime set rather than
            // becoming null.
            if (!validDateTime()) {
                return;
            }
            // The loader is started before the reacquire dialog is shown; onLoadFinished later
            // dismisses that dialog through postHideDialog.
            startLicenseCheckLoader();
            dialog = dialogs.showLicenseReacquireDialog();
        }
        mOfflineDialogFragment = dialog;
    }

    private void startLicenseCheckLoader() {
        Bundle args = new Bundle();
        args.putInt(argId, mId);
        android.support.v4.app.LoaderManager loaderManager = android.support.v4.app.LoaderManager.getInstance(this);
        // initLoader reuses an existing loader with ID 1 if one exists, which lets onStart
        // reconnect to a load that is still running after the activity is recreated.
        loaderManager.initLoader(1, args, mOfflineLicenseCheckLoaderCallbacks);
    }

    private boolean validDateTime() {
        // 端末の日時設定が必要な場合は設定ダイアログを表示する
        if (StorageUtils.isDateTimeSettingsRequired(this)) {
            // Records the settings dialog as the current one; pressing OK on callbackId 113 in
            // onClickOk opens the system date settings.
            mOfflineDialogFragment = dialogs.showInvalidStateDialog();
            return false;
        }
        return true;
    }

    // ---------------------------------------------------
    // OfflineDialogListener
    // ---------------------------------------------------

    @Override
    public void onClickCancel(DialogFragment dialog) {
        int dialogId = ((OfflineDialogFragment) dialog).callbackId;
        // 移動中ダイアログのキャンセル
        if (115 == dialogId) {
            // Only acts while a move flag exists for the item. Setting it to true makes later
            // _showMoveDialog calls show the same dialog again after rotation or resume.
            if (null != DownloadRegistry.flags.get(mId)) {
                // 取り消し中ダイアログ表示
                DownloadRegistry.flags.put(mId, true);
                mOfflineDialogFragment = dialogs.show2gbWarningDialog();
            }
        }
    }

    @Override
    public void onClickOk(DialogFragment dialog) {
        int dialogId = ((OfflineDialogFragment) dialog).callbackId;
        // Maps callbackIds to actions: 109, 110 and 111 delete the content and close the screen;
        // 114 starts the move; 106 closes the screen; 113 opens the date settings. Any other ID is
        // ignored.
        if (109 == dialogId
                || 110 == dialogId
                || 111 == dialogId) {
            OfflineContentDeleter.deleteContent(getApplicationContext(), mId);
            finish();
        } else if (114 == dialogId) {
            // 移動処理
            moveTo();
        } else if (106 == dialogId) {
            finish();
        } else if (113 == dialogId) {
            // FLAG_ACTIVITY_NEW_TASK opens the system settings screen in its own task, outside
            // this activity's back stack.
            Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // ---------------------------------------------------
    // タスク処理
    // ---------------------------------------------------

    /**
     * API 23以前はonResume/onPause、それ以降はonStart/onStopで表示状態を切り替える。
     */
    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below, visibility follows onResume and onPause; above 23 it follows
        // onStart and onStop, so only one pair runs _onShown and _onHidden on any given device.
        if (Util.SDK_INT <= 23) {
            _onHidden();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            _onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            _onShown();
        }
        // Runs on every resume whatever the API level, so a move in progress always gets its
        // dialog back.
        _showMoveDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            _onShown();
        }
        // ライセンス確認中であればローダーを再接続する
        if (LicenseLoader.loading) {
            // LicenseLoader.loading is shared state, so a load begun before recreation is picked
            // up again here and its result still reaches these callbacks.
            startLicenseCheckLoader();
        }
    }

    // ----------------------------------------------------------
    // インテント・フラグメントステートの処理
    // ----------------------------------------------------------

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The move dialog is dismissed before the state is saved, so it is not restored as a
        // fragment; _showMoveDialog rebuilds it from DownloadRegistry instead.
        _hideMoveDialog();
        super.onSaveInstanceState(outState);
        // Only a dialog still attached to the fragment manager can be stored; a dialog that was
        // already dismissed is skipped.
        if (null != mOfflineDialogFragment && mOfflineDialogFragment.isAdded()) {
            android.support.v4.app.FragmentManager manager = this.getSupportFragmentManager();
            manager.putFragment(outState, "DETAIL_DIALOG_FRAGMENT", mOfflineDialogFragment);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored fragment is taken only if no dialog has been assigned yet, so a dialog
        // shown earlier in this lifecycle is not overwritten.
        if (null != savedInstanceState && null == mOfflineDialogFragment) {
            mOfflineDialogFragment = (OfflineDialogFragment) getSupportFragmentManager().getFragment(savedInstanceState, "DETAIL_DIALOG_FRAGMENT");
        }
        _showMoveDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.offline_detail_activity);
        // +++ インテント取り出し +++
        Intent intent = getIntent();
        // Without the extra, mId stays -1; with the extra but no usable value, getIntExtra also
        // gives -1.
        if (intent.hasExtra(EXTRA_ITEM_ID)) {
            mId = intent.getIntExtra(EXTRA_ITEM_ID, -1);
        }
        mHasSdCard = StorageUtils.hasExternalStorage(this);
        // Read once at creation; the move path uses it together with mLocation to decide whether
        // file sizes must be checked.
        mHas2GBLimit = StorageUtils.isOnSdCard(this);
        if (intent.hasExtra(EXTRA_IS_LIBRARY_FRAGMENT)) {
            mIsLibraryFragment = intent.getBooleanExtra(EXTRA_IS_LIBRARY_FRAGMENT, false);
        }
        // Kept open for the activity's lifetime and used by setupUI; updateData fetches the same
        // helper's database again on its own.
        mSQLiteDatabase = jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper.getInstance(this).getWritableDatabase();

        // ダイアログ
        dialogs = new OfflineDialogs(this, getSupportFragmentManager(), null);
    }

    // ------------------------------------------------------
    // アクションバー／メニュー
    // ------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuにメニュー項目を追加する
        getMenuInflater().inflate(AppResources.Menus.offline_detail_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // アクションバーメニューアイテムタップの処理
        int itemId = item.getItemId();
        // Every branch, including the early returns in the move branch, ends with the superclass
        // result, so handled items are not reported as consumed.
        if (android.R.id.home == itemId) {
            finish();
        } else if (AppResources.Ids.action_detail_play == itemId) {
            /* 再生ボタンタップ */
            onClickImageView();
        } else if (AppResources.Ids.action_detail_delete == itemId) {
            /* 削除ボタンタップ */
            mOfflineDialogFragment = dialogs.showContentErrorDialog();
        } else if (AppResources.Ids.action_detail_move_to == itemId) {
            /* 移動ボタンタップ */
            String fromRoot = OfflineUtils.getStorageRoot(this, 0 == mLocation ? 1 : 0);
            // fromRoot is the root of the other location (1 when mLocation is 0, otherwise 0),
            // which is the move target. An existing directory with the same path there blocks the
            // move.
            if (new File(fromRoot + "/offline/" + mPath).exists()) {
                // 移動先に同じディレクトリが既に存在する場合は移動しない
                mOfflineDialogFragment = dialogs.showLoginDialog();
                return super.onOptionsItemSelected(item);
            }

            // 旧WSDCFコンテントの場合はメディアファイルも移動先に存在しないか確認する
            String navUrl = null;
            // For old-format WSDCF content, the media file name is also checked in the target's
            // video directory, because moveTo moves that file too.
            if (mCompatOldWsdcf) {
                navUrl = new File(mMediaUrl).getName();
            }
            if (null != navUrl) {
                String videoDir = OfflineUtils.getVideoDir(this, 0 == mLocation ? 1 : 0);
                if (new File(videoDir + "/" + navUrl).exists()) {
                    mOfflineDialogFragment = dialogs.showLoginDialog();
                    return super.onOptionsItemSelected(item);
                }
            }

            // ---------------------------------------
            // 移動先に十分な空き領域があるか
            // ---------------------------------------
            long remaining = OfflineUtils.getRemainingSize(this, String.valueOf(0 == mLocation ? 1 : 0));
            // Free space counts as the usable space at the target root minus the value
            // getRemainingSize gives for that location, and it must be at least the size of the
            // item's library directory.
            File path = new File(fromRoot);
            if ((path.getUsableSpace() - remaining) < StorageUtils.directorySize(mLibraryDir)) {
                mOfflineDialogFragment = dialogs.show4gbWarningDialog();
                return super.onOptionsItemSelected(item);
            }

            // +++ 移動実行 +++
            // SDカードへの移動で2GB制限がある場合
            int checkFileSize = OfflineUtils.checkFileSizes(mLibraryDir, mCompatOldWsdcf ? mMediaUrl : null);
            // The file-size check matters only when moving away from location 0 and mHas2GBLimit
            // is set. A result of 0, or any other case, moves at once.
            if (0 == mLocation && mHas2GBLimit && 0 != checkFileSize) {
                // Result 2 builds a warning dialog by hand whose continue button carries
                // callbackId 114, which onClickOk turns into moveTo. Any other nonzero result
                // shows showLicenseRenewalDialog and does not move.
                if (2 == checkFileSize) {
                    // 2GB制限の警告ダイアログ（続行で移動する）
                    OfflineDialogs dialogs = this.dialogs;
                    Context context = dialogs.context;
                    FragmentManager fragmentManager = dialogs.fragmentManager;
                    Fragment targetFragment = dialogs.fragment;
                    OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialogs.dialog);
                    builder.callbackId = 114;
                    builder.title = context.getString(AppResources.StringIds.offline_dialog_sd_warning_title);
                    builder.iconRes = AppResources.DrawableIds.ic_action_warning;
                    builder.message = String.format(context.getString(AppResources.StringIds.offline_dialog_2gb_limit_move),
                            context.getString(AppResources.StringIds.offline_dialog_sd_warning_url));
                    builder.positiveText = context.getString(AppResources.StringIds.offline_dialog_continue);
                    builder.negativeText = context.getString(AppResources.StringIds.offline_dialog_cancel);
                    builder.targetFragment = targetFragment;
                    // The new dialog is stored both in the helper's dialog field and in this
                    // activity, so later dismissals through dialogs and the saved-state logic
                    // refer to the same fragment.
                    mOfflineDialogFragment = dialogs.dialog = builder.show(fragmentManager);
                } else {
                    mOfflineDialogFragment = dialogs.showLicenseRenewalDialog();
                }
            } else {
                moveTo();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // メニューを表示する直前に表示項目を変える
        MenuItem playItem = menu.findItem(AppResources.Ids.action_detail_play);
        if (null != playItem) {
            // Play is hidden only when the remaining time is exactly 0; the special marker values
            // keep it visible so onClickImageView can handle them.
            long remainingPlaySec = OfflineLicenseUtils.getEffectiveRemainingSec(this, mUniversalName, mRevision);
            if (0L == remainingPlaySec) {
                playItem.setVisible(false);
            }
        }
        MenuItem deleteItem = menu.findItem(AppResources.Ids.action_detail_delete);
        if (null != deleteItem) {
            // Delete is offered only when the screen was opened from the library fragment.
            if (!mIsLibraryFragment) {
                deleteItem.setVisible(false);
            }
        }
        MenuItem moveToItem = menu.findItem(AppResources.Ids.action_detail_move_to);
        if (null != moveToItem) {
            // Move requires both an SD card and the library-fragment origin; the title names the
            // opposite storage from the current mLocation.
            if (mHasSdCard && mIsLibraryFragment) {
                moveToItem.setTitle(0 == mLocation ? AppResources.StringIds.offline_menu_detail_move_to_sd_card : AppResources.StringIds.offline_menu_detail_move_to_builtin_storage);
            } else {
                moveToItem.setVisible(false);
            }
        }
        return true;
    }

    // --------------------------------------------------------
    // インジケータ
    // --------------------------------------------------------

    /**
     * 移動結果などのブロードキャストを処理するコールバックを返す。
     *
     * @return メッセージ受信時のコールバック
     */
    public OfflineMessageReceiver.MessageListener setMyCallback() {
        // Any received broadcast first closes the move dialog if no move flag exists for the item
        // anymore, even when the broadcast is for another item.
        return intent -> {
            // 移動中でなければダイアログを閉じる
            if (null == DownloadRegistry.flags.get(mId)) {
                _hideMoveDialog();
            }
            // +++ 自分宛のブロードキャストの場合 +++
            if (intent.hasExtra("message_broadcast") && intent.hasExtra("param_broadcast_for_detail") && intent.hasExtra("param_broadcast_id")) {
                // Only broadcasts with all three extras and a positive ID are handled, and then
                // only when the ID equals mId.
                int id = intent.getIntExtra("param_broadcast_id", -1);
                if (0 >= id) {
                    return;
                }
                // オフライン項目のID
                if (mId == id) {
                    _hideMoveDialog();

                    // Each of the three registered messages clears the notifier's pending state
                    // before the message-specific handling.
                    if (DEFINITELY_RECEIVE_MESSAGE_LIST.contains(intent.getStringExtra("message_broadcast"))) {
                        OfflineDownloadNotifier.getInstance().clearPending();
                    }
                    switch (intent.getStringExtra("message_broadcast")) {
                        case "message_content_move_canceled":
                            // 移動が途中でキャンセルされた
                            Toast.makeText(OfflineDetailActivity.this, String.format(getString(AppResources.StringIds.offline_message_move_canceled), mTitle), Toast.LENGTH_SHORT).show();
                            break;
                        case "message_content_move_done":
                            // 移動完了
                            Toast.makeText(OfflineDetailActivity.this, String.format(getString(AppResources.StringIds.offline_message_moved), mTitle), Toast.LENGTH_SHORT).show();
                            // A finished move changes mLocation and the paths, so the screen is
                            // rebuilt from the database.
                            setupUI();
                            break;
                        case "message_system_error":
                            String errorMessage = getString(AppResources.StringIds.offline_message_system_error);
                            // The error dialog text is the system error string, a newline, then
                            // the last path from DownloadRegistry, which is cleared afterwards.
                            errorMessage += "\n" + DownloadRegistry.getLastPath();
                            DownloadRegistry.clearPaths();
                            dialogs.showOpenPageDialog(errorMessage);
                            break;
                    }
                }
            }
        };
    }

    /**
     * アクションバーの設定やその他のUIをセットアップする
     */
    protected void setupUI() {
        // アクションバーのホームアイコンを表示
        if (null != getSupportActionBar()) {
            // When a support action bar exists, it gets an up button that onOptionsItemSelected
            // handles as android.R.id.home by finishing.
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(AppResources.StringIds.offline_menu_detail);
        }
        mItemControl = (ImageView) findViewById(AppResources.Ids.item_control);
        mItemStatusHeader = (TextView) findViewById(AppResources.Ids.item_status_header);
        mItemStatus = (TextView) findViewById(AppResources.Ids.item_status);
        ImageView thumbnail = findViewById(AppResources.Ids.item_thumbnail);
        TextView title = findViewById(AppResources.Ids.item_title);
        TextView subtitle = findViewById(AppResources.Ids.item_subtitle);
        TextView contentVendor = findViewById(AppResources.Ids.item_content_vendor);
        TextView date = findViewById(AppResources.Ids.item_date);
        TextView size = findViewById(AppResources.Ids.item_size);
        TextView location = findViewById(AppResources.Ids.item_location);
        TextView directory = findViewById(AppResources.Ids.item_directory);
        View viewFileName = (View) findViewById(AppResources.Ids.view_file_name);
        TextView fileName = findViewById(AppResources.Ids.item_file_name);
        View viewPoster = (View) findViewById(AppResources.Ids.view_poster);
        ImageView poster = findViewById(AppResources.Ids.item_poster);

        // Reads the item's row by _id. If no row exists, the method returns before any field or
        // view is filled, and the update loop still runs.
        Cursor cursor = mSQLiteDatabase.rawQuery("select universal_name, revision, path, location, total_size, downloaded_date from library where _id=?;", new String[]{String.valueOf(mId)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        mUniversalName = cursor.getString(0);
        mRevision = cursor.getString(1);
        mPath = cursor.getString(2);
        mLocation = cursor.getInt(3);
        mTotalSize = cursor.getLong(4);
        String downloadedDate = cursor.getString(5);
        cursor.close();

        // The item's directory is its path under the offline directory of its location; later
        // loads of the manifest and thumbnails resolve against it.
        mLibraryDir = OfflineUtils.getOfflineDir(this, mLocation) + "/" + mPath;

        // xmlをパースしてUI更新
        ContentMetadata parcel = new ContentMetadata();
        // A manifest that cannot be loaded leaves the screen half-filled here; updateData, called
        // later by the loop, finishes the activity in that case.
        if (!parcel.loadManifest(mLibraryDir)) {
            return;
        }

        // The media URL from the manifest is resolved against the library directory and made
        // canonical, and the media type is detected from that file plus the manifest's declared
        // type.
        mMediaUrl = StorageUtils.canonicalPath(mLibraryDir + "/" + parcel.getMediaUrl());
        mMediaType = StorageUtils.detectMediaType(this, mMediaUrl, parcel.getMediaType());
        // Only WSDCF content loads the extra metadata, which serves as the fallback for title,
        // thumbnail, vendor and description when the manifest leaves them empty.
        if (MediaType.WSDCF == mMediaType) {
            mWsdMetadata = ContentMetadataHelper.loadMetadata(this, mId);
            // 旧フォーマットとの互換
            mCompatOldWsdcf = parcel.isVideoSource();
        }
        mLicenseRetakeUrl = parcel.getLicenseRetakeUrl();

        // ---------------------------------------
        // 表示項目設定
        // ---------------------------------------

        mTitle = parcel.getPrimaryText("title");
        // The title comes from the manifest, then the WSDCF metadata, and becomes "" if both give
        // nothing, so Toast formatting and MoveContentService never get null.
        if (TextUtils.isEmpty(mTitle) && null != mWsdMetadata) {
            mTitle = mWsdMetadata.getDisplayTitle();
        }
        if (null == mTitle) {
            mTitle = "";
        }
        String thumbnailName = parcel.getPrimaryText("thumbnail_url");
        if (TextUtils.isEmpty(thumbnailName) && null != mWsdMetadata) {
            String[] pathSegments = mWsdMetadata.getIconPathSegments();
            if (null != pathSegments) {
                // Takes the second icon path segment and places it under "images/".
                thumbnailName = "images/" + pathSegments[1];
            }
        }
        // 画面サイズ、画面の向きに対応した画像（小さめに）
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int size2;
        // Portrait uses the shorter screen side; landscape uses half the longer side. On a
        // 1080x1920 screen this gives 1080 either way (1920 / 2 = 960 only when the longer side is
        // 1920 and the orientation is landscape).
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            size2 = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            size2 = Math.max(metrics.widthPixels, metrics.heightPixels) / 2;
        }
        Bitmap source = OfflineUtils.decodeThumbnail(this,
                size2, size2, mLibraryDir, thumbnailName, AppResources.StringIds.offline_no_image);
        thumbnail.setImageBitmap(source);
        // Saved for MoveContentService. When no thumbnail name was found, it ends in "null" or ""
        // after the slash.
        mThumbnailPath = mLibraryDir + "/" + thumbnailName;
        mItemControl.setOnClickListener(view -> onClickImageView());
        title.setText(mTitle);
        // サブタイトル
        String string = parcel.getPrimaryText("subtitle");
        if (TextUtils.isEmpty(string)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(string);
        }
        // コンテントプロバイダー
        string = parcel.getPrimaryText("content_vendor");
        if (TextUtils.isEmpty(string) && null != mWsdMetadata) {
            string = mWsdMetadata.contentVendor;
        }
        if (TextUtils.isEmpty(string)) {
            contentVendor.setVisibility(View.GONE);
        } else {
            contentVendor.setText(string);
        }
        if (!TextUtils.isEmpty(downloadedDate)) {
            // Keeps the first 19 characters of the stored download date.
            date.setText(downloadedDate.substring(0, 19));
        }
        size.setText(StorageUtils.formatBytes(mTotalSize, 2));
        location.setText(getString(0 == mLocation ? AppResources.StringIds.offline_menu_builtin_storage_msg : AppResources.StringIds.offline_menu_sd_card));
        // Non-video content shows its library directory and hides the file-name row; video-source
        // content shows the media file's parent directory and name.
        if (!parcel.isVideoSource()) {
            directory.setText(mLibraryDir);
            viewFileName.setVisibility(View.GONE);
        } else {
            File file = new File(mMediaUrl);
            directory.setText(file.getParent());
            fileName.setText(file.getName());
        }
        // -------------------------------
        // ポスター
        // -------------------------------
        thumbnailName = parcel.getPrimaryText("poster_url");
        if (TextUtils.isEmpty(thumbnailName)) {
            viewPoster.setVisibility(View.GONE);
        } else {
            // 画面サイズ、画面の向きに対応した画像（横幅いっぱいに）
            size2 = Math.min(metrics.widthPixels, metrics.heightPixels);
            // The poster is decoded at the shorter screen side, whatever the orientation.
            source = OfflineUtils.decodeThumbnail(this,
                    size2, size2, mLibraryDir, thumbnailName, AppResources.StringIds.offline_no_image);
            poster.setImageBitmap(source);
        }
        updateData();
    }

    /**
     * 画面データ更新
     */
    protected void updateData() {
        ContentMetadata parcel = new ContentMetadata();
        // Reloaded on every update, so content whose manifest has disappeared (after a delete, for
        // example) closes the screen.
        if (!parcel.loadManifest(mLibraryDir)) {
            finish();
            return;
        }
        // Until DownloadRegistry is ready, nothing is updated and the loop simply tries again on
        // its next round.
        if (!DownloadRegistry.ready) {
            return;
        }

        View viewHeader = findViewById(AppResources.Ids.view_description);
        View viewContentDescription = (View) findViewById(AppResources.Ids.view_content_description);
        TextView contentDescription = (TextView) findViewById(AppResources.Ids.item_content_description);
        View viewRunningTime = findViewById(AppResources.Ids.view_running_time);
        TextView runningTime = (TextView) findViewById(AppResources.Ids.item_running_time);
        View viewReleaseDate = findViewById(AppResources.Ids.view_release_date);
        TextView releaseDate = (TextView) findViewById(AppResources.Ids.item_release_date);

        String macro;
        String caption;
        String text;

        // ---------------------------------------
        // コンテント詳細
        // ---------------------------------------

        macro = parcel.getPrimaryText("content_description");
        if (TextUtils.isEmpty(macro) && null != mWsdMetadata) {
            macro = mWsdMetadata.contentDescription;
        }
        // 動画再生時間
        Long durationSec;
        SQLiteDatabase db = OfflineDatabaseHelper.getInstance(this).getWritableDatabase();
        // The DB stores duration in milliseconds. For example, 5430000 ms becomes 5430 s, which
        // the format shows as 90 minutes 30 seconds. A missing row counts as 0.
        Cursor cursor = db.rawQuery("select duration from library where _id=?;", new String[]{String.valueOf(mId)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            durationSec = 0L;
        } else {
            durationSec = cursor.getLong(0) / 1000L;
            cursor.close();
        }
        // running_time
        Long metadataDurationSec = null;
        if (parcel.loadPrimaryMetadata()
                && null != parcel.primaryMetadata) {
            // optDouble gives NaN for a missing key, and a NaN cast to long in Java is 0, so an
            // absent running_time still leaves the duration at 0.
            metadataDurationSec = (long)parcel.primaryMetadata.optDouble("running_time");
        }
        // DBの再生時間が0の場合はメタデータの値を使う
        if (0L == durationSec) {
            // The metadata value is used only when the DB duration is exactly 0; a duration of 0
            // or below hides the running-time row.
            durationSec = (metadataDurationSec == null ? 0 : metadataDurationSec);
        }
        if (0L < durationSec) {
            text = String.format(getString(AppResources.StringIds.offline_detail_running_time_value), (durationSec / 60), (durationSec % 60));
        } else {
            text = null;
        }
        // 配信開始日時
        caption = parcel.getPrimaryText("release_date");
        // Long.MIN_VALUE and Long.MAX_VALUE from the parser mark an unusable date, so the
        // release-date row is dropped.
        long time = StorageUtils.parseDateMillis(caption);
        // 不正な日付は表示しない
        if (Long.MIN_VALUE == time || Long.MAX_VALUE == time) {
            caption = null;
        }

        // 全ての表示項目がない場合はブロックごと非表示にする
        if (TextUtils.isEmpty(macro) && TextUtils.isEmpty(text) && TextUtils.isEmpty(caption)) {
            // When description, running time and release date are all empty, the header and all
            // three rows are hidden together; otherwise each row is shown or hidden on its own.
            viewHeader.setVisibility(View.GONE);
            viewContentDescription.setVisibility(View.GONE);
            viewRunningTime.setVisibility(View.GONE);
            viewReleaseDate.setVisibility(View.GONE);
        } else {
            viewHeader.setVisibility(View.VISIBLE);
            // 以降表示項目ある場合のブロック
            if (TextUtils.isEmpty(macro)) {
                viewContentDescription.setVisibility(View.GONE);
            } else {
                viewContentDescription.setVisibility(View.VISIBLE);
                contentDescription.setText(StorageUtils.toHtmlText(macro));
                contentDescription.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (TextUtils.isEmpty(text)) {
                viewRunningTime.setVisibility(View.GONE);
            } else {
                viewRunningTime.setVisibility(View.VISIBLE);
                runningTime.setText(text);
            }
            if (TextUtils.isEmpty(caption)) {
                viewReleaseDate.setVisibility(View.GONE);
            } else {
                viewReleaseDate.setVisibility(View.VISIBLE);
                // Only the first 10 characters of the formatted release date are shown.
                releaseDate.setText(StorageUtils.formatDateTime(new Date(time)).substring(0, 10));
            }
        }
        // コンテント詳細ここまで

        // ------------------------------------------
        // ライセンスの状態
        // ------------------------------------------
        String statusText;
        boolean isError;
        // The license status depends on media type: WSDCF asks ContentMetadataHelper for a
        // description, MPD decodes the pair from OfflineLicenseUtils, and any other type shows an
        // empty status.
        if (MediaType.WSDCF == mMediaType) {
            statusText = ContentMetadataHelper.getContentDescription(this, mMediaUrl);
            isError = false;
        } else if (MediaType.MPD == mMediaType) {
            // first is endTime and second is remainingPlaySec. The special values 0,
            // Long.MIN_VALUE and Long.MAX_VALUE are tested in fixed order before either is treated
            // as a number of seconds.
            Pair<Long, Long> expiredTime = OfflineLicenseUtils.getLicenseRemaining(this, mUniversalName, mRevision);
            long endTime = expiredTime.first;
            long remainingPlaySec = expiredTime.second;
            // A zero in either value means expired, and the icon is switched to the error image.
            if (0L == endTime || 0L == remainingPlaySec) {
                statusText = getString(AppResources.StringIds.offline_status_expired);
                isError = true;
            } else if (Long.MIN_VALUE == endTime && Long.MIN_VALUE == remainingPlaySec) {
                // Only the not-acquired and acquisition-failure cases set the status header text;
                // every other branch leaves the header as it already was.
                mItemStatusHeader.setText(getString(AppResources.StringIds.offline_detail_license));
                statusText = getString(AppResources.StringIds.offline_status_not_acquired);
                isError = false;
            } else if (Long.MIN_VALUE == endTime && Long.MAX_VALUE == remainingPlaySec) {
                mItemStatusHeader.setText(getString(AppResources.StringIds.offline_detail_license));
                statusText = getString(AppResources.StringIds.offline_status_acquisition_failure);
                isError = true;
            } else if (Long.MAX_VALUE == endTime && Long.MAX_VALUE == remainingPlaySec) {
                // Both values at Long.MAX_VALUE mean the license never expires.
                statusText = getString(AppResources.StringIds.offline_status_never_expire);
                isError = false;
            } else {
                // endTime alone at Long.MAX_VALUE shows only the remaining play time. A negative
                // remainingPlaySec shows the expiry date and the negated remaining time together.
                if (Long.MAX_VALUE == endTime) {
                    statusText = StorageUtils.formatRemainingTime(this, remainingPlaySec);
                    isError = false;
                } else if (0 > remainingPlaySec) {
                    Date date = new Date(new Date().getTime() + endTime * 1000L);
                    statusText = StorageUtils.formatDateTime(date).substring(0, 19);
                    statusText += "\n" + StorageUtils.formatRemainingTime(this, -1 * remainingPlaySec);
                    isError = false;
                } else if (endTime <= remainingPlaySec) {
                    // 有効期限の日時を表示する
                    Date date = new Date(new Date().getTime() + endTime * 1000L);
                    // endTime is counted in seconds from now. For example, endTime 86400 with
                    // remainingPlaySec 90000 gives endTime <= remaining, so the date one day ahead
                    // is shown instead of the play time.
                    statusText = StorageUtils.formatDateTime(date).substring(0, 19);
                    isError = false;
                } else {
                    // A positive remainingPlaySec smaller than endTime shows the remaining play
                    // time, since play time runs out before the expiry date.
                    statusText = StorageUtils.formatRemainingTime(this, remainingPlaySec);
                    isError = false;
                }
            }
        } else {
            statusText = "";
            isError = false;
        }

        // The status text and icon are rewritten on every update, so the display follows license
        // changes without rebuilding the screen.
        mItemStatus.setText(statusText);
        // The control image is the error icon only for expired or failed licenses, otherwise the
        // play icon; tapping it always runs onClickImageView.
        mItemControl.setImageBitmap(BitmapFactory.decodeResource(
                this.getResources(),
                isError ? AppResources.DrawableIds.ic_action_error_l : AppResources.DrawableIds.ic_action_play_over_video_l));
    }
}
