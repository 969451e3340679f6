/*
 * Builds the offline feature's dialogs through OfflineDialogFragment.Builder, so callers pass only
 * a context, the dialog to replace, a FragmentManager and the fragment that receives callbacks.
 * Every method creates a Builder with the given existing dialog, which dismisses that dialog
 * first. It then fills the fields from string and drawable resources, sets the target fragment and
 * returns the shown fragment. Dialogs that expect an answer carry a callbackId (103, 106, 109 to
 * 113, 115, 116) for the listener to read, and the rest keep -1. Close-only dialogs put their
 * single button on the negative side, so closing them reaches onClickCancel.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import jp.co.ixnerex.cencplayerlib.offline.R;

/**
 * このクラスは、ダイアログを簡略化し、一元管理するためのファクトリです。
 */
public final class OfflineDialogs2 {
    /**
     * SDCard警告
     */
    public static OfflineDialogFragment showSdCardWarning(int id,
                                                          Context context,
                                                          OfflineDialogFragment existedDialogFragment,
                                                          FragmentManager fragmentManager,
                                                          Fragment targetFragment) {

        // The caller's id is passed as dialogId and comes back to the listener in selectedIndex,
        // so the answer can be matched to the value supplied here.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        builder.callbackId  = 103;
        builder.dialogId    = id;
        builder.title       = context.getString(R.string.offline_dialog_sd_warning_title);
        builder.iconRes     = R.drawable.ic_action_warning;
        // The URL string resource is substituted into the message format. The fragment renders the
        // message through StorageUtils.toHtmlText with LinkMovementMethod, so links in the text
        // respond to taps.
        builder.message     = String.format(context.getString(R.string.offline_dialog_2gb_limit_pending),
                                            context.getString(R.string.offline_dialog_sd_warning_url));
        // Continue reaches onClickOk and cancel reaches onClickCancel, both carrying callbackId
        // 103 and the id passed in.
        builder.positiveText= context.getString(R.string.offline_dialog_continue);
        builder.negativeText= context.getString(R.string.offline_dialog_cancel);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);

    }

    public static OfflineDialogFragment showNoNetworkError(Context context,
                                                           OfflineDialogFragment existedDialogFragment,
                                                           FragmentManager fragmentManager,
                                                           Fragment targetFragment) {

        // No callbackId is set, so the listener sees -1. The only button is the negative one, so
        // closing arrives through onClickCancel.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        builder.title       = context.getString(R.string.offline_dialog_error);
        builder.message     = context.getString(R.string.offline_message_no_network);
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showErrorMessage(String message,
                                                         Context context,
                                                         OfflineDialogFragment existedDialogFragment,
                                                         FragmentManager fragmentManager,
                                                         Fragment targetFragment) {

        // The message is shown as given, through the same HTML conversion as resource messages. A
        // null message hides the message view, leaving a title and a close button.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        builder.title       = context.getString(R.string.offline_dialog_error);
        builder.message     = message;
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showDeleteError(int id,
                                                        Context context,
                                                        OfflineDialogFragment existedDialogFragment,
                                                        FragmentManager fragmentManager,
                                                        Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // Here 110 is paired with the caller's id, so the delete confirmation tells the listener
        // which entry it is about through selectedIndex.
        builder.callbackId  = 110;
        builder.dialogId    = id;
        builder.title       = context.getString(R.string.offline_dialog_delete_error_content_title);
        builder.message     = context.getString(R.string.offline_dialog_delete_error_content_message);
        // The delete label sits on the positive button and therefore reaches onClickOk.
        builder.positiveText= context.getString(R.string.offline_dialog_delete);
        builder.negativeText= context.getString(R.string.offline_dialog_cancel);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);

    }

    public static OfflineDialogFragment showCheckingLicense(Context context,
                                                            OfflineDialogFragment existedDialogFragment,
                                                            FragmentManager fragmentManager,
                                                            Fragment targetFragment) {

        // There is no title, no button, a loading indicator and cancelable set to false. The user
        // cannot close this dialog, so it stays until the caller dismisses it or passes it as
        // existedDialogFragment to the next factory call.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        builder.message     = context.getString(R.string.offline_message_checking_license);
        builder.loading     = true;
        builder.cancelable  = false;
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showDeleteExpired(int id,
                                                          Context context,
                                                          OfflineDialogFragment existedDialogFragment,
                                                          FragmentManager fragmentManager,
                                                          Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // This follows the same button layout as showDeleteError, with callbackId 111 so the
        // listener can tell the two deletions apart.
        builder.callbackId  = 111;
        builder.dialogId    = id;
        builder.title       = context.getString(R.string.offline_dialog_delete_expired_content_title);
        builder.message     = context.getString(R.string.offline_dialog_delete_expired_content_message);
        builder.positiveText= context.getString(R.string.offline_dialog_delete);
        builder.negativeText= context.getString(R.string.offline_dialog_cancel);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showOutOfDiskSpace(Context context,
                                                           OfflineDialogFragment existedDialogFragment,
                                                           FragmentManager fragmentManager,
                                                           Fragment targetFragment) {

        // This is close-only with callbackId -1, like the other plain error dialogs here.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        builder.title       = context.getString(R.string.offline_dialog_error);
        builder.message     = context.getString(R.string.offline_dialog_out_of_disk_space_download);
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showMoving(int id,
                                                   Context context,
                                                   OfflineDialogFragment existedDialogFragment,
                                                   FragmentManager fragmentManager,
                                                   Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // Setting busy adds the progress bar. updateProgress reads DownloadRegistry.speeds under
        // selectedIndex, so the id given here is the key the progress values must be stored under.
        builder.callbackId  = 115;
        builder.dialogId    = id;
        builder.message     = context.getString(R.string.offline_dialog_moving);
        builder.busy        = true;
        // With cancelable false, the cancel button is the only way out. It reaches onClickCancel
        // with callbackId 115 and keeps the current selectedIndex, unlike a back-press cancel,
        // which would reset it.
        builder.negativeText= context.getString(R.string.offline_dialog_cancel);
        builder.cancelable  = false;
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment show4GbLimit(Context context,
                                                     OfflineDialogFragment existedDialogFragment,
                                                     FragmentManager fragmentManager,
                                                     Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // The same URL resource used by the SD warnings is substituted into this message format.
        builder.title       = context.getString(R.string.offline_dialog_error);
        //URLをメッセージに埋め込む
        builder.message     = String.format(context.getString(R.string.offline_dialog_4gb_limit_download),
                context.getString(R.string.offline_dialog_sd_warning_url));
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showPreparingDownload(Context context,
                                                              OfflineDialogFragment existedDialogFragment,
                                                              FragmentManager fragmentManager,
                                                              Fragment targetFragment) {

        // cancelable keeps the Builder default of true. Unlike showCheckingLicense, this dialog
        // can therefore be dismissed by back-press or outside touch, which reaches onClickCancel
        // with callbackId -1 and selectedIndex -1.
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        builder.message     = context.getString(R.string.offline_message_preparing_to_download);
        builder.loading     = true;
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showNoWifiWarning(Context context,
                                                          OfflineDialogFragment existedDialogFragment,
                                                          FragmentManager fragmentManager,
                                                          Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // No dialogId is set, so the listener gets callbackId 106 with selectedIndex -1 and tells
        // the answer apart by which callback fires.
        builder.callbackId  = 106;
        builder.title       = context.getString(R.string.offline_dialog_no_wifi_connection_title);
        builder.iconRes     = R.drawable.ic_action_about;
        builder.message     = context.getString(R.string.offline_dialog_no_wifi_connection_message2);
        // The positive button carries the download-settings label, and pressing it reaches
        // onClickOk.
        builder.positiveText= context.getString(R.string.offline_dialog_download_settings);
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showDeleteContent(Context context,
                                                          OfflineDialogFragment existedDialogFragment,
                                                          FragmentManager fragmentManager,
                                                          Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // This deletion confirmation uses 109 without a dialogId, unlike the 110 and 111
        // confirmations, which carry the caller's id.
        builder.callbackId  = 109;
        builder.title       = context.getString(R.string.offline_dialog_delete_content_title);
        builder.message     = context.getString(R.string.offline_dialog_delete_content_message);
        builder.positiveText= context.getString(R.string.offline_dialog_delete);
        builder.negativeText= context.getString(R.string.offline_dialog_cancel);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showSdWarningWithCheckbox(Context context,
                                                                  OfflineDialogFragment existedDialogFragment,
                                                                  FragmentManager fragmentManager,
                                                                  Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // With callbackId 112 the listener reads the checked field on either button to learn
        // whether the "do not show again" box is ticked. A back-press cancel resets checked to
        // null before onClickCancel.
        builder.callbackId   = 112;
        builder.title        = context.getString(R.string.offline_dialog_sd_warning_title);
        builder.iconRes      = R.drawable.ic_action_warning;
        builder.message      = String.format(context.getString(R.string.offline_dialog_sd_warning_message),
                                             context.getString(R.string.offline_dialog_sd_warning_url));
        // The checkbox label and checked together make the checkbox visible, starting unticked.
        builder.checkBoxText = context.getString(R.string.offline_dialog_do_not_show_again);
        builder.checked      = false;
        builder.positiveText = context.getString(R.string.offline_dialog_continue);
        builder.negativeText = context.getString(R.string.offline_dialog_cancel);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showDateSettingsError(Context context,
                                                              OfflineDialogFragment existedDialogFragment,
                                                              FragmentManager fragmentManager,
                                                              Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // Only a positive button is set, so OK reaches onClickOk with callbackId 113. cancelable
        // stays true, so back-press can also close the dialog through onClickCancel.
        builder.callbackId  = 113;
        builder.title       = context.getString(R.string.offline_dialog_date_settings_title);
        builder.iconRes     = R.drawable.ic_action_warning;
        builder.message     = context.getString(R.string.offline_dialog_date_settings_message);
        builder.positiveText= context.getString(R.string.offline_dialog_ok);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showFileExists(Context context,
                                                       OfflineDialogFragment existedDialogFragment,
                                                       FragmentManager fragmentManager,
                                                       Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // This is a close-only error dialog with callbackId -1.
        builder.title       = context.getString(R.string.offline_dialog_error);
        builder.message     = context.getString(R.string.offline_dialog_file_exists);
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showCancelingMove(Context context,
                                                          OfflineDialogFragment existedDialogFragment,
                                                          FragmentManager fragmentManager,
                                                          Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // Like showCheckingLicense, this dialog has no buttons and cannot be cancelled, so it
        // stays until the caller dismisses or replaces it.
        builder.callbackId   = 116;
        builder.message      = context.getString(R.string.offline_message_canceling_move);
        builder.loading      = true;
        builder.cancelable   = false;
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

    public static OfflineDialogFragment showMovingNow(Context context,
                                                      OfflineDialogFragment existedDialogFragment,
                                                      FragmentManager fragmentManager,
                                                      Fragment targetFragment) {

        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(existedDialogFragment);
        // This is a close-only error with callbackId -1. It is separate from the progress dialogs
        // from showMoving and showCancelingMove and is shown through the same replacement path.
        builder.title       = context.getString(R.string.offline_dialog_error);
        builder.message     = context.getString(R.string.offline_message_moving_now);
        builder.negativeText= context.getString(R.string.offline_dialog_close);
        builder.targetFragment = targetFragment;
        return builder.show(fragmentManager);
    }

}
