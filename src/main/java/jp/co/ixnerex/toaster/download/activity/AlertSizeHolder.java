/*
 * Keeps a single instance, created when the class is initialized and published through MODULE$,
 * that ties the DLS_ALERT_SIZE dialog type to a settable download-button listener.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.content.DialogInterface;

import jp.co.ixnerex.toaster.controller.TabDialogs;

/**
 * DLS_ALERT_SIZE ダイアログの設定項目。
 */
public final class AlertSizeHolder {
    public static AlertSizeHolder MODULE$ = null;

    static {
        new AlertSizeHolder();
    }
    private AlertSizeHolder() {
        MODULE$ = this;
    }

    /** 対応するダイアログ種別 */
    public final TabDialogs.DialogId type = TabDialogs.DialogId.DLS_ALERT_SIZE;

    /** ダウンロードボタン押下時の動作 */
    public DialogInterface.OnClickListener onClickListener;
}
