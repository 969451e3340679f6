/*
 * Runs content setup for the activity with FashionTransportState.start, then checks the
 * warnReadOnlyLibraryOnAppStart preference. When the preference is on, it schedules
 * ShowReadOnlyWarningTask on the UI handler through PostDelayedWarningCall, so the dialog appears
 * 200 ms later. The argument is ignored.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Context;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.FashionTransportState;
import jp.co.ixnerex.toaster.settings.PrefsAccess;

import scala.ar;
import scala.e.w;

/** Runs content setup and, if the preference allows it, warns about a read-only library. */
public final class WarnReadOnlyLibraryCall extends scala.e.f implements ar {
    public WarnReadOnlyLibraryCall(final ActyCmdHandler owner) {
        super();
        this.handler = owner;
    }

    @Override
    public final Object apply(Object value) {
        FashionTransportState.start((Context) handler);
        final Context context = (Context) handler;
        final String key = context.getString(R.string.preference_key_warnReadOnlyLibraryOnAppStart);

        // A missing preference counts as true, so the warning is scheduled until the user turns it
        // off.
        if (PrefsAccess.getDefaultPreferences(context).getBoolean(key, true)) {
            final scala.h showTask = new ShowReadOnlyWarningTask(this);
            handler.getUiHandler().g(new PostDelayedWarningCall(showTask));
        }

        return w.a;
    }

    /**
     * Package-private because ShowReadOnlyWarningTask reads it to get the Activity for the dialog.
     */
    final ActyCmdHandler handler;
}
