/*
 * Tries to open mailto: URLs through an android.intent.action.SENDTO intent. It reports true for
 * such URLs and false for all others, without starting anything for them.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MailtoHandler
{
    public static MailtoHandler MODULE$ = null;

    static {
        new MailtoHandler();
    }

    public static boolean handleMailto(Context context, String url)
    {
        // The prefix check is case-sensitive, so "MAILTO:..." returns false.
        if (url.startsWith("mailto:")) {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            // True is returned even when no activity handled the intent and the exception was
            // dropped.
            return true;
        } else {
            return false;
        }
    }

    private MailtoHandler()
    {
        MODULE$ = this;
    }
}
