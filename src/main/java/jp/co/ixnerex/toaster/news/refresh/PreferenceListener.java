/*
 * Listener that NewsListFragment registers on the news store preferences. Every change, whatever
 * its key, schedules a list reload on the fragment's UI handler through PostToHandler instead of
 * reloading directly.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.content.SharedPreferences;

// Class ------------------------------
public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    // constructor -----------------------
    public PreferenceListener(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    // fragment reference
    private final NewsListFragment fragment;

    /**
     * ReloadTask reaches loadAdapter through this getter, by way of PostToHandler.listener().
     */
    public NewsListFragment fragment() {
        return this.fragment;
    }

    // Code --------------------------------

    /** (非 Javadoc)
     * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
            final String key) {
        // The key is not inspected, so several quick writes each post a separate reload.
        this.fragment.getUiHandler().g(new PostToHandler(this));
    }

}
