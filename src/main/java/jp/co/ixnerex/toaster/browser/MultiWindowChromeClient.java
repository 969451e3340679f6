/*
 * Chrome client for browser pages that open and close extra windows. Each WebChromeClient callback
 * is forwarded to a helper: VideoChromeHelper for full-screen video, ProgressReporter for
 * progress, OnCreateWindowFunction and OnCloseWindowFunction for windows, TitleBroadcaster for
 * titles. Each has a matching final method (showCustomView, setProgress, createWindow,
 * onWindowClosed, applyTitle and so on) through which the helpers reach the superclass default.
 * The video poster and loading view are built lazily, once per client, and the video session is
 * kept in a field the helpers read and write.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.html5video.CustomViewSupport;
import jp.co.ixnerex.toaster.html5video.ProgressListener;
import jp.co.ixnerex.toaster.html5video.ProgressReporter;
import jp.co.ixnerex.toaster.html5video.VideoChromeHelper;
import jp.co.ixnerex.toaster.html5video.VideoChromeHost;
import jp.co.ixnerex.toaster.pager.TitleBroadcaster;
import jp.co.ixnerex.toaster.pager.TitleReceiver.TitleSetter;
import jp.co.ixnerex.toaster.pager.WindowCreationListener;
import jp.co.ixnerex.toaster.pager.OnCloseWindowFunction;
import jp.co.ixnerex.toaster.pager.OnCreateWindowFunction;
import jp.co.ixnerex.toolbox.fragment.HasCreatorId;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ad;

public final class MultiWindowChromeClient extends WebChromeClient implements
        ProgressListener, VideoChromeHost, WindowCreationListener, TitleSetter {

    public MultiWindowChromeClient(final Fragment fragment) {
        super();
        this.fragment = fragment;
        // Resets the video session through the helper while the client is built, before WebView
        // can deliver any callback.
        VideoChromeHelper.clearVideoSession(this);
    }

    private final Fragment fragment;

    private Bitmap defaultPoster;

    private View loadingView;

    /**
     * Bit 1 marks defaultPoster as built and bit 2 marks loadingView; e.g. flags 3 means both
     * exist. Volatile so the unlocked check in each getter sees the bit only after the field it
     * guards was assigned under the lock.
     */
    private volatile byte flags = 0;

    @Override
    public final Fragment getFragment() {
        return fragment;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Unlocked fast path; while bit 1 is clear the call goes to initPoster.
        if ((flags & 1) == 0) {
            return initPoster();
        }
        return defaultPoster;
    }

    private Bitmap initPoster() {
        synchronized (this) {
            // Re-checked under the lock so concurrent first calls create the poster only once.
            if ((flags & 1) == 0) {
                defaultPoster = VideoChromeHelper.getDefaultVideoPoster(this);
                flags |= 1;
            }
            return defaultPoster;
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Same scheme as the poster, using bit 2.
        if ((flags & 2) == 0) {
            return initLoadingView();
        }
        return loadingView;
    }

    private View initLoadingView() {
        synchronized (this) {
            // The re-check under the lock ensures VideoChromeHelper.getLoadingView runs at most
            // once per client.
            if ((flags & 2) == 0) {
                loadingView = VideoChromeHelper.getLoadingView(this);
                flags |= 2;
            }
            return loadingView;
        }
    }

    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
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
        ProgressReporter.reportProgress(this, webView, progress);
    }

    @Override
    public final void setProgress(final WebView webView, final int progress) {
        super.onProgressChanged(webView, progress);
    }

    @Override
    public final void onCloseWindow(final WebView webView) {
        // A new logger is tagged for this object on each close.
        TaggedLogger.forObject("MultiWindowChromeClient", this).logInfo("onCloseWindow");

        final ValueWrapper wrapper = WrapperFactory.wrap(webView);
        final scala.d.e creatorTag = scala.d.f.MODULE$.a(HasCreatorId.class);
        TypeMarkerFactory.create();
        // OnCloseWindowFunction is applied through castTo with a HasCreatorId tag. The default
        // close handling in onWindowClosed then runs afterwards on every path.
        wrapper.castTo(creatorTag)
                .g(new OnCloseWindowFunction(webView));

        onWindowClosed(webView);
    }

    @Override
    public final boolean onCreateWindow(final WebView webView, final boolean dialog,
                                        final boolean userGesture, final Message resultMsg) {
        final Context context = webView.getContext();

        // The new window's WebViewTransport travels in resultMsg.obj, which is why the wrapper
        // targets that field and not the WebView.
        final ValueWrapper wrapper = WrapperFactory.wrap(resultMsg.obj);
        final scala.d.e transportTag = scala.d.f.MODULE$.a(WebView.WebViewTransport.class);
        TypeMarkerFactory.create();
        final boolean done =
                wrapper.castTo(transportTag)
                        .b(new OnCreateWindowFunction(this, context, webView, resultMsg))
                        .c();

        // The default onCreateWindow runs only when done is false. WebChromeClient's default
        // returns false, so WebView then declines the new window.
        return done || createWindow(webView, dialog, userGesture, resultMsg);
    }

    public final boolean createWindow(final WebView webView, final boolean dialog,
                                      final boolean userGesture, final Message resultMsg) {
        return super.onCreateWindow(webView, dialog, userGesture, resultMsg);
    }

    @Override
    public final void onWindowClosed(final WebView webView) {
        super.onCloseWindow(webView);
    }

    @Override
    public final void onReceivedTitle(final WebView webView, final String title) {
        TaggedLogger.tagFor(webView).logInfo("onReceivedTitle: " + title);
        // The superclass default runs first, then the title is broadcast to listeners outside this
        // client.
        applyTitle(webView, title);
        TitleBroadcaster.broadcastTitle(webView, title);
    }

    @Override
    public final void applyTitle(final WebView webView, final String title) {
        super.onReceivedTitle(webView, title);
    }

    /**
     * Holds the current full-screen video session; read and replaced by VideoChromeHelper through
     * the getter and setter.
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
