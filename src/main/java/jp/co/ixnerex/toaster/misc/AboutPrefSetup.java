/*
 * Holds one shared launcher for AboutPrefActivity and uses it to add the About category to a
 * settings screen. The static block creates the only instance, and its private constructor stores
 * that instance in MODULE$. setupAboutPreferences adds the category XML to the host's screen,
 * finds the category by its key string and hands it to AboutIntentSetter, which reads MODULE$ to
 * build the launch intent.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.settings.PreferenceHostActivity;

import scala.ae;

/**
 * 「About」設定を構成する<br>
 */
public final class AboutPrefSetup extends TypedActivityLauncher<AboutPrefActivity> {
    public static AboutPrefSetup MODULE$ = null;
    static {
        new AboutPrefSetup();
    }

    private AboutPrefSetup() {
        super(createTypeMarker());
        MODULE$ = this;
    }

    private static scala.d.e createTypeMarker() {
        // This marker for AboutPrefActivity.class is what TypedActivityLauncher turns into the
        // Class that ActivityLauncher launches.
        final scala.d.e typeMarker = scala.d.f.MODULE$.a(AboutPrefActivity.class);
        TypeMarkerFactory.create();
        return typeMarker;
    }

    private final int categoryKey = R.string.preference_key_category_about;

    /**
     * 「About」カテゴリの設定項目を追加する<br>
     * <br>
     * 追加した項目には「About」設定アクティビティを呼び出すためのインテントを設定します。<br>
     *
     * @param host 設定項目を表示するアクティビティ
     */
    public final void setupAboutPreferences(final PreferenceHostActivity host) {
        // Must run before the lookup below, since the category exists in the screen only after
        // this XML is added.
        host.addPreferencesFromResource(R.xml.pref_cat_about);

        // findPreference returns null when the key string is not in the screen; the result passes
        // through ae.a before g runs AboutIntentSetter on it.
        ae.a(host.getPreferenceScreen()
                .findPreference(host.getString(categoryKey)))
                .g(new AboutIntentSetter(host));
    }
}
