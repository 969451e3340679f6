/*
 * Builds a user-agent string from two caller strings plus an app id from AppIdStore. The id is
 * fetched at most once per instance and then reused. transform goes through getKey, which loads
 * the id lazily on first use.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;

import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;

public final class DrmCipher {
    private String cachedKey;
    private volatile boolean keyLoaded;
    public final Context context;
    
    public DrmCipher(Context context2) {
        this.context = context2;
    }
    
    private String loadKey() {
        // Double-checked loading: keyLoaded is written only after cachedKey is stored. Because
        // keyLoaded is volatile, getKey's unlocked fast path sees the stored key once it reads
        // true.
        synchronized (this) {
            if (!this.keyLoaded) {
                this.cachedKey = AppIdStore.create(this.context).getOrCreateId();
                this.keyLoaded = true;
            }
        }
        return this.cachedKey;
    }
    
    public final String getKey() {
        return this.keyLoaded ? this.cachedKey : this.loadKey();
    }
    
    public final String transform(String string, String string2) {
        return new UserAgentBuilder(this.context, this.getKey()).buildUserAgent(string, string2);
    }
}
