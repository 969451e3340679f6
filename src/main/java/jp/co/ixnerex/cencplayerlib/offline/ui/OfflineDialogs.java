package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import jp.co.ixnerex.cencplayerlib.offline.AppResources.StringIds;

/**
 * Tracks at most one dialog. Each show method hands the tracked dialog to the builder or helper
 * and stores the dialog it returns, so dismissDialog always targets the most recently shown one.
 */
public final class OfflineDialogs {
    public Context context;
    public FragmentManager fragmentManager;
    public OfflineDialogFragment dialog;
    public Fragment fragment;

    /**
     * Constructs the handler.
     *
     * @param context A context for accessing resources.
     * @param manager A fragment manager for showing dialog.
     * @param fragment A fragment to be set as target.
     */
    public OfflineDialogs(
            Context context,
            FragmentManager manager,
            Fragment fragment) {
        // save dependencies
        this.context = context;
        // The fragment manager and target fragment are reused by every show method, so they must
        // outlive this handler's use.
        this.fragmentManager = manager;
        this.fragment = fragment;
    }

    /**
     * 状態不正ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showInvalidStateDialog() {
        // The field is overwritten with the new dialog. A dialog replaced this way is no longer
        // reachable through dismissDialog.
        return dialog = OfflineDialogs2.showDateSettingsError(context, dialog, fragmentManager, fragment);
    }

    /**
     * 2GB制限中の項目についてのダイアログを表示します。
     *
     * @param itemId An item id.
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showLimit2gbPendingDialog(int itemId) {
        return dialog = OfflineDialogs2.showSdCardWarning(itemId, context, dialog, fragmentManager, fragment);
    }

    /**
     * ページを開くダイアログを表示します。
     *
     * @param pageUrl A page url to open.
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showOpenPageDialog(String pageUrl) {
        return dialog = OfflineDialogs2.showErrorMessage(pageUrl, context, dialog, fragmentManager, fragment);
    }

    /**
     * ライセンス再取得ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showLicenseReacquireDialog() {
        return dialog = OfflineDialogs2.showCheckingLicense(context, dialog, fragmentManager, fragment);
    }

    /**
     * ダウンロード履歴を削除するダイアログを表示します。
     *
     * @param itemId A item id to delete history.
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showDeleteHistoryDialog(int itemId) {
        // The builder receives the currently tracked dialog, which may be null if none has been
        // shown yet.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialog);
        // DownloadFragment.onClickOk matches callback id 107 and hides the item from history with
        // its data deleted. Changing the number breaks that link.
        builder.callbackId = 107;
        builder.dialogId = itemId;
        builder.title = context.getString(StringIds.offline_dialog_delete_history_title);
        builder.message = context.getString(StringIds.offline_dialog_delete_history_message);
        builder.positiveText = context.getString(StringIds.offline_dialog_delete);
        builder.negativeText = context.getString(StringIds.offline_dialog_cancel);
        // Button results go to the fragment given at construction, through its onClickOk and
        // onClickCancel.
        builder.targetFragment = fragment;
        return dialog = builder.show(fragmentManager);
    }

    /**
     * インテント起動ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showIntentLaunchDialog() {
        return dialog = OfflineDialogs2.showPreparingDownload(context, dialog, fragmentManager, fragment);
    }

    /**
     * パラメーターエラー回復ダイアログを表示します。
     *
     * @param callbackid A callback id.
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showParameterErrorRecoveryDialog(int callbackid) {
        return dialog = OfflineDialogs2.showDeleteError(callbackid, context, dialog, fragmentManager, fragment);
    }

    /**
     * 再生警告ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showPlaybackWarningDialog() {
        return dialog = OfflineDialogs2.showMovingNow(context, dialog, fragmentManager, fragment);
    }

    /**
     * サーバー接続不可ダイアログを表示します。
     *
     * @param errorCode An error code.
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showServerConnectionErrorDialog(int errorCode) {
        return dialog = OfflineDialogs2.showDeleteExpired(errorCode, context, dialog, fragmentManager, fragment);
    }

    /**
     * 4GBウォーニングダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment show4gbWarningDialog() {
        return dialog = OfflineDialogs2.showOutOfDiskSpace(context, dialog, fragmentManager, fragment);
    }

    /**
     * ダウンロード失敗ダイアログを表示します。
     *
     * @param errorCode An error code to recover.
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showDownloadFailedDialog(int errorCode) {
        return dialog = OfflineDialogs2.showMoving(errorCode, context, dialog, fragmentManager, fragment);
    }

    /**
     * 2GB制限に関する情報ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showLimit2gbCanceledDialog() {
        // This dialog sets no callback id and only a close button, so it offers no action beyond
        // closing.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialog);
        builder.title = context.getString(StringIds.offline_dialog_information);

        String message = context.getString(StringIds.offline_dialog_2gb_limit_canceled);
        String url = context.getString(StringIds.offline_dialog_sd_warning_url);
        // The message resource must contain one format placeholder for the URL. A second
        // placeholder would make String.format throw.
        builder.message = String.format(message, url);

        builder.negativeText = context.getString(StringIds.offline_dialog_close);
        builder.targetFragment = fragment;
        return dialog = builder.show(fragmentManager);
    }

    /**
     * ライセンス更新ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showLicenseRenewalDialog() {
        return dialog = OfflineDialogs2.show4GbLimit(context, dialog, fragmentManager, fragment);
    }

    /**
     * ログインダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showLoginDialog() {
        return dialog = OfflineDialogs2.showFileExists(context, dialog, fragmentManager, fragment);
    }

    /**
     * 2GB警告ダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment show2gbWarningDialog() {
        return dialog = OfflineDialogs2.showCancelingMove(context, dialog, fragmentManager, fragment);
    }

    /**
     * SDカードウォーニングダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showSdCardWarningDialog() {
        return dialog = OfflineDialogs2.showSdWarningWithCheckbox(context, dialog, fragmentManager, fragment);
    }

    /**
     * ネットワーク接続エラーダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showNetworkErrorDialog() {
        return dialog = OfflineDialogs2.showNoNetworkError(context, dialog, fragmentManager, fragment);
    }

    /**
     * コンテンツエラーダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showContentErrorDialog() {
        return dialog = OfflineDialogs2.showDeleteContent(context, dialog, fragmentManager, fragment);
    }

    /**
     * ネットワーク接続デバイスエラーダイアログを表示します。
     *
     * @return A dialog is shown.
     */
    public final OfflineDialogFragment showNetworkDeviceErrorDialog() {
        return dialog = OfflineDialogs2.showNoWifiWarning(context, dialog, fragmentManager, fragment);
    }

    /**
     * 表示中のダイアログを閉じます。
     */
    public final void dismissDialog() {
        // Calling this with no tracked dialog does nothing.
        if (null != dialog) {
            try {
                // Dismissing can throw, for example after the host's state has been saved. The
                // failure is ignored so the reference is still cleared below.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            // Clearing the field keeps a later call from trying to dismiss the same dialog again.
            dialog = null;
        }
    }
}
