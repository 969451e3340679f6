/*
 * Builds the body view of the SSL warning dialog from an SslError. buildView inflates the warning
 * layout, adds one row per recognised error flag into its placeholder, and puts the page host in
 * the closing message when the platform can report the URL. SslWarningDialog owns one instance and
 * calls buildView when it creates its dialog.
 */
package jp.co.ixnerex.drm.ui;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ixnerex.drm.ui.AppResources.IdResources;
import jp.co.ixnerex.drm.ui.AppResources.LayoutResources;
import jp.co.ixnerex.drm.ui.AppResources.StringResources;

final class SslErrorInfo {
    private final SslError error;
    
    SslErrorInfo(SslError error) {
        this.error = error;
        // The error is logged on creation, before any view is built.
        Log.i("SecurityWarning", "SslError: " + error);
    }
    
    @SuppressWarnings("deprecation")
    final View buildView(Context context) {
        // for layout and view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog receives it through setView.
        View view = inflater.inflate(LayoutResources.wsdrm_typical_ssl_warning, null);
        ViewGroup viewgroup = (ViewGroup) view.findViewById(IdResources.wsdrm_typical_placeholder);
        
        // for list
        ArrayList<String> list = new ArrayList<String>();
        // Flags are tested in this fixed order, which is also the row order. Example: an error
        // with SSL_EXPIRED and SSL_UNTRUSTED shows the untrusted row first, then the expired row.
        for (ErrorEntry entry : new ErrorEntry[] {
                new ErrorEntry(SslError.SSL_UNTRUSTED, StringResources.wsdrm_typical_ssl_untrusted),
                new ErrorEntry(SslError.SSL_IDMISMATCH, StringResources.wsdrm_typical_ssl_id_mismatch),
                new ErrorEntry(SslError.SSL_EXPIRED, StringResources.wsdrm_typical_ssl_expired),
                new ErrorEntry(SslError.SSL_NOTYETVALID, StringResources.wsdrm_typical_ssl_not_yet_valid),
                new ErrorEntry(SslError.SSL_DATE_INVALID, StringResources.wsdrm_typical_ssl_date_invalid),
                new ErrorEntry(SslError.SSL_INVALID, StringResources.wsdrm_typical_ssl_invalid),
            }) {
            if (error.hasError(entry.flag)) {
                list.add(context.getString(entry.messageRes));
            }
        }
        // An error with none of these flags still gets one row, the unknown message.
        if (list.isEmpty()) {
            list.add(context.getString(StringResources.wsdrm_typical_ssl_unknown));
        }
        
        // one item view per message
        for (String message : list) {
            // Inflated against the placeholder for its layout parameters but not attached, then
            // added explicitly.
            View item = inflater.inflate(LayoutResources.wsdrm_typical_ssl_warning_item, viewgroup, false);
            ((TextView) item.findViewById(IdResources.wsdrm_typical_warning_text)).setText(message);
            viewgroup.addView(item);
        }
        
        // url info
        TextView textView = (TextView) view.findViewById(IdResources.wsdrm_typical_message2);
        String msg2 = context.getString(StringResources.wsdrm_typical_dlgSecurityWarningMessage2);
        // SslError.getUrl exists from API level 14, so older platforms keep the plain message.
        if (14 <= Build.VERSION.SDK_INT) {
            String url = error.getUrl();
            if (null != url) {
                String host = Uri.parse(url).getHost();
                // The host sentence goes before the generic one; a URL with no host keeps only the
                // generic sentence.
                if (!TextUtils.isEmpty(host)) {
                    String msg2a = context.getString(StringResources.wsdrm_typical_dlgSecurityWarningMessage2a, host);
                    msg2 = msg2a + msg2;
                }
            }
        }
        textView.setText(msg2);
        
        return view;
    }
    
    /**
     * Pairs an SslError flag with the string shown when that flag is set.
     */
    static final class ErrorEntry {
        final int flag;
        final int messageRes;
        
        ErrorEntry(final int flag, final int messageRes) {
            this.flag = flag;
            this.messageRes = messageRes;
        }
    }
}
