/*
 * Reads the orientation preference from the default shared preferences and applies the matching
 * screen orientation to an activity. applyTo wraps the activity in an OrientationApplier and
 * resolves the stored setting to an ActivityInfo constant. It requests that orientation only when
 * the setting is recognized.
 */
package jp.co.ixnerex.toaster.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import jp.co.ixnerex.toaster.R;

public final class PrefsAccess {
    /**
     * Shortcut to the application's default SharedPreferences for the given context.
     */
    public static SharedPreferences getDefaultPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static final class OrientationApplier {
        private final Context context;

        private OrientationApplier(final Context context) {
            this.context = context;
        }

        /**
         * Returns null for a setting that matches none of the six known resource strings, so the
         * caller leaves the activity's orientation unchanged.
         */
        private Integer resolveOrientation() {
            final int orientation;
            final String orientationKey =
                    context.getString(R.string.preference_key_orientation);
            final SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(context);
            final String orientationValue = prefs.getString(orientationKey, null);
            // A missing or empty stored value falls back to the default-value resource, which then
            // goes through the same comparisons.
            final String setting =
                    TextUtils.isEmpty(orientationValue)
                            ? context.getString(R.string.preference_orientation_default_value)
                            : orientationValue;
            // Example: a stored value equal to the portrait resource string yields
            // SCREEN_ORIENTATION_PORTRAIT; the comparison is exact and case-sensitive.
            if (setting.equals(
                    context.getString(R.string.preference_value_orientation_portrait))) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (setting.equals(
                    context.getString(R.string.preference_value_orientation_landscape))) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (setting.equals(
                    context.getString(R.string.preference_value_orientation_nosensor))) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
            } else if (setting.equals(
                    context.getString(R.string.preference_value_orientation_sensor))) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            } else if (setting.equals(
                    context.getString(R.string.preference_value_orientation_unspecified))) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            } else if (setting.equals(
                    context.getString(R.string.preference_value_orientation_sensor_landscape))) {
                // Sensor landscape exists from API level 9; older devices get fixed landscape
                // instead.
                orientation = 9 <= Build.VERSION.SDK_INT
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                return null;
            }
            return orientation;
        }

        public static void applyTo(final Activity activity) {
            // The activity serves as the context for both the resource strings and the
            // preferences.
            final Integer orientation = (new OrientationApplier(activity)).resolveOrientation();
            if (null != orientation) {
                activity.setRequestedOrientation(orientation);
            }
        }
    }
}
