/*
 * Connects a WebView HTTP authentication request to the tab's basic-auth dialog. A WebAuthCallback
 * is built for each request and at once installs itself as the callback on the dialog listener
 * that the host's tab binding returns for its tab id. When the user confirms, it stores the
 * credentials in the WebView, proceeds the handler and unregisters itself. If it is replaced or
 * released first, it cancels the request instead. The other nested classes are function objects
 * that resolve an activity's root activity and show the tab's dialog on an activity.
 */
package jp.co.ixnerex.toaster.html5video;

import android.app.Activity;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.e.w;

public interface AuthHostContext {
    Activity getActivity();
    ad<Activity> getParentOption();
    int getTabId();
    DialogChain getTabBinding();
    boolean isAttached();
    boolean isShowingAuth();

    public final static class WebAuthCallback implements BasicAuthDialogs.BasicAuthCallback {
        private final AuthHostContext host;
        private final WebView webView;
        private final HttpAuthHandler authHandler;
        private final String host2;
        private final String realm;
        /**
         * Set once the handler has been proceeded or cancelled. This stops onRelease from
         * cancelling a request that already got credentials, and makes a second release a no-op.
         */
        private boolean handled;

        public WebAuthCallback(
                AuthHostContext hostContext,
                WebView webView,
                HttpAuthHandler authHandler,
                String host,
                String realm) {
            super();

            this.host = hostContext;
            this.webView = webView;
            this.authHandler = authHandler;
            this.host2 = host;
            this.realm = realm;
            this.handled = false;

            // Registering in the constructor makes the listener release whatever callback it held
            // before, so an older pending request is cancelled when a new one arrives.
            register(this);
        }

        @Override
        public final void onOk(String username, String password) {
            // The credentials are saved for this host and realm in the WebView before the handler
            // proceeds.
            webView.setHttpAuthUsernamePassword(host2, realm, username, password);
            authHandler.proceed(username, password);
            handled = true;
            // handled is already true here, so the onRelease that the listener calls on this
            // callback while swapping it out returns early instead of cancelling.
            register(null);
        }

        @Override
        public final void onRelease() {
            if (handled) return;
            authHandler.cancel();
            handled = true;
        }

        private void register(BasicAuthDialogs.BasicAuthCallback callback) {
            // The cast throws ClassCastException if the station stored under this tab id is of any
            // other type.
            BasicAuthDialogs.BasicAuthDialogListener listener = (BasicAuthDialogs.BasicAuthDialogListener) host.getTabBinding().getStation(host.getTabId());
            listener.setCallback(callback);
        }
    }

    /** 親Activityがあればそれを、無ければ自身を返す。 */
    public final static class RootActivityResolver extends scala.e.f implements ar {
        @Override
        public final Object apply(Object x) {
            Activity activity = (Activity) x;
            return ae.MODULE$.a(activity.getParent()).a(new SelfSupplier(activity));
        }

        public final static class SelfSupplier extends scala.e.a_2 implements ar {
            private final Activity activity;

            public SelfSupplier(Activity activity) {
                this.activity = activity;
            }

            @Override
            public final Object apply() {
                return activity;
            }
        }
    }

    public final static class ShowDialogAction extends scala.e.f implements ar {
        private final AuthHostContext host;

        public ShowDialogAction(AuthHostContext host) {
            this.host = host;
        }

        /**
         * The tab id is passed as the dialog id to Activity.showDialog, so the activity must
         * create the auth dialog under that same id.
         */
        @Override
        public final Object apply(Object x) {
            ((Activity) x).showDialog(host.getTabId());
            return w.a;
        }
    }

}
