/*
 * Turns a play limit's count and time states into short label strings from resources. Each method
 * returns null for an unlimited state and a fixed string for states that need no number. Otherwise
 * it returns a formatted string using the limit's count or window end. A state that matches none
 * of the listed constants throws ab.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.drm.android.rights.PlayLimit.CountState;
import jp.co.ixnerex.drm.android.rights.PlayLimit.TimeState;
import jp.co.ixnerex.toaster.R;

import scala.ab;

public final class LicenseTextFormatter {
    final Context context;

    public LicenseTextFormatter(final Context context) {
        this.context = context;
    }

    /**
     * The state is compared with equals on each constant, so a null state falls through to the
     * throw; playLimit is read only for REMAINING.
     */
    final String formatCountLabel(final PlayLimit playLimit, final CountState countState) {
        final String countLabel;

        if (CountState.UNLIMITED.equals(countState)) {
            countLabel = null;
        } else if (CountState.NO_MORE.equals(countState)) {
            countLabel =
                    context.getString(R.string.wsdrm_typical_licenseRemainingCount0);
        } else if (CountState.REMAINING.equals(countState)) {
            countLabel = context.getString(
                    R.string.wsdrm_typical_licenseRemainingCountN, playLimit.count);
        } else {
            throw new ab(countState);
        }

        return countLabel;
    }

    /**
     * As with counts, a null state throws; playLimit is read only in the INSIDE case, where
     * playLimit.window must be non-null.
     */
    final String formatDateLabel(final PlayLimit playLimit, final TimeState timeState) {
        final String dateLabel;

        if (TimeState.UNLIMITED.equals(timeState)) {
            dateLabel = null;
        } else if (TimeState.AFTER_END.equals(timeState)) {
            dateLabel = context.getString(R.string.wsdrm_typical_licenseExpired);
        } else if (TimeState.BEFORE_START.equals(timeState)) {
            dateLabel = context.getString(R.string.wsdrm_typical_licenseBefore);
        } else if (TimeState.INSIDE.equals(timeState)) {
            // While inside the window, the window's end is shown using the device's own date and
            // time formats.
            final Date time = playLimit.window.getEnd();

            dateLabel = context.getString(R.string.wsdrm_typical_licenseUntil,
                    DateFormat.getDateFormat(context).format(time),
                    DateFormat.getTimeFormat(context).format(time));
        } else {
            throw new ab(timeState);
        }

        return dateLabel;
    }
}
