package jp.co.ixnerex.toaster.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.navigation.tab.BarTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** W8 and W5: the Help tab's first page, and the Basic auth dialog of its page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTabAuthTest {
    /** The platform's auth request: records how the app answered it. */
    static final class AuthRequest extends HttpAuthHandler {
        String answer;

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
        WebFragment help = (WebFragment) main.setCurrentTabByTag(MainIntents.Tab.HELP).b();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = help.getWebView();
        assertEquals(main.getResources().getStringArray(R.array.help_urls)[0],
                shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        AuthRequest ok = new AuthRequest();
        client.onReceivedHttpAuthRequest(view, ok, "127.0.0.1", "help");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.username)).setText("user");
        ((TextView) dialog.findViewById(R.id.password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user/secret", ok.answer);

        AuthRequest cancelled = new AuthRequest();
        client.onReceivedHttpAuthRequest(view, cancelled, "127.0.0.1", "help");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", cancelled.answer);
    }
}
