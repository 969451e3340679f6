package jp.co.ixnerex.drm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import jp.co.ixnerex.drm.ui.AppResources.StringResources;

/**
 * Shows the SSL warning for a WebView load and resolves its SslErrorHandler at most once. The
 * continue button proceeds; any other way of closing the dialog cancels, because dismissal
 * resolves with false and an earlier proceed has already cleared the handler.
 */
public final class SslWarningDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private SslErrorHandler handler;
    private final SslErrorInfo info;
    
    public SslWarningDialog(SslErrorHandler handler, SslError error) {
        this.handler = handler;
        info = new SslErrorInfo(error);
    }
    
    /**
     * Clearing the field before calling the handler makes later calls no-ops; after a proceed, the
     * dismiss that follows the click finds null and does not cancel.
     */
    private void resolve(boolean accepted) {
        SslErrorHandler handler = this.handler;
        this.handler = null;
        if (null != handler) {
            if (accepted) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }
    }
    
    public final Dialog createDialog(final Context context) {
        return new AlertDialog(context) {
            {
                setIcon(android.R.drawable.ic_dialog_alert);
                setTitle(StringResources.wsdrm_typical_dlgSecurityWarningTitle);
                setView(info.buildView(context));
                setOnDismissListener(SslWarningDialog.this);
                // The positive slot carries the cancel label and the negative slot the continue
                // label; onClick depends on this placement.
                setButton(BUTTON_POSITIVE, context.getString(android.R.string.cancel),
                        SslWarningDialog.this);
                setButton(BUTTON_NEGATIVE,
                        context.getString(
                                StringResources.wsdrm_typical_dlgSecurityWarningContinue),
                        SslWarningDialog.this);
            }
        };
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -2 is BUTTON_NEGATIVE, the continue button; the cancel button needs no branch since the
        // dismiss that follows it cancels.
        if (-2 == which) {
            resolve(true);
        }
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        resolve(false);
    }
    
}
