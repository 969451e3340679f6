/*
 * Hands out NewsStore instances backed by the application context's SharedPreferences file named
 * by prefsName, opened with mode 0 (private); the static initializer creates the instance that
 * sets MODULE$.
 */
package jp.co.ixnerex.toaster.news.feed;

import android.content.Context;

public final class NewsStoreProvider {
    // singleton
    public static NewsStoreProvider MODULE$ = null;
    
    private final String prefsName = "siteNews";
    
    static {
        new NewsStoreProvider();
    }
    
    private NewsStoreProvider() {
        MODULE$ = this;
    }
    
    public final NewsStore getStore(Context context) {
        return new NewsStore(context.getApplicationContext().getSharedPreferences(prefsName, 0));
    }
}
