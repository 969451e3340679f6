/*
 * Starts the news service through NewsUtil, using the helper's context, when x.a accepts the new
 * preference value.
 */
package jp.co.ixnerex.toaster.misc;

import android.preference.Preference;

import jp.co.ixnerex.toaster.news.service.NewsUtil;
import scala.e.x;

public final class NewsServiceListener implements Preference.OnPreferenceChangeListener {
    private final PreferenceHelper helper;

    public NewsServiceListener(PreferenceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (x.a(newValue)) {
            NewsUtil.create(helper.context).start();
        }
        // Always returns true, so the change is saved whether or not the service started.
        return true;
    }
}
