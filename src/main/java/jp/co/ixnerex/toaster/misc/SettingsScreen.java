/*
 * Singleton TypedActivityLauncher for SettingsActivity, built the same way as
 * LaboratorySettingsScreen.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;

public final class SettingsScreen extends TypedActivityLauncher<SettingsActivity> {
    public static SettingsScreen MODULE$ = null;

    static {
        new SettingsScreen();
    }

    private SettingsScreen() {
        super(activityTag());
        MODULE$ = this;
    }

    /**
     * Static because it is evaluated as the super argument, before the instance exists.
     */
    private static scala.d.e activityTag() {
        scala.d.e tag = scala.d.f.MODULE$.a(SettingsActivity.class);
        TypeMarkerFactory.create();
        return tag;
    }
}
