/*
 * Extends OfflineFragment.Callback with two request-code accessors and a method taking the same
 * request code, result code and Intent as onActivityResult.
 */
package jp.co.ixnerex.cenclib;

import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;

public interface OfflineServiceHelperListener extends OfflineFragment.Callback {
    int REQUEST_CODE_SETTINGS();

    int REQUEST_CODE_STORAGE_SELECT();

    void jp$co$ixnerex$cenclib$OfflineServiceHelperListener$$super$onActivityResult(int requestCode, int resultCode, Intent data);
}
