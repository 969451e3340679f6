/*
 * Answers Basic auth requests on two screens and checks what reaches the handler. Requests go to a
 * Website tab page and to the Help tab's first page. Each request goes through the page's
 * WebViewClient as the platform would send it, and the dialog the app shows is picked up as the
 * latest dialog. AuthRequest stands in for the platform handler and only records the answer. The
 * Help half also checks that the tab's first load is the first entry of help_urls.
 */
package jp.co.ixnerex.toaster.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.TextView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Help tab's first page, and the Basic auth dialog of the Website and Help tabs' pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpTabAuthTest {
    /** The platform's auth request: records how the app answered it. */
    static final class AuthRequest extends HttpAuthHandler {
        /**
         * Null until the app answers; afterwards "username/password" or "cancel".
         */
        String answer;

        /**
         * Returning false tells the app that no stored credentials fit this request, so it has to
         * ask the user.
         */
        @Override
        public boolean useHttpAuthUsernamePassword() {
            return false;
        }

        @Override
        public void proceed(String username, String password) {
            answer = username + "/" + password;
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void basicAuthDialogAnswerReachesTheHandler() {
        BarTabActivity main = BrowserTabTest.mainScreen();
        // A Website tab page is a child of the tab: the dialog asks while that tab is current.
        WebView page = BrowserTabTest.pages(BrowserTabTest.websiteTab(main)).get(0).getWebView();
        AuthRequest ok = new AuthRequest();
        // After this call the app's credentials dialog is the latest dialog shown.
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, ok, "127.0.0.1", "site");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.username)).setText("user");
        ((TextView) dialog.findViewById(R.id.password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user/secret", ok.answer);

        // Switches to the Help tab. Idling lets the switch and the page's first load run before
        // the URL is read.
        WebFragment help = (WebFragment) main.setCurrentTabByTag(MainIntents.Tab.HELP).b();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = help.getWebView();
        assertEquals(main.getResources().getStringArray(R.array.help_urls)[0],
                shadowOf(view).getLastLoadedUrl());
        AuthRequest cancelled = new AuthRequest();
        shadowOf(view).getWebViewClient().onReceivedHttpAuthRequest(view, cancelled, "127.0.0.1", "help");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // The negative button cancels the request instead of proceeding with the entered fields.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", cancelled.answer);
    }
}
