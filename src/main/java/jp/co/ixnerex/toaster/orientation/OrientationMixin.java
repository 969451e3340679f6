/*
 * Declares the members an activity provides for orientation handling: a getter and a setter for
 * one OrientationListener, and hooks that reach the parent class's onCreate and onDestroy. The
 * listener holds its activity and reapplies the orientation setting whenever the orientation
 * preference key changes. OrientationMixins drives these members through the lifecycle.
 */
package jp.co.ixnerex.toaster.orientation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.PrefsAccess;

/**
 * 画面の回転設定をそれ以外の処理と分離するためのmixin。
 */
public interface OrientationMixin {

    /**
     * Returns the listener stored by the setter. OrientationMixins reads it in both create and
     * destroy, so the setter must run first.
     */
    OrientationListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener();

    // 親クラスのライフサイクルメソッドを呼び出す
    void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle savedInstanceState);
    void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy();

    void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(OrientationListener listener);

    /**
     * 画面回転関連の設定の変更を監視するためのListener。
     */
    final static class OrientationListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Package-visible so that OrientationMixins can reach the activity for preference access
         * without a getter.
         */
        final Activity activity;

        public OrientationListener(Activity owner) {
            this.activity = owner;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            String p = activity.getString(R.string.preference_key_orientation);
            // The comparison handles null: a null key matches only a null resource string. Changes
            // to any other key are ignored.
            if (p == null ? key == null : p.equals(key)) {
                PrefsAccess.OrientationApplier.applyTo(activity);
            }
        }
    }

}
