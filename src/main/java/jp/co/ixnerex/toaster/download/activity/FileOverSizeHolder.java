/*
 * Keeps one instance, created when the class is initialized and published through MODULE$, that
 * names the DLS_FILE_OVER_SIZE dialog type.
 */
package jp.co.ixnerex.toaster.download.activity;

import jp.co.ixnerex.toaster.controller.TabDialogs;

/**
 * DLS_FILE_OVER_SIZE ダイアログの設定項目。
 */
public final class FileOverSizeHolder {
    public static FileOverSizeHolder MODULE$ = null;

    static {
        new FileOverSizeHolder();
    }
    private FileOverSizeHolder() {
        MODULE$ = this;
    }

    /** 対応するダイアログ種別 */
    public final TabDialogs.DialogId type = TabDialogs.DialogId.DLS_FILE_OVER_SIZE;
}
