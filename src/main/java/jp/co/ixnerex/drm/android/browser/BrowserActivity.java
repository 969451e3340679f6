/*
 * Runs a rights-acquisition web session. It loads the rights-issuer URL from the launching intent
 * into a WebView that stays hidden until a page finishes. Progress dialogs cover page loads. A
 * download with a rights MIME type starts an AcquireRightsTask with the intent's content URI and
 * the download URL, and the task's outcome becomes the activity result (ACQUIRED or REJECTED)
 * before the activity finishes. Backing out past the first page, or cancelling the page-load
 * dialog, gives ESCAPING. The finished flag, set in onDestroy, stops posted runnables and WebView
 * callbacks from touching dialogs after teardown.
 */
package jp.co.ixnerex.drm.android.browser;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.ixnerex.drm.android.AcquireRightsTask;
import jp.co.ixnerex.drm.android.RightsAcquirer;
import jp.co.ixnerex.drm.android.UrlNormalizer;
import jp.co.ixnerex.drm.android.rights.DrmIntents.AcquireStatus;
import jp.co.ixnerex.drm.android.rights.DrmIntents.RightsExtras;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.web.SafeWebView;

public class BrowserActivity extends Activity {

    final TaggedLogger logger = TaggedLogger.tagFor(this);

    /**
     * Set only in onDestroy; every dialog call made from a callback or posted runnable checks it
     * first.
     */
    boolean finished = false;

    private WebView webView;
    private Handler handler;
    private RightsExtras request;
    /**
     * Holds the latest task only. onPostExecute compares itself with this field, so if a second
     * rights download replaces it, the earlier task's result is ignored.
     */
    private AcquireRightsTask acquireTask;

    private static final int DIALOG_ACQUIRE_RIGHTS = 4321201;

    private static final int DIALOG_PAGE_LOAD = 4321202;

