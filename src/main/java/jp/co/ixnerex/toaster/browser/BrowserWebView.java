/*
 * Configures a WebView at construction and adapts its input handling. The constructor stores
 * context and creatorId, enables zoom support with multitouch zoom on and button zoom off, then
 * calls init, which sets the scroll bar style, JavaScript, a cipher-transformed user agent and
 * HTML5 cache and DOM storage. Touch events switch built-in zoom on only while several pointers
 * are down, the back key goes to WebViewBackHelper, and the super* methods let
 * ChromiumWorkaround.WebViewMixin reach the base WebView implementations. Several entry points
 * read BrowserInit.MODULE$ so its static initializer runs before the view is used.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.html5video.WebViewBackHelper;
import jp.co.ixnerex.toaster.html5video.BackPressHandler;
import jp.co.ixnerex.toaster.html5video.ZoomSettings;
import jp.co.ixnerex.toaster.settings.DrmCipher;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.fragment.HasCreatorId;

import scala.ad;
import scala.ae;
import scala.aj;
import scala.collection.c.bj;
import scala.collection.immutable.an;

public class BrowserWebView extends WebView

    implements ChromiumWorkaround.WebViewMixin

    ,BackPressHandler

    ,ZoomSettings

    ,HasCreatorId {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Members

    private final Context context;
    /**
     * Returned by creatorId for HasCreatorId.
     */
    private final int creatorId;

    /** creatorId の既定値 */
    public static int $lessinit$greater$default$2() {
        // BrowserInit の静的初期化を起動する
        BrowserInit init = BrowserInit.MODULE$;
        // Reading BrowserInit.MODULE$ above forces BrowserInit's class initialization; the value
        // read is not used, and 0 is the default creatorId.
        return 0;
    }

    public BrowserWebView(Context context, int creatorId) {
        super(context);

        // Both fields are assigned before init, which reads context for the cache path and the
        // cipher; calling init before this assignment would see a null context.
        this.context = context;
        this.creatorId = creatorId;

        // Later touch handling can turn zoom support off again through setZooming.
        getSettings().setSupportZoom(true);

        // Multitouch on with buttons off selects the mode where onTouchEvent toggles zoom by
        // pointer count.
        setMMultiTouchZoom(true);
        setMButtonsZoom(false);

        init();
    }

    /** BrowserInit の静的初期化を起動する */
    public static void kickoffStaticInit() {
        // Same class-initialization trigger as in init; calling this early makes the debugging
        // setup run before any view is built.
        BrowserInit init = BrowserInit.MODULE$;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // implementations HasCreatorId

    /** {@inheritDoc} */
    @Override
    public int creatorId() { return creatorId; }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // implementations Workarounds

    public void enableHtml5(WebSettings settings) {
        // AppCache files go to the app's cache directory, and DOM storage is turned on alongside.
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void enableMultipleWindows(boolean enable) {
        // Both window settings follow the one flag, so multiple-window support and
        // JavaScript-opened windows are switched together.
        WebSettings settings = getSettings();
        settings.setSupportMultipleWindows(enable);
        settings.setJavaScriptCanOpenWindowsAutomatically(enable);
    }

    @Override
    public ad<WebHistoryItem> getWebHistoryItem(int back) {
        // Takes a copy of the back/forward list and passes it through HistoryIndexMapper(back),
        // HistoryIndexValidator and HistoryItemLookup in that order.
        return ae.MODULE$.a(copyBackForwardList()).a(new ChromiumWorkaround.WebViewMixin.HistoryIndexMapper(back)).d(new ChromiumWorkaround.WebViewMixin.HistoryIndexValidator()).b(new ChromiumWorkaround.WebViewMixin.HistoryItemLookup());
    }

    @Override
    public void goBack() {
        // NavigationHelper is tried with -1 only when canGoBack is true, and the base goBack is
        // called afterwards in every case.
        if (canGoBack())
            NavigationHelper.tryNavigateBack(this, -1);

        jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goBack();
    }

    @Override
    public void goForward() {
        // Same pattern as goBack with offset +1, guarded by canGoForward.
        if (canGoForward())
            NavigationHelper.tryNavigateBack(this, 1);

        jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goForward();
    }

    public void init() {

        // BrowserInit の静的初期化を起動する
        BrowserInit init = BrowserInit.MODULE$;

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        initSettings(getSettings());
        enableHtml5(getSettings());
    }

    public void initSettings(WebSettings settings) {

        // JavaScript is enabled before the user agent is rewritten.
        settings.setJavaScriptEnabled(true);

        Context context = this.context;
        DrmCipher cipher = new DrmCipher(context);
        String userAgent = settings.getUserAgentString();

        // The flag comes from a string resource read through the cipher's context.
        String appendObsolete =
                aj.MODULE$.a(cipher.context.getString(
                        R.string.traits_append_obsolete_user_agent_for_browser));
        String newUserAgent;
        // When the flag passes toBoolean, the new agent is assembled from the transformed agent
        // plus a marker that embeds cipher.getKey() in the " obsolete( %s )" pattern; otherwise
        // only the transformed agent is used.
        if (new an(appendObsolete).toBoolean()) {
            String obsoleteAgent = new bj()
                    .f("Android Toaster ({").f(cipher.getKey())
                    .f("})").toString();
            newUserAgent = new bj()
                    .f(cipher.transform(userAgent, ""))
                    .f(new an(aj.MODULE$.a(" obsolete( %s )")).format(aj.MODULE$.a((Object) new Object[]{obsoleteAgent}))).toString();
        } else {
            newUserAgent = cipher.transform(userAgent, "");
        }

        TaggedLogger.tagFor(this).debug("UserAgentString: " + newUserAgent);
        settings.setUserAgentString(newUserAgent);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // super accessors

    @Override
    public void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goBack() {
        // These accessors let the mixin interfaces call WebView's own implementations, which an
        // interface's default methods cannot reach with super.
        super.goBack();
    }

    @Override
    public void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goForward() {
        super.goForward();
    }

    @Override
    public void superOnFocusChanged(boolean focused,
            int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // implementations ZoomSettings

    private boolean mMultiTouchZoom = false;

    /** {@inheritDoc} */
    @Override
    public boolean mButtonsZoom() { return mButtonsZoom; }

    /**
     * Both zoom flags start false; the constructor then sets multitouch true and buttons false.
     */
    private boolean mButtonsZoom = false;

    /** {@inheritDoc} */
    @Override
    public void setMButtonsZoom(boolean buttonsZoom) { this.mButtonsZoom = buttonsZoom; }

    /** {@inheritDoc} */
    @Override
    public boolean mMultiTouchZoom() { return mMultiTouchZoom; }

    /** {@inheritDoc} */
    @Override
    public void setMMultiTouchZoom(boolean multiTouchZoom) { this.mMultiTouchZoom = multiTouchZoom; }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override {@link View}

    /** {@link BackPressHandler#onBackPressed()}. */
    @Override
    public boolean onBackPressed() { return WebViewBackHelper.goBackIfPossible(this); }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Logs focus state and direction, then defers to the base handler through
        // superOnFocusChanged.
        TaggedLogger.tagFor(this).logInfo(new an(aj.MODULE$.a("onFocusChanged: focused=%s, direction=%s")).format(aj.MODULE$.a((Object) new Object[]{Boolean.valueOf(focused), Integer.valueOf(direction)})));

        superOnFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * 戻るキーは {@link #onBackPressed()} に渡す。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is intercepted, and the onBackPressed result is returned
        // as-is, so the base WebView never sees that event even when nothing could go back.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
            return onBackPressed();

        return superOnKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // More than one pointer counts as multitouch; a two-finger pinch gives 2 and a single tap
        // gives 1.
        boolean isMultiTouched = 1 < event.getPointerCount();

        // マルチタッチ中だけズームを有効にする
        if (mMultiTouchZoom() && !mButtonsZoom()) {
            // With the constructor defaults, a pinch turns built-in zoom controls and zoom support
            // on, and the next single-pointer event turns both off again.
            setZooming(isMultiTouched);
        }

        // ボタンズームのみの場合はマルチタッチを消費する
        return !mMultiTouchZoom() && mButtonsZoom() && isMultiTouched
            ? true
            : superOnTouchEvent(event);
    }

    /** {@inheritDoc} */
    @Override
    public void setZooming(boolean zooming) {
        // Both settings change together, overriding the setSupportZoom(true) made in the
        // constructor.
        getSettings().setBuiltInZoomControls(zooming);
        getSettings().setSupportZoom(zooming);
    }
}
