/*
 * Declares the page-start and page-finish callbacks of a WebView listener, plus a function object
 * that, applied to an AppCompatActivity, asks it to rebuild its options menu.
 */
package jp.co.ixnerex.toaster.html5video;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import scala.ar;
import scala.e.w;

public final class WebViewEvents {

    /** WebView のページ読み込みイベントを受け取るリスナー。 */
    public interface WebViewEventListener {

        void onPageStarted2(WebView view, String url, Bitmap icon);
        void onPageFinished2(WebView view, String url);

        public final class InvalidateMenuAction extends scala.e.f implements ar {
            @Override
            public final Object apply(Object x) {
                ((AppCompatActivity) x).supportInvalidateOptionsMenu();
                return w.a;
            }
        }
    }

}
