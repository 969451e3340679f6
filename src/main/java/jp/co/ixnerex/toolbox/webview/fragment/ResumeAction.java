/*
 * Resumes the WebView it is applied to. WebFragmentHelper.onResume passes it to g on the host's
 * views.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.webkit.WebView;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class ResumeAction extends f implements ar
{
    @Override
    public final Object apply(Object v1)
    {
        ((WebView) v1).onResume();
        return w.a;
    }
}