    /**
     * Bundle key for the WebView's saved state inside the activity state.
     */
    private final String stateKey = "webViewState";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so either field may be null.
        request = new RightsExtras(
                intent.getStringExtra("jp.co.ixnerex.drm.android.pub.ContentUri"),
                intent.getStringExtra("jp.co.ixnerex.drm.android.pub.RightsIssuer"));
        // Assigns the field before loadUrl, since the WebView callbacks and lifecycle methods
        // reach it through the field.
        setContentView(webView = createWebView());
        webView.loadUrl(UrlNormalizer.normalize(request.rightsIssuer));
    }

    /** Instantiate the view that holds the web page. */
    protected WebView createWebView() {
        WebView webView = new SafeWebView(this);
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(RightsAcquirer.buildUserAgent(this, settings.getUserAgentString()));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new PageClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        // Stays hidden until onPageFinished makes it visible, so the progress dialog is what shows
        // during the first load.
        webView.setVisibility(View.GONE);
        return webView;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Delay 1 queue cycle before showing the dialog.
        if(!finished) {
            // Posting runs showDialog on a later message-loop pass. run checks finished again
            // because the activity may have been destroyed in between.
            handler.post(new Runnable() {
                public final void run() {
                    if(finished) {
                        return;
                    }

                    new StringBuilder("showDialog id=").append(DIALOG_ACQUIRE_RIGHTS);
                    showDialog(DIALOG_ACQUIRE_RIGHTS);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        finished = true;

        // cancel(false) lets a running task finish; nulling the field makes its onPostExecute skip
        // setting a result.
        if(acquireTask != null) {
            acquireTask.cancel(false);
            acquireTask = null;
        }

        SafeWebView.destroy(webView);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        WebView webView = this.webView;
        Bundle packet = new Bundle();
        // saveState returns null when nothing could be saved; nothing is stored then, so
        // onRestoreInstanceState finds no bundle.
        if(webView.saveState(packet) != null) {
            outState.putBundle(stateKey, packet);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        WebView webView = this.webView;

        Bundle bundle = savedInstanceState.getBundle(stateKey);
        if(bundle != null) {
            webView.restoreState(bundle);
        }
    }

    /** Return the progress dialog message for the given dialog id. */
    protected String getDialogMessage(int id) {
        String messageKey = null;
        switch(id) {

        case DIALOG_ACQUIRE_RIGHTS:
            messageKey = "wsdrm_browser_acquiring_rights";
            break;

        case DIALOG_PAGE_LOAD:
            messageKey = "wsdrm_browser_acquiring_web_page";
            break;

        }

        if(messageKey != null) {
            int resId = getResources().getIdentifier(messageKey, "string", getPackageName());
            if(resId != 0) {
                return getString(resId);
            }
        }
        return "";
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {

        case DIALOG_ACQUIRE_RIGHTS: {
            // This dialog has no cancel listener; it is removed when a page starts loading, when a
            // download starts or when the task completes.
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getDialogMessage(id));
            return progress;
        }

        case DIALOG_PAGE_LOAD: {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getDialogMessage(id));
            // Cancelling during a page load ends the whole session with ESCAPING, the same result
            // as backing out past the first page.
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public final void onCancel(DialogInterface dialog) {
                    setResult(AcquireStatus.ESCAPING.code);
                    finish();
                }
            });
            return progress;
        }

        default:
            return super.onCreateDialog(id);

        }
    }

    public class PageClient extends WebViewClient {

        protected PageClient() {}

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);

            if(!finished) {
                // removeDialog also drops the cached dialog, so each show builds a new one through
                // onCreateDialog; this swaps the acquire dialog for the page-load dialog.
                removeDialog(DIALOG_ACQUIRE_RIGHTS);
                showDialog(DIALOG_PAGE_LOAD);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Runs whether or not finished is set, since it changes only the view and no dialog.
            BrowserActivity.this.webView.setVisibility(View.VISIBLE);
            BrowserActivity.this.webView.requestFocus();

            if(!finished) {
                removeDialog(DIALOG_PAGE_LOAD);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public final class DownloadHandler implements DownloadListener {

        protected DownloadHandler() {}

        @Override
        public final void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype,
                long contentLength) {
            if(finished) {
                return;
            }

            // The match ignores case and accepts two MIME types; any other download only clears
            // the acquire dialog.
            boolean isRights =
                    mimetype.equalsIgnoreCase("application/x-wsdrm-rights") ||
                    mimetype.equalsIgnoreCase("application/vnd.wsdrm-rights");
            if(isRights) {
                acquireTask = new AcquireRightsTask(getApplicationContext()) {

                    @Override
                    protected final void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        new StringBuilder("onPostExecute: result=").append(result).append(", ")
                                .append((this == acquireTask) ? "finish Activity" : "ignore result");
                        if(this == acquireTask) {
                            if(!finished) {
                                handler.post(new Runnable() {
                                    public final void run() {
                                        new StringBuilder("removeDialog id=").append(DIALOG_ACQUIRE_RIGHTS);
                                        removeDialog(DIALOG_ACQUIRE_RIGHTS);
                                    }
                                });
                            }
                            // A null or false result both count as REJECTED.
                            AcquireStatus status = (result != null && result.booleanValue()) ? AcquireStatus.ACQUIRED : AcquireStatus.REJECTED;
                            BrowserActivity.this.setResult(status.code);
                            BrowserActivity.this.finish();
                        }
                    }

                };
                // The content URI from the launching intent is paired with the download URL the
                // page produced.
                acquireTask.execute(new RightsAcquirer.RightsEntry(request.contentUri, url));
            }
            else {
                if(!finished) {
                    // The page stays on screen for other downloads; only the acquire dialog is
                    // removed, on a later loop pass.
                    handler.post(new Runnable() {
                        public final void run() {
                            new StringBuilder("removeDialog id=").append(DIALOG_ACQUIRE_RIGHTS);
                            removeDialog(DIALOG_ACQUIRE_RIGHTS);
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history first; only when there is none does back end the
        // session with ESCAPING.
        if(webView.canGoBack()) {
            webView.goBack();
        }
        else {
            setResult(AcquireStatus.ESCAPING.code);
            finish();
        }
    }

}
