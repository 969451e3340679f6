/*
 * Indeterminate spinner dialog that DialogFactory creates for its waiting id, showing the
 * localized waiting message.
 */
package jp.co.ixnerex.drm.ui;

import android.app.ProgressDialog;
import android.content.Context;

import jp.co.ixnerex.drm.res.ResourceIds.Strings;

final class WaitingDialog extends ProgressDialog {
    final DialogFactory factory;
    
    WaitingDialog(DialogFactory factory, Context context) {
        super(context);
        this.factory = factory;
        setProgressStyle(STYLE_SPINNER);
        // The message text is resolved through the factory's context.
        setMessage(factory.getString(Strings.wsdrm_typical_progress_waiting));
    }
    
}
