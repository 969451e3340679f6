/*
 * Preference listener that, when x.a accepts the new value, shows the content move dialog with
 * false and the helper's activity.
 */
package jp.co.ixnerex.toaster.misc;

import android.preference.Preference;

import jp.co.ixnerex.toaster.content.ContentDialogHelper;
import scala.e.x;

public final class ContentPreferenceListener implements Preference.OnPreferenceChangeListener {
    private final PreferenceHelper helper;

    public ContentPreferenceListener(PreferenceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (x.a(newValue)) {
            ContentDialogHelper.showMoveDialog(false, this.helper.activity);
        }
        // Returning true lets Android store the new value whether or not the dialog was shown.
        return true;
    }
}
