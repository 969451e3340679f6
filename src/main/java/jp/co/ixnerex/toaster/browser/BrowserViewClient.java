/*
 * Routes a fragment's WebView callbacks through ChromiumWorkaround mixin hooks and app handlers.
 * Page start and finish are logged, forwarded to the base WebViewClient through the *2 and super*
 * accessors, and followed by WebViewFragmentUtils.bindToActivity on the view's context. URL
 * overrides and unsupported-scheme errors both take the DownloadHandler from
 * DownloadHandlerFactory and build an ActionDispatcher on its context before trying intent
 * actions. The fields behind the mixin getters and setters (pending outcome, recent URL, UI
 * handler and auth tab id) get their starting values in the constructor.
 */
package jp.co.ixnerex.toaster.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.ixnerex.toaster.controller.ActionDispatcher;
import jp.co.ixnerex.toaster.controller.ActionDispatcherFactory;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.controller.TabDialogs.DialogId;
import jp.co.ixnerex.toaster.controller.IntentActions;
import jp.co.ixnerex.toaster.html5video.AuthHostContext;
import jp.co.ixnerex.toaster.html5video.AuthStations;
import jp.co.ixnerex.toaster.html5video.AuthStations.AuthHost.CurrentTabPredicate;
import jp.co.ixnerex.toaster.html5video.WebViewEvents;
import jp.co.ixnerex.toaster.html5video.WebViewFragmentUtils;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.bundle.UiHandlerInit;
import jp.co.ixnerex.toolbox.webview.fragment.MailtoHandler;
import jp.co.ixnerex.drm.ui.SslWarningDialog;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ay;
import scala.collection.c.bj;
import scala.collection.immutable.an;

/**
 * Client for a fragment's WebView. It sends unsupported schemes and overridden URLs through the
 * action dispatcher, the download handler and the mailto handler. It asks for HTTP auth only while
 * the fragment is resumed and shown in the current tab.
 */
