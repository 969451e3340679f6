/*
 * Lifecycle steps for an OrientationMixin activity, which must run in a set order.
 * initOrientationListener stores the listener. createOrientation applies the orientation, calls
 * the parent's onCreate, and then registers the listener on the default preferences.
 * destroyOrientation unregisters that same listener before calling the parent's onDestroy.
 */
package jp.co.ixnerex.toaster.orientation;

import android.app.Activity;
import android.os.Bundle;

import jp.co.ixnerex.toaster.settings.PrefsAccess;

/**
 * OrientationMixin のライフサイクル処理をまとめたモジュール。
 */
public abstract class OrientationMixins {

    public static void initOrientationListener(OrientationMixin activity) {
        // This must run before createOrientation, which reads the listener through the getter.
        activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(
            new OrientationMixin.OrientationListener((Activity) activity));
    }

    public static void createOrientation(OrientationMixin activity, Bundle savedInstanceState) {
        // 設定変更の監視を行う前に画面回転の設定を適用しておく
        PrefsAccess.OrientationApplier.applyTo(
            activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener().activity);

        activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(savedInstanceState);

        OrientationMixin.OrientationListener listener =
            activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener();
        // Registered only after the parent's onCreate. destroyOrientation unregisters the same
        // instance, read back through the getter.
        PrefsAccess.getDefaultPreferences(listener.activity).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void destroyOrientation(OrientationMixin activity) {
        OrientationMixin.OrientationListener listener =
            activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener();
        // Unregistering before the parent's onDestroy stops later preference changes from reaching
        // an activity that is being destroyed.
        PrefsAccess.getDefaultPreferences(listener.activity).unregisterOnSharedPreferenceChangeListener(listener);
        activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy();
    }

}
