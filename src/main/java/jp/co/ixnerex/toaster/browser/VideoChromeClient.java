/*
 * Chrome client for pages that need HTML5 video but no extra windows. Custom-view and progress
 * callbacks go to VideoChromeHelper and ProgressReporter, which reach the WebChromeClient defaults
 * through the matching final methods. The default poster and loading view are each built once, on
 * first request, and the video session lives in a field the helper manages.
 */
package jp.co.ixnerex.toaster.browser;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.html5video.CustomViewSupport;
import jp.co.ixnerex.toaster.html5video.ProgressListener;
import jp.co.ixnerex.toaster.html5video.ProgressReporter;
import jp.co.ixnerex.toaster.html5video.VideoChromeHelper;
import jp.co.ixnerex.toaster.html5video.VideoChromeHost;

import scala.ad;

public final class VideoChromeClient extends WebChromeClient implements ProgressListener, VideoChromeHost {
    public VideoChromeClient(final Fragment fragment) {
        super();
        this.fragment = fragment;
        // The helper resets the video session as the client is built, before WebView can call
        // back.
        VideoChromeHelper.clearVideoSession(this);
    }

    private final Fragment fragment;

    private Bitmap defaultPoster;

    private View loadingView;

    /**
     * Bit 1 records that defaultPoster is built and bit 2 that loadingView is built. Being
     * volatile, a set bit seen without the lock implies the guarded field is already assigned.
     */
    private volatile byte flags = 0;

    @Override
    public final Fragment getFragment() {
        return fragment;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // The lock is taken only until the poster exists.
        if ((flags & 1) == 0) {
            return initPoster();
        }
        return defaultPoster;
    }

    private Bitmap initPoster() {
        synchronized (this) {
            // Re-checked inside the lock so two first calls cannot both build the poster.
            if ((flags & 1) == 0) {
                defaultPoster = VideoChromeHelper.getDefaultVideoPoster(this);
                flags |= 1;
            }
            return defaultPoster;
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        if ((flags & 2) == 0) {
            return initLoadingView();
        }
        return loadingView;
    }

    private View initLoadingView() {
        synchronized (this) {
            if ((flags & 2) == 0) {
                // Built at most once per client, like the poster.
                loadingView = VideoChromeHelper.getLoadingView(this);
                flags |= 2;
            }
            return loadingView;
        }
    }

    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
        // The helper decides what to show and reaches the superclass default through
        // showCustomView.
        VideoChromeHelper.handleShowCustomView(this, view, callback);
    }

    @Override
    public final void showCustomView(final View view, final CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public final void onHideCustomView() {
        VideoChromeHelper.handleHideCustomView(this);
    }

    @Override
    public final void hideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int progress) {
        // The superclass default is reached through setProgress.
        ProgressReporter.reportProgress(this, webView, progress);
    }

    @Override
    public final void setProgress(final WebView webView, final int progress) {
        super.onProgressChanged(webView, progress);
    }

    /**
     * Current full-screen video session, replaced by the helper through setVideoSession.
     */
    private ad<CustomViewSupport.CustomViewSession> subscriber;

    @Override
    public final ad<CustomViewSupport.CustomViewSession> getVideoSession() {
        return subscriber;
    }

    @Override
    public final void setVideoSession(final ad<CustomViewSupport.CustomViewSession> session) {
        this.subscriber = session;
    }
}