public class BrowserViewClient extends WebViewClient
        implements ChromiumWorkaround.WebViewClientMixin,
                DownloadHandler.UrlOverrideCallback,
                AuthStations.AuthHost,
                WebViewEvents.WebViewEventListener {

    /** インスタンス情報 */
    private final Fragment fragment;

    /** コンストラクタ */
    public BrowserViewClient(Fragment fragment) {
        this.fragment = fragment;

        UiHandlerInit.initUiHandler(this);
        // Pending outcome and recent URL both start from ac.MODULE$ until the mixin replaces them.
        setPendingOutcome((ad) ac.MODULE$);
        setRecentUrl((ad) ac.MODULE$);
        // The starting tab id is the BASIC_AUTH dialog code, stored in the authType field that
        // getTabId returns.
        setTabId(DialogId.BASIC_AUTH.code());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AuthStations.AuthHost
    @Override
    public final boolean isShowingAuth() { return getFragment().getActivity() == null; }
    /**
     * Wraps the fragment's current activity and resolves it with RootActivityResolver;
     * getTabBinding and the auth dialog path both build on this value.
     */
    @Override
    public final ad<Activity> getParentOption() { return ae.MODULE$.a(getActivity()).a(new AuthHostContext.RootActivityResolver()); }
    @Override
    public final DialogChain getTabBinding() { return DialogChain.fromOwner(getParentOption().a(aj.MODULE$.d)); }
    /**
     * Backs getTabId and setTabId despite its name.
     */
    private int authType;
    @Override
    public final int getTabId() { return authType; }
    @Override
    public final void setTabId(int authType) { this.authType = authType; }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final void superOnReceivedError(WebView view, int errorCode, String description, String failingUrl) { super.onReceivedError(view, errorCode, description, failingUrl); }
    /**
     * onPageFinished does not call this directly; it hands this client to
     * WebViewHelper.handlePageFinished.
     */
    @Override
    public final void handlePageFinished(WebView view, String url) { TaggedLogger.forObject("BrowserViewClient", this).debug(new bj().f("onPageFinished: url=").f(url).toString()); onPageFinished2(view, url); WebViewFragmentUtils.bindToActivity(view.getContext()); }
    @Override
    public final void onPageStarted2(WebView view, String url, Bitmap favicon) { super.onPageStarted(view, url, favicon); }

    /** ページごとのコールバック */
    private ad<ChromiumWorkaround.PageOutcome> pageCallbacks;

    /**
     * Written only through the long UiHandler owner setter below and returned by getUiHandler.
     */
    private ad<Handler> uiHandler;

    @Override
    public final void setPendingOutcome(ad<ChromiumWorkaround.PageOutcome> pageCallbacks) { this.pageCallbacks = pageCallbacks; }

    @Override
    public final ad<ChromiumWorkaround.PageOutcome> getPendingOutcome() { return pageCallbacks; }

    /**
     * Backs getRecentUrl and setRecentUrl despite being named extras.
     */
    private ad<ay<String, Object>> extras;
    @Override
    public final void setRecentUrl(ad<ay<String, Object>> extras) { this.extras = extras; }

    @Override
    public final ad<ay<String, Object>> getRecentUrl() { return extras; }

    @Override
    public final Fragment getFragment() { return fragment; }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods/WebViewClient
    @Override
    public void onPageFinished(WebView view, String url) { WebViewHelper.handlePageFinished(this, view, url); }
    /**
     * Unlike onPageFinished, the logging, base call and context binding happen inline here rather
     * than through WebViewHelper.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) { TaggedLogger.forObject("BrowserViewClient", this).debug(new bj().f("onPageStarted: url=").f(url).toString()); onPageStarted2(view, url, favicon); WebViewFragmentUtils.bindToActivity(view.getContext()); }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // The base implementation runs first, before logging and any scheme handling.
        superOnReceivedError(view, errorCode, description, failingUrl);

        // The two log lines record the error code with failingUrl, then the view's current and
        // original URLs for comparison.
        TaggedLogger.forObject("ChromiumWorkaround#WebViewClientMixin", this).logInfo(new an(aj.MODULE$.a("onReceivedError() errorCode=%s failingUrl=%s")).format(aj.MODULE$.a((Object) new Object[]{Integer.valueOf(errorCode), failingUrl})));
        TaggedLogger.forObject("ChromiumWorkaround#WebViewClientMixin", this).logInfo(new an(aj.MODULE$.a("onReceivedError(): getUrl=%s getOriginalUrl=%s")).format(aj.MODULE$.a((Object) new Object[]{view.getUrl(), view.getOriginalUrl()})));

        // ERROR_UNSUPPORTED_SCHEME
        if (errorCode == -10) {
            // Only errorCode -10 gets this handling; any other error ends after logging. The
            // handler supplies the context for the dispatcher and is passed to the resolvers in
            // the chain.
            DownloadHandler handler = (DownloadHandler) DownloadHandlerFactory.MODULE$.lazyHandler(view.getContext()).b();
            Uri uri = Uri.parse(failingUrl);
            ActionDispatcher dispatcher = ActionDispatcherFactory.MODULE$.createDispatcher(handler.context);
            // The failing URI is turned into an intent action and passed through the dispatcher's
            // ActionRunnerFactory and ContinuationMapper, then DownloadPathResolver and
            // MailtoLinkResolver, and finally PageStartHandler with this client, view and URL, in
            // that order.
            IntentActions.startFromUri(dispatcher.resolver, uri)
                .a(new ActionDispatcher.ActionRunnerFactory(dispatcher))
                .a(new ContinuationMapper(handler))
                .b(new DownloadPathResolver(handler, failingUrl, uri))
                .b(new MailtoLinkResolver(handler, failingUrl))
                .g(new ChromiumWorkaround.WebViewClientMixin.PageStartHandler(this, view, failingUrl));
        }
    }

    /**
     * Each path either proceeds with stored credentials, hands off to the auth dialog, or ends in
     * cancel, so this method always answers the handler.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

        // isShowingAuth is true when the fragment has no activity; then every lookup is skipped
        // and the request is cancelled.
        if (!isShowingAuth()) {
            // 保存済みの認証情報があればそれを使う
            if (handler.useHttpAuthUsernamePassword() && view != null) {
                // Stored credentials are used only when the handler allows it and the view is
                // present.
                String CachedCredentials[] = view.getHttpAuthUsernamePassword(host, realm);
                // The array must hold at least two entries, username first and password second,
                // and both must be non-null; for example a stored pair with a null password falls
                // through to the dialog check.
                if (CachedCredentials != null && 2 <= CachedCredentials.length) {
                    String username = CachedCredentials[0];
                    String password = CachedCredentials[1];
                    if (username != null && password != null) {
                        handler.proceed(username, password);
                        return;
                    }
                }
            }

            // The dialog is offered only when isAttached holds and getParentOption().a() is false;
            // the WebAuthCallback is built with the view, handler, host and realm before
            // ShowDialogAction runs on the parent option.
            if (isAttached() && !getParentOption().a()) {
                new AuthHostContext.WebAuthCallback(this, view, handler, host, realm);
                getParentOption().g(new AuthHostContext.ShowDialogAction(this));
                return;
            }
        }

        // Reached when there is no activity, no usable stored pair and no dialog could be shown.
        handler.cancel();
    }

    @Override
    public ad<Handler> getUiHandler() { return uiHandler; }

    @Override
    public void jp$co$ixnerex$toolbox$scala$os$UiHandler$Owner$_setter_$getUiHandler_$eq(ad uiHandler) { this.uiHandler = uiHandler; }

    @Override
    public final Activity getActivity() { return getFragment().getActivity(); }

    @Override
    public final boolean isAttached() {
        // True only while the fragment is resumed and its activity, taken as a
        // MainIntents.TabSwitcher, passes CurrentTabPredicate for this client; a paused fragment
        // in the current tab and a resumed one in another tab both give false.
        if (getFragment().isResumed()) {
            ValueWrapper activity = WrapperFactory.wrap(getActivity());
            scala.d.e tabSwitcherTag = scala.d.f.MODULE$.a(MainIntents.TabSwitcher.class);
            TypeMarkerFactory.create();
            if (activity.castTo(tabSwitcherTag).e(new CurrentTabPredicate(this))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error opens SslWarningDialog on the view's context with the handler and error;
        // this method itself neither proceeds nor cancels.
        new SslWarningDialog(handler, error).createDialog(view.getContext()).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        TaggedLogger.forObject("UrlLoadingListener#WebViewClientMixin", this).logInfo(new bj().f("shouldOverrideUrlLoading() url=").f(url).toString());

        // Same handler and dispatcher setup as the unsupported-scheme path in onReceivedError.
        DownloadHandler handler = (DownloadHandler) DownloadHandlerFactory.MODULE$.lazyHandler(view.getContext()).b();
        Uri uri = Uri.parse(url);
        ActionDispatcher dispatcher = ActionDispatcherFactory.MODULE$.createDispatcher(handler.context);

        // First attempt: start an intent action for the URI through NullExtrasDispatcher with the
        // handler's controller.
        boolean started = IntentActions.startFromUri(dispatcher.resolver, uri)
            .e(new ActionDispatcher.NullExtrasDispatcher(dispatcher, handler.controller));

        boolean isHandled = started;
        if (!started) {
            // Only when no action started: the URI path is checked with StringContentLookup, and a
            // match hands the URL to handleDownload.
            boolean isDownloadable = ae.MODULE$.a(uri.getPath()).e(new StringContentLookup());
            if (isDownloadable) {
                handler.handleDownload(url);
            }
            // A download match counts as handled without trying mailto; otherwise MailtoHandler
            // decides, so a URL whose path fails the lookup but that MailtoHandler accepts returns
            // true here.
            isHandled = isDownloadable || MailtoHandler.MODULE$.handleMailto(handler.context, url);
        }

        // The base WebViewClient decision is asked only when none of the three handlers took the
        // URL, because || short-circuits.
        return isHandled || shouldOverrideUrl(view, url);
    }

    /** {@inheritDoc} */
    @Override
    public final void onPageFinished2(WebView view, String url) { super.onPageFinished(view, url); }

    /** {@inheritDoc} */
    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) { return super.shouldOverrideUrlLoading(view, url); }
}
