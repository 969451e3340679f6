/*
 * Maps a dialog id to the station that builds that dialog; only DOWNLOAD_PAUSED_WIFI has one here.
 * Its station builds an info dialog with the paused-for-Wi-Fi title and message, a close button,
 * and a button that opens DownloadSettingActivity. createDialog stores its Context so that the
 * button action, which runs later, can start the activity from it.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;
import jp.co.ixnerex.toolbox.intent.DialogListeners;

import scala.ae;
import scala.ar;
import scala.e.w;

/**
 * ダウンロード関連ダイアログのステーション生成
 */
public final class DownloadStationFactory implements StationProvider {

    @Override
    public DialogStation newStation(final int id) {
        // The int is read as an ordinal of TabDialogs.DialogId, so callers pass the enum's
        // ordinal.
        final TabDialogs.DialogId dialogType = TabDialogs.DialogId.fromOrdinal(id);
        // Any other id, including DLS_ALERT_SIZE and the other DLS ids, yields null.
        if (TabDialogs.DialogId.DOWNLOAD_PAUSED_WIFI.equals(dialogType))
            return new DownloadStationFactory.PausedWifiDialogStation();
        else
            return null;
    }

    /**
     * DOWNLOAD_PAUSED_WIFI に対するダイアログ生成とアクション定義。
     */
    public static final class PausedWifiDialogStation implements DialogStation {

        /**
         * Set by createDialog and read by ShowWifiSettingsAction when the button is pressed; it
         * stays null until createDialog has run.
         */
        Context context;
        
        @Override
        public Dialog createDialog(final Context context) {
            this.context = context;
            // The negative button passes null, so close only dismisses the dialog.
            return new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.reason_paused_queued_for_wifi)
                .setMessage(R.string.download_dlg_paused_wifi)
                .setCancelable(true)
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(
                        R.string.master_title,
                        DialogListeners.clickListenerOf(
                            new ShowWifiSettingsAction()))
                .create();
        }

        /**
         * ポジティブボタン押下アクション（ダウンロード設定画面を開く）
         */
        final class ShowWifiSettingsAction extends scala.e.d implements ar {

            @Override
            public Object apply() {
                // apply delegates to apply$mcV$sp, so the launch code lives in one method.
                apply$mcV$sp();
                return w.a;
            }

            @Override
            public void apply$mcV$sp() {
                // The callback receives the stored Context and starts DownloadSettingActivity with
                // the intent that createIntent builds for that context.
                ae.a(context).g(
                        new scala.e.f() {
                            @Override
                            public Object apply(final Object o) {
                                final Context context = (Context) o;
                                context.startActivity(DownloadSettingActivity
                                        .createIntent(context));
                                return w.a;
                            }
                        }
                        );
            }
        }
    
    }

}
