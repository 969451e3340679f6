/*
 * Singleton TypedActivityLauncher bound to LaboratorySettingsActivity, created once by the static
 * block.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;

public final class LaboratorySettingsScreen extends TypedActivityLauncher<LaboratorySettingsActivity> {
    public static LaboratorySettingsScreen MODULE$ = null;

    static {
        new LaboratorySettingsScreen();
    }

    private LaboratorySettingsScreen() {
        super(activityTag());
        MODULE$ = this;
    }

    /**
     * Static because it is evaluated as the super argument, before the instance exists; the result
     * of TypeMarkerFactory.create is not kept.
     */
    private static scala.d.e activityTag() {
        scala.d.e tag = scala.d.f.MODULE$.a(LaboratorySettingsActivity.class);
        TypeMarkerFactory.create();
        return tag;
    }
}
