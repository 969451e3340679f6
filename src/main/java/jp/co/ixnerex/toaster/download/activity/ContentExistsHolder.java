/*
 * Keeps one instance, created when the class is initialized and published through MODULE$, that
 * names the DLS_CONTENT_EXISTS dialog type.
 */
package jp.co.ixnerex.toaster.download.activity;

import jp.co.ixnerex.toaster.controller.TabDialogs;

/**
 * DLS_CONTENT_EXISTS ダイアログの設定項目。
 */
public final class ContentExistsHolder {
    public static ContentExistsHolder MODULE$ = null;
    static {
        new ContentExistsHolder();
    }
    private ContentExistsHolder() {
        MODULE$ = this;
    }

    /** 対応するダイアログ種別 */
    public final TabDialogs.DialogId type = TabDialogs.DialogId.DLS_CONTENT_EXISTS;
}
