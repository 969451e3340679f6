/*
 * Shows SslWarningDialog for a built SslError and checks which answer reaches the SslErrorHandler.
 * The handler is a stub that appends each call to a string, so one expected string checks both
 * which method ran and that it ran once. After a button click the main looper is idled, so work
 * posted by the click runs before the answers are read.
 */
package jp.co.ixnerex.drm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import jp.co.ixnerex.toaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SSL warning dialog of the browsers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SslWarningDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder answers = new StringBuilder();
    private final SslErrorHandler handler = new SslErrorHandler() {
        @Override public void proceed() { answers.append("proceed;"); }
        @Override public void cancel() { answers.append("cancel;"); }
    };

    /**
     * createDialog's result is cast to AlertDialog. show() must come first, because an
     * AlertDialog's buttons and content views exist only once it has been created.
     */
    private AlertDialog show(SslError error) {
        AlertDialog dialog = (AlertDialog) new SslWarningDialog(handler, error).createDialog(context);
        dialog.show();
        return dialog;
    }

    @Test
    public void listsProblemsAndContinueProceeds() {
        SslError error = new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null,
                "https://rights.example/");
        // A second problem is added to the same error. With SSL_EXPIRED and SSL_IDMISMATCH, the
        // placeholder is expected to hold two children, one per problem.
        error.addError(SslError.SSL_IDMISMATCH);
        AlertDialog dialog = show(error);
        String text = String.valueOf(((TextView) dialog.findViewById(R.id.wsdrm_typical_message2)).getText());
        assertTrue(text, text.startsWith("Site: rights.example"));
        assertEquals(2, ((android.view.ViewGroup) dialog.findViewById(R.id.wsdrm_typical_placeholder)).getChildCount());
        // The negative button is the one expected to proceed; the next test shows the positive
        // button cancelling.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("proceed;", answers.toString());
    }

    @Test
    public void cancelOrDismissCancels() {
        AlertDialog dialog = show(new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null,
                "https://rights.example/"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel;", answers.toString());
    }
}
